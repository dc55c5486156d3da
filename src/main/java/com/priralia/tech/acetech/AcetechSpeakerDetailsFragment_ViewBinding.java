/*
 * Binds the seven speaker-detail views of an AcetechSpeakerDetailsFragment from the inflated
 * fragment view into its fields, and nulls them all on unbind. Each lookup throws, naming the
 * quoted field, if its ID is absent from source or the view has a different type, so the layout
 * must hold all seven.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechSpeakerDetailsFragment_ViewBinding<T extends AcetechSpeakerDetailsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AcetechSpeakerDetailsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vSpeakerImage = Utils.findRequiredViewAsType(source, R.id.vSpeakerImage, "field 'vSpeakerImage'", ImageView.class);
        target.vSpeakerName = Utils.findRequiredViewAsType(source, R.id.vSpeakerName, "field 'vSpeakerName'", TextView.class);
        target.vSpeakerDesignation = Utils.findRequiredViewAsType(source, R.id.vSpeakerDesignation, "field 'vSpeakerDesignation'", TextView.class);
        target.vSpeakerOrganization = Utils.findRequiredViewAsType(source, R.id.vSpeakerOrganization, "field 'vSpeakerOrganization'", TextView.class);
        target.vSpeakerInfo = Utils.findRequiredViewAsType(source, R.id.vSpeakerInfo, "field 'vSpeakerInfo'", TextView.class);
        target.vSessionsHeading = Utils.findRequiredViewAsType(source, R.id.vSessionsHeading, "field 'vSessionsHeading'", TextView.class);
        target.vSessionsLayout = Utils.findRequiredViewAsType(source, R.id.vSessionsLayout, "field 'vSessionsLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after unbind() has run, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These seven assignments must mirror the seven lookups in the constructor, so that no
        // field keeps pointing at a view once the bindings are cleared.
        target.vSpeakerImage = null;
        target.vSpeakerName = null;
        target.vSpeakerDesignation = null;
        target.vSpeakerOrganization = null;
        target.vSpeakerInfo = null;
        target.vSessionsHeading = null;
        target.vSessionsLayout = null;

        this.target = null;
    }
}
