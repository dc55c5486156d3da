/*
 * Looks up the location container by id as a plain View and reads the bottom margin in pixels;
 * unbind clears the view reference.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ChildViewHolderForLocation_ViewBinding<T extends ChildViewHolderForLocation> implements Unbinder {
  protected T target;

  @UiThread
  public ChildViewHolderForLocation_ViewBinding(T target, View source) {
    this.target = target;

    target.location = Utils.findRequiredView(source, R.id.enterLocation, "field 'location'");
    target.btmMargin = source.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.location = null;

    this.target = null;
  }
}
