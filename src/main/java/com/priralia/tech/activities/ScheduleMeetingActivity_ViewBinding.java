/*
 * Finds the meeting list RecyclerView by its rv_list id and stores it in the activity's field.
 * unbind nulls that field and the held target, so it can run only once per binding.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the meeting list recycler; unbind clears it.
 */
public class ScheduleMeetingActivity_ViewBinding<T extends ScheduleMeetingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScheduleMeetingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;

    this.target = null;
  }
}
