package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds continueOrNext for every feed preference screen. The Color, Room and Style bindings
 * extend this class and add their own click listener on the same view.
 */
public class FeedPreferenceAbstractActivity_ViewBinding<T extends FeedPreferenceAbstractActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedPreferenceAbstractActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.continueOrNext = Utils.findRequiredViewAsType(source, R.id.continueOrNext, "field 'continueOrNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.continueOrNext = null;

    this.target = null;
  }
}
