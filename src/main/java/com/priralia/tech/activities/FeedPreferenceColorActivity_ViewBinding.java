/*
 * Adds the continueOrNext click binding on top of the bindings the parent constructor makes for
 * FeedPreferenceAbstractActivity.
 */
package com.priralia.tech.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FeedPreferenceColorActivity_ViewBinding<T extends FeedPreferenceColorActivity> extends FeedPreferenceAbstractActivity_ViewBinding<T> {
  private View view2131820905;

  @UiThread
  public FeedPreferenceColorActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.continueOrNext, "method 'continueOrNext'");
    view2131820905 = view;
    // Debounced, so a double tap saves and navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueOrNext();
      }
    });
  }

  @Override
  public void unbind() {
    // The parent's unbind runs first, and this class then removes only the listener it added.
    super.unbind();
    view2131820905.setOnClickListener(null);
    view2131820905 = null;
  }
}
