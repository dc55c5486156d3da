/*
 * Fills a GroupViewHolder's three text views from its header row, and reads
 * activity_vertical_margin as whole pixels into btmMargin. GroupViewHolder.bind uses btmMargin as
 * the bottom margin of a collapsed group. unbind clears the view fields and the target but leaves
 * btmMargin as it is.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the group header's name, summary and clear button, and loads the bottom margin in pixels.
 */
public class GroupViewHolder_ViewBinding<T extends GroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
    target.grp_selected_items = Utils.findRequiredViewAsType(source, R.id.grp_selected_items, "field 'grp_selected_items'", TextView.class);
    target.clear_filters = Utils.findRequiredViewAsType(source, R.id.clear_filters, "field 'clear_filters'", TextView.class);
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density,
    // so the margin matches the device.
    target.btmMargin = source.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group_name = null;
    target.grp_selected_items = null;
    target.clear_filters = null;

    this.target = null;
  }
}
