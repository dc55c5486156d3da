/*
 * Copies five views from the inflated source into fields of a ListingActivity, and clears them
 * again on unbind. The constructor looks each view up by id, and by class where one is given, so a
 * missing id or a wrong view type fails at bind time. unbind clears the fields and then the
 * target, so a second call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the listing list, its empty state, the swipe refresh layout and the view flipper.
 */
public class ListingActivity_ViewBinding<T extends ListingActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ListingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vListingRecycler = Utils.findRequiredViewAsType(source, R.id.vListingRecycler, "field 'vListingRecycler'", RecyclerView.class);
    // Bound as a plain View with no type check, since no class is given to this lookup.
    target.vEmptyAction = Utils.findRequiredView(source, R.id.vEmptyAction, "field 'vEmptyAction'");
    target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.vEmptyText, "field 'vEmptyText'", TextView.class);
    // The field name differs from its id: refreshLayout comes from vSwipeRefresh.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vSwipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise clear an activity's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vListingRecycler = null;
    target.vEmptyAction = null;
    target.vEmptyText = null;
    target.refreshLayout = null;
    target.viewflipper = null;

    this.target = null;
  }
}
