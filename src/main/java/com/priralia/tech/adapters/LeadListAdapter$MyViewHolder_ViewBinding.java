/*
 * Binds the lead row holder's five view fields by looking up each id in the inflated row and
 * casting it to the field's type, and sets them back to null on unbind. Each lookup is required,
 * so a row layout missing one of these ids, or holding a view of another type there, fails when
 * the binding is built.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class LeadListAdapter$MyViewHolder_ViewBinding<T extends LeadListAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LeadListAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is the text used in the error raised when the lookup fails.
        target.iv_single_name = Utils.findRequiredViewAsType(source, R.id.iv_single_name, "field 'iv_single_name'", TextView.class);
        target.iv_single_loc = Utils.findRequiredViewAsType(source, R.id.iv_single_loc, "field 'iv_single_loc'", TextView.class);
        target.tv_budget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'tv_budget'", TextView.class);
        target.btn_claim = Utils.findRequiredViewAsType(source, R.id.btn_claim, "field 'btn_claim'", Button.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_single_name = null;
        target.iv_single_loc = null;
        target.tv_budget = null;
        target.btn_claim = null;
        target.iv_status = null;

        // Clearing target drops the reference to the holder and arms the check above.
        this.target = null;
    }
}
