/*
 * Finds the view switcher and the four yes/no answer texts of the review-the-app card and stores
 * them on the holder. unbind() nulls them and the target, and it throws if called a second time.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the switcher and the four yes/no answers of the review-the-app card.
 */
public class FeedAdapter$ReviewAppViewHolder_ViewBinding<T extends FeedAdapter.ReviewAppViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedAdapter$ReviewAppViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is missing or has a
    // different view class.
    target.vSwitcher = Utils.findRequiredViewAsType(source, R.id.vSwitcher, "field 'vSwitcher'", ViewSwitcher.class);
    target.vNoFeedback = Utils.findRequiredViewAsType(source, R.id.vNoFeedback, "field 'vNoFeedback'", TextView.class);
    target.vYesFeedback = Utils.findRequiredViewAsType(source, R.id.vYesFeedback, "field 'vYesFeedback'", TextView.class);
    target.vNoRate = Utils.findRequiredViewAsType(source, R.id.vNoRate, "field 'vNoRate'", TextView.class);
    target.vYesRate = Utils.findRequiredViewAsType(source, R.id.vYesRate, "field 'vYesRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind() left target null, so calling again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSwitcher = null;
    target.vNoFeedback = null;
    target.vYesFeedback = null;
    target.vNoRate = null;
    target.vYesRate = null;

    this.target = null;
  }
}
