/*
 * Looks up the experience row's range bar, summary text and two limit labels by id and assigns
 * them to a ChildViewHolderForExperience; unbind clears them again. No dimension is read here. Any
 * lookup that finds no view, or a view of another type, makes construction fail with the field
 * name in the message.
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

public class ChildViewHolderForExperience_ViewBinding<T extends ChildViewHolderForExperience> implements Unbinder {
  protected T target;

  @UiThread
  public ChildViewHolderForExperience_ViewBinding(T target, View source) {
    this.target = target;

    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangeBar'", RangeBar.class);
    target.years_of_exp = Utils.findRequiredViewAsType(source, R.id.years_of_exp, "field 'years_of_exp'", TextView.class);
    target.min_val = Utils.findRequiredViewAsType(source, R.id.min_val, "field 'min_val'", TextView.class);
    target.max_val = Utils.findRequiredViewAsType(source, R.id.max_val, "field 'max_val'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rangeBar = null;
    target.years_of_exp = null;
    target.min_val = null;
    target.max_val = null;

    this.target = null;
  }
}
