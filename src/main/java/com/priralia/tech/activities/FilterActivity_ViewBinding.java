/*
 * Connects FilterActivity's views to the inflated layout. The constructor stores the target and
 * looks up each required view by id; unbind clears the same fields and then the target, so
 * construction must come first. filterLayout uses findRequiredView with no cast, so any view type
 * is accepted there.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the filter category list and the apply bar (kept as a plain View).
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.filterCatg = Utils.findRequiredViewAsType(source, R.id.filter_categries_recycler, "field 'filterCatg'", RecyclerView.class);
    target.filterLayout = Utils.findRequiredView(source, R.id.filter_options_search, "field 'filterLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterCatg = null;
    target.filterLayout = null;

    this.target = null;
  }
}
