/*
 * Generated ButterKnife binding for FeedFragment. The constructor assigns ten view fields and
 * wires six views to fragment methods through debouncing click listeners, which ignore rapid
 * repeat taps. The clickable views are kept in private fields so unbind can remove their
 * listeners. Those listeners capture the fragment, so removing them lets detached views stop
 * holding it. unbind nulls the fragment's fields, detaches the listeners and clears target, which
 * makes a second call throw IllegalStateException.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FeedFragment_ViewBinding<T extends FeedFragment> implements Unbinder {
  protected T target;

  private View vUpdateNowView;
  private View vCancelView;
  private View sortIconView;
  private View designBoardIconView;
  private View bFilterView;
  private View filterIconView;

  @UiThread
  public FeedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // filterLayout and resultsList are bound as plain View, so any view type with these ids is
    // accepted.
    target.filterLayout = Utils.findRequiredView(source, R.id.filter_options, "field 'filterLayout'");
    target.resultsList = Utils.findRequiredView(source, R.id.feed_on_fragment, "field 'resultsList'");
    // The feed list field is bound to the swipe_target id, not to an id named after the field.
    target.mListFeed = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListFeed'", RecyclerView.class);
    target.update_layout = Utils.findRequiredViewAsType(source, R.id.ll_update_layout, "field 'update_layout'", ViewGroup.class);
    target.bottomTabs = Utils.findRequiredViewAsType(source, R.id.ll_discover_items, "field 'bottomTabs'", LinearLayout.class);
    target.filterCatg = Utils.findRequiredViewAsType(source, R.id.filter_categries_recycler, "field 'filterCatg'", RecyclerView.class);
    target.vSwipeRefreshFeed = Utils.findRequiredViewAsType(source, R.id.vSwipeRefreshFeed, "field 'vSwipeRefreshFeed'", SwipeRefreshLayout.class);
    target.snackbar_wrapper = Utils.findRequiredViewAsType(source, R.id.snackbar_wrapper, "field 'snackbar_wrapper'", FrameLayout.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
    // vEmptyAction is checked as a TextView here, while the expert-seller binding checks its own
    // vEmptyAction as a Button.
    target.vEmptyAction = Utils.findRequiredViewAsType(source, R.id.vEmptyAction, "field 'vEmptyAction'", TextView.class);
    // The update-now, cancel, sort, design-board, filter-button and filter-icon views are click
    // sources only; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.vUpdateNow, "method 'updateApp'");
    vUpdateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.vCancel, "method 'cancel'");
    vCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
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
    // The b_filter tap calls displayResults here, unlike the expert-seller screen, where the same
    // id calls filterClick.
    view = Utils.findRequiredView(source, R.id.b_filter, "method 'displayResults'");
    bFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayResults();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_icon, "method 'switchToFilters'");
    filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToFilters();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so repeated calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterLayout = null;
    target.resultsList = null;
    target.mListFeed = null;
    target.update_layout = null;
    target.bottomTabs = null;
    target.filterCatg = null;
    target.vSwipeRefreshFeed = null;
    target.snackbar_wrapper = null;
    target.viewflipper = null;
    target.vEmptyAction = null;

    // Each listener is cleared before its view reference is dropped, which releases the fragment
    // captured by the anonymous listener.
    vUpdateNowView.setOnClickListener(null);
    vUpdateNowView = null;
    vCancelView.setOnClickListener(null);
    vCancelView = null;
    sortIconView.setOnClickListener(null);
    sortIconView = null;
    designBoardIconView.setOnClickListener(null);
    designBoardIconView = null;
    bFilterView.setOnClickListener(null);
    bFilterView = null;
    filterIconView.setOnClickListener(null);
    filterIconView = null;

    this.target = null;
  }
}
