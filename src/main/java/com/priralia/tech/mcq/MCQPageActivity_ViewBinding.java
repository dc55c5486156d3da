/*
 * Binds the activity's progress bar and pager fields to views found by id in the given source, and
 * clears them on unbind. Because target is nulled after the first unbind, a second call throws
 * IllegalStateException.
 */
package com.priralia.tech.mcq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class MCQPageActivity_ViewBinding<T extends MCQPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MCQPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, this throws, and the message names the
    // field.
    target.vProgQuestions = Utils.findRequiredViewAsType(source, R.id.vProgQuestions, "field 'vProgQuestions'", ProgressBar.class);
    target.vPagerQuestions = Utils.findRequiredViewAsType(source, R.id.vPagerQuestions, "field 'vPagerQuestions'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vProgQuestions = null;
    target.vPagerQuestions = null;

    this.target = null;
  }
}
