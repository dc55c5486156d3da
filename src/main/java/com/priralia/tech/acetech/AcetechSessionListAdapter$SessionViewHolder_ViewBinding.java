/*
 * Binds the name and time TextViews of one session list row into a SessionViewHolder and nulls
 * both on unbind, so the two field lists must stay matched.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechSessionListAdapter$SessionViewHolder_ViewBinding<T extends AcetechSessionListAdapter.SessionViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AcetechSessionListAdapter$SessionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing ID or a view of another type makes this lookup throw with the quoted field
        // name.
        target.vSessionName = Utils.findRequiredViewAsType(source, R.id.vSessionName, "field 'vSessionName'", TextView.class);
        target.vSessionTime = Utils.findRequiredViewAsType(source, R.id.vSessionTime, "field 'vSessionTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind() leaves target null, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vSessionName = null;
        target.vSessionTime = null;

        this.target = null;
    }
}
