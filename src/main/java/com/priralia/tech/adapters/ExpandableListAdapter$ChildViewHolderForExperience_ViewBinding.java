/*
 * Binds the experience child holder's slider and years label to views found by id in the row view.
 * The constructor fails if either view is absent or of the wrong type.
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

public class ExpandableListAdapter$ChildViewHolderForExperience_ViewBinding<T extends ExpandableListAdapter.ChildViewHolderForExperience> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableListAdapter$ChildViewHolderForExperience_ViewBinding(T target, View source) {
    this.target = target;

    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangeBar'", RangeBar.class);
    target.years_of_exp = Utils.findRequiredViewAsType(source, R.id.years_of_exp, "field 'years_of_exp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls both fields and the stored target. A second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rangeBar = null;
    target.years_of_exp = null;

    this.target = null;
  }
}
