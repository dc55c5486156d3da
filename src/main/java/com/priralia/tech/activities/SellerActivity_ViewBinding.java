/*
 * Connects SellerActivity's view fields and its two click handlers to views inside a given root
 * view, and unbind reverses this. The sort icon is bound both as a field and as a click target.
 * The filter icon only gets a listener, so its view is kept in a private field for unbind. unbind
 * must run at most once. A second call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SellerActivity_ViewBinding<T extends SellerActivity> implements Unbinder {
  protected T target;

  private View sortIconView;

  private View filterIconView;

  @UiThread
  public SellerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSeller_list = Utils.findRequiredViewAsType(source, R.id.seller_list, "field 'mSeller_list'", RecyclerView.class);
    // bottom_tabs is bound as a plain View, with no type check.
    target.bottom_tabs = Utils.findRequiredView(source, R.id.seller_tab, "field 'bottom_tabs'");
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", RelativeLayout.class);
    View view;
    // The sort icon view is looked up once, cast into the ImageView field, and given the
    // showDialogForSorting click listener.
    view = Utils.findRequiredView(source, R.id.sort_icon, "field 'sort_icon' and method 'showDialogForSorting'");
    target.sort_icon = Utils.castView(view, R.id.sort_icon, "field 'sort_icon'", ImageView.class);
    sortIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogForSorting();
      }
    });
    target.vSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.vSwipeRefresh, "field 'vSwipeRefresh'", SwipeRefreshLayout.class);
    // The activity has no field for the filter icon. filterIconView is the only reference that
    // lets unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.filter_icon, "method 'showDialogForSortingCollection'");
    filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogForSortingCollection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSeller_list = null;
    target.bottom_tabs = null;
    target.empty_text = null;
    target.sort_icon = null;
    target.vSwipeRefresh = null;

    // The listeners are removed because each one holds the activity, which would otherwise stay
    // reachable from the views.
    sortIconView.setOnClickListener(null);
    sortIconView = null;
    filterIconView.setOnClickListener(null);
    filterIconView = null;

    this.target = null;
  }
}
