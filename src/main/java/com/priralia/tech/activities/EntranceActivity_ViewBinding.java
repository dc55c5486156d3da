/*
 * Fills the activity's progress bar field from the source view, and unbind clears that field and
 * the target.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the start-up progress bar; unbind clears it.
 */
public class EntranceActivity_ViewBinding<T extends EntranceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EntranceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the id is missing or is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the target is gone after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    this.target = null;
  }
}
