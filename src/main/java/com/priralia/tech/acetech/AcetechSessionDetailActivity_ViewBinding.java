/*
 * Wires the six session-detail views of an AcetechSessionDetailActivity from a source view into
 * its fields, and clears them again on unbind. The constructor looks each view up by resource ID
 * and type, and unbind() nulls every field it set, so the two lists must stay matched when a view
 * is added or removed.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechSessionDetailActivity_ViewBinding<T extends AcetechSessionDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AcetechSessionDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the ID is absent from source
        // or the view is not of the given class, so the layout must carry every one of these IDs.
        target.vSessionName = Utils.findRequiredViewAsType(source, R.id.vSessionName, "field 'vSessionName'", TextView.class);
        target.vSessionTimings = Utils.findRequiredViewAsType(source, R.id.vSessionTimings, "field 'vSessionTimings'", TextView.class);
        target.vSessionsDetails = Utils.findRequiredViewAsType(source, R.id.vSessionsDetails, "field 'vSessionsDetails'", TextView.class);
        target.vSessionDetailsHeading = Utils.findRequiredViewAsType(source, R.id.vSessionDetailsHeading, "field 'vSessionDetailsHeading'", TextView.class);
        target.vSpeakersHeading = Utils.findRequiredViewAsType(source, R.id.vSpeakersHeading, "field 'vSpeakersHeading'", TextView.class);
        target.vSpeakerLayout = Utils.findRequiredViewAsType(source, R.id.vSpeakerLayout, "field 'vSpeakerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag: the first unbind() leaves it null, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vSessionName = null;
        target.vSessionTimings = null;
        target.vSessionsDetails = null;
        target.vSessionDetailsHeading = null;
        target.vSpeakersHeading = null;
        target.vSpeakerLayout = null;

        this.target = null;
    }
}
