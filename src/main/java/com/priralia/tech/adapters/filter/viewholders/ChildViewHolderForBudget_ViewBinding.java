/*
 * Looks up the budget row's views by id and assigns them to a ChildViewHolderForBudget, then reads
 * the bottom margin dimension in pixels; unbind clears the view references again. Each lookup must
 * find a view of the named type, or construction fails with the field name in the message.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.rangebar.RangeBar;
import com.priralia.tech.R;

public class ChildViewHolderForBudget_ViewBinding<T extends ChildViewHolderForBudget> implements Unbinder {
  protected T target;

  @UiThread
  public ChildViewHolderForBudget_ViewBinding(T target, View source) {
    this.target = target;

    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangeBar'", RangeBar.class);
    target.budget_range = Utils.findRequiredViewAsType(source, R.id.budget_range, "field 'budget_range'", TextView.class);
    target.min_val = Utils.findRequiredViewAsType(source, R.id.min_val, "field 'min_val'", TextView.class);
    target.max_val = Utils.findRequiredViewAsType(source, R.id.max_val, "field 'max_val'", TextView.class);
    target.btmMargin = source.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rangeBar = null;
    target.budget_range = null;
    target.min_val = null;
    target.max_val = null;

    this.target = null;
  }
}
