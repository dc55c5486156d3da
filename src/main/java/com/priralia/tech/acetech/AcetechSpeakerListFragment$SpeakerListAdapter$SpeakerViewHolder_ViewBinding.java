/*
 * Binds the photo, name, designation and organization views of one speaker list row into a
 * SpeakerViewHolder, and nulls them again on unbind. A missing ID or a view of the wrong type
 * makes the constructor throw with the quoted field name, so every row layout must provide all
 * four views.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechSpeakerListFragment$SpeakerListAdapter$SpeakerViewHolder_ViewBinding<T extends AcetechSpeakerListFragment.SpeakerListAdapter.SpeakerViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AcetechSpeakerListFragment$SpeakerListAdapter$SpeakerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.vSpeakerImage = Utils.findRequiredViewAsType(source, R.id.vSpeakerImage, "field 'vSpeakerImage'", ImageView.class);
        target.vSpeakerName = Utils.findRequiredViewAsType(source, R.id.vSpeakerName, "field 'vSpeakerName'", TextView.class);
        target.vSpeakerDesignation = Utils.findRequiredViewAsType(source, R.id.vSpeakerDesignation, "field 'vSpeakerDesignation'", TextView.class);
        target.vSpeakerOrganization = Utils.findRequiredViewAsType(source, R.id.vSpeakerOrganization, "field 'vSpeakerOrganization'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind() leaves target null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These four assignments must mirror the four lookups in the constructor.
        target.vSpeakerImage = null;
        target.vSpeakerName = null;
        target.vSpeakerDesignation = null;
        target.vSpeakerOrganization = null;

        this.target = null;
    }
}
