/*
 * Fills the activity's three annotated view fields by id from the source view and clears them
 * again on unbind. The constructor fails at once if any id is missing or has the wrong type.
 * Unbind works only once: a second call throws because target has already been nulled.
 */
package com.priralia.tech.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FirstListingActivity_ViewBinding<T extends FirstListingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FirstListingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vProgQuestions = Utils.findRequiredViewAsType(source, R.id.vProgQuestions, "field 'vProgQuestions'", ProgressBar.class);
    target.vPagerQuestions = Utils.findRequiredViewAsType(source, R.id.vPagerQuestions, "field 'vPagerQuestions'", ViewPager.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vProgQuestions = null;
    target.vPagerQuestions = null;
    target.iv_ad = null;

    this.target = null;
  }
}
