/*
 * Binds the checkbox child holder's text and checkbox fields to views found by id in source, and
 * throws if either is absent or not of the expected type. unbind clears both fields and the target
 * so the holder no longer references the views, and it may run only once.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ExpandableListAdapter$ChildViewHolderForExpandable_ViewBinding<T extends ExpandableListAdapter.ChildViewHolderForExpandable> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableListAdapter$ChildViewHolderForExpandable_ViewBinding(T target, View source) {
    this.target = target;

    target.expandable_list_item = Utils.findRequiredViewAsType(source, R.id.expandable_list_item, "field 'expandable_list_item'", TextView.class);
    target.expandable_list_checkbox = Utils.findRequiredViewAsType(source, R.id.expandable_list_checkbox, "field 'expandable_list_checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so a repeat call fails here rather than nulling fields
    // that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandable_list_item = null;
    target.expandable_list_checkbox = null;

    this.target = null;
  }
}
