/*
 * Connects LeadListActivity's list, empty-state text and view flipper to the layout on
 * construction, casting each to its declared type. unbind sets all three fields to null and then
 * drops the target, so construction must come first.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the lead list, its empty-state text and the view flipper between them.
 */
public class LeadListActivity_ViewBinding<T extends LeadListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeadListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vLeadListRecycler = Utils.findRequiredViewAsType(source, R.id.vLeadListRecycler, "field 'vLeadListRecycler'", RecyclerView.class);
    target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.vEmptyText, "field 'vEmptyText'", TextView.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vLeadListRecycler = null;
    target.vEmptyText = null;
    // Nulling the fields releases the views, so the activity must not touch them after unbind.
    target.viewflipper = null;

    this.target = null;
  }
}
