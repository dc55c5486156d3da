/*
 * Binds the five ProductFragment view fields from an inflated view and clears them again on
 * unbind.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the fragment's
    // fields are never left unset by a partial bind.
    target.mListProduct = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'mListProduct'", RecyclerView.class);
    target.mHorizontalView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'mHorizontalView'", HorizontalScrollView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'mCategory'", LinearLayout.class);
    target.rl_progress_bar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rl_progress_bar'", RelativeLayout.class);
    target.vSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'vSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListProduct = null;
    target.mHorizontalView = null;
    target.mCategory = null;
    target.rl_progress_bar = null;
    target.vSwipeRefresh = null;

    // Dropping the target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
