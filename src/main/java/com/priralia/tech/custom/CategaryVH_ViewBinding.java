/*
 * Sets CategaryVH's categoryList from the row view on construction and nulls it on unbind; a
 * second unbind throws because target is then null.
 */
package com.priralia.tech.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the category list recycler of the section row.
 */
public class CategaryVH_ViewBinding<T extends CategaryVH> implements Unbinder {
  protected T target;

  @UiThread
  public CategaryVH_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when category_list is missing or is not a RecyclerView.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryList = null;

    // Cleared last so the guard above catches reuse.
    this.target = null;
  }
}
