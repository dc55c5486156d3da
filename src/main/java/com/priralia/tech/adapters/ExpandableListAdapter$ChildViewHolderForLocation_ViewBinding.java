/*
 * Binds the location holder's single container field, taken from source by id as a plain View, and
 * clears it again on unbind.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ExpandableListAdapter$ChildViewHolderForLocation_ViewBinding<T extends ExpandableListAdapter.ChildViewHolderForLocation> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableListAdapter$ChildViewHolderForLocation_ViewBinding(T target, View source) {
    this.target = target;

    // No type check is needed because the field is a plain View, but a missing id still throws.
    target.location = Utils.findRequiredView(source, R.id.enterLocation, "field 'location'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.location = null;

    this.target = null;
  }
}
