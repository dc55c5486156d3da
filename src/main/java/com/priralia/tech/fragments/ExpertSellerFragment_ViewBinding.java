/*
 * Generated ButterKnife binding for ExpertSellerFragment. It assigns eight view fields and wires
 * four views to fragment methods through debouncing click listeners, which drop rapid repeat taps.
 * The clickable views are kept in private fields so unbind can detach their listeners. Those
 * listeners hold the fragment, so detaching them stops the views from keeping it reachable. unbind
 * may run only once.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ExpertSellerFragment_ViewBinding<T extends ExpertSellerFragment> implements Unbinder {
  protected T target;

  private View bFilterView;
  private View filterIconView;
  private View sortIconView;
  private View designBoardIconView;

  @UiThread
  public ExpertSellerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // b_filter is both a bound field and a click source. It is looked up as a plain view first,
    // then cast to TextView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.b_filter, "field 'filterButton' and method 'filterClick'");
    target.filterButton = Utils.castView(view, R.id.b_filter, "field 'filterButton'", TextView.class);
    bFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
    target.filter_categries_recycler = Utils.findRequiredViewAsType(source, R.id.filter_categries_recycler, "field 'filter_categries_recycler'", RecyclerView.class);
    target.expert_seller_list = Utils.findRequiredViewAsType(source, R.id.expert_seller_list, "field 'expert_seller_list'", RecyclerView.class);
    target.snackbar_wrapper = Utils.findRequiredViewAsType(source, R.id.snackbar_wrapper, "field 'snackbar_wrapper'", FrameLayout.class);
    // Bound as a plain View, so no type check is done for this id.
    target.bottom_tabs = Utils.findRequiredView(source, R.id.exper_seller_bottomtab, "field 'bottom_tabs'");
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.exper_seller_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.vEmptyAction = Utils.findRequiredViewAsType(source, R.id.vEmptyAction, "field 'vEmptyAction'", Button.class);
    target.vSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.vSwipeRefresh, "field 'vSwipeRefresh'", SwipeRefreshLayout.class);
    // The filter, sort and design-board icons are not stored on the fragment; they exist only as
    // click sources.
    view = Utils.findRequiredView(source, R.id.filter_icon, "method 'showFilters'");
    filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_icon, "method 'showDialogForSorting'");
    sortIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogForSorting();
      }
    });
    view = Utils.findRequiredView(source, R.id.designboard_icon, "method 'showDesignBoards'");
    designBoardIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDesignBoards();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterButton = null;
    target.filter_categries_recycler = null;
    target.expert_seller_list = null;
    target.snackbar_wrapper = null;
    target.bottom_tabs = null;
    target.viewFlipper = null;
    target.vEmptyAction = null;
    target.vSwipeRefresh = null;

    // Clearing each listener drops its captured reference to the fragment before the view
    // references are released.
    bFilterView.setOnClickListener(null);
    bFilterView = null;
    filterIconView.setOnClickListener(null);
    filterIconView = null;
    sortIconView.setOnClickListener(null);
    sortIconView = null;
    designBoardIconView.setOnClickListener(null);
    designBoardIconView = null;

    this.target = null;
  }
}
