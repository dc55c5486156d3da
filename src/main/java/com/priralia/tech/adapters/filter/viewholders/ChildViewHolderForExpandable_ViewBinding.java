/*
 * Looks up the checkable row's label, checkbox and trending icon by id and assigns them to a
 * ChildViewHolderForExpandable, then reads the bottom margin dimension in pixels. unbind clears
 * the three view references. A missing view or one of the wrong type makes construction fail, with
 * the field name in the message.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ChildViewHolderForExpandable_ViewBinding<T extends ChildViewHolderForExpandable> implements Unbinder {
  protected T target;

  @UiThread
  public ChildViewHolderForExpandable_ViewBinding(T target, View source) {
    this.target = target;

    target.expandable_list_item = Utils.findRequiredViewAsType(source, R.id.expandable_list_item, "field 'expandable_list_item'", TextView.class);
    target.expandable_list_checkbox = Utils.findRequiredViewAsType(source, R.id.expandable_list_checkbox, "field 'expandable_list_checkbox'", CheckBox.class);
    target.trending_view = Utils.findRequiredViewAsType(source, R.id.trending_view, "field 'trending_view'", ImageView.class);
    target.btmMargin = source.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandable_list_item = null;
    target.expandable_list_checkbox = null;
    target.trending_view = null;

    this.target = null;
  }
}
