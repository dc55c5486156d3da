/*
 * Binds the budget child holder's range slider and range text to views found by id in source. The
 * constructor fails if either view is absent or of the wrong type.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.rangebar.RangeBar;
import com.priralia.tech.R;

public class ExpandableListAdapter$ChildViewHolderForBudget_ViewBinding<T extends ExpandableListAdapter.ChildViewHolderForBudget> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableListAdapter$ChildViewHolderForBudget_ViewBinding(T target, View source) {
    this.target = target;

    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangeBar'", RangeBar.class);
    target.budget_range = Utils.findRequiredViewAsType(source, R.id.budget_range, "field 'budget_range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls both fields and the stored target. A second call then finds target null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rangeBar = null;
    target.budget_range = null;

    this.target = null;
  }
}
