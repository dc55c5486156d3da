/*
 * Binds a group row's name, summary and clear-filter text views, found by id in the row view, to
 * the holder's fields. The constructor fails on a missing or mistyped view, and unbind nulls the
 * three fields and the target.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ExpandableListAdapter$MyGroupViewHolder_ViewBinding<T extends ExpandableListAdapter.MyGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableListAdapter$MyGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
    target.grp_selected_items = Utils.findRequiredViewAsType(source, R.id.grp_selected_items, "field 'grp_selected_items'", TextView.class);
    target.clear_filters = Utils.findRequiredViewAsType(source, R.id.clear_filters, "field 'clear_filters'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be released once; this null check makes a second unbind throw rather than
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group_name = null;
    target.grp_selected_items = null;
    target.clear_filters = null;

    this.target = null;
  }
}
