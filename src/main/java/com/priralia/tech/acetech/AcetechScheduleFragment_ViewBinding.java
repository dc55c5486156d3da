/*
 * Fills the session recycler of an AcetechScheduleFragment from the view passed in, and clears it
 * when unbind runs.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the session list recycler of the fragment's view; unbind clears it.
 */
public class AcetechScheduleFragment_ViewBinding<T extends AcetechScheduleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechScheduleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field name in the description string appears in the exception thrown when the view is
    // absent or of another type.
    target.vSessionsRecycler = Utils.findRequiredViewAsType(source, R.id.vSessionsRecycler, "field 'vSessionsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field stops the fragment from holding the view after unbind.
    target.vSessionsRecycler = null;

    this.target = null;
  }
}
