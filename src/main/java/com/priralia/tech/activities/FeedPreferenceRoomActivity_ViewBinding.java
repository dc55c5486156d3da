/*
 * Binds FeedPreferenceRoomActivity's continueOrNext method to the continueOrNext view, after the
 * parent constructor has bound the shared fields.
 */
package com.priralia.tech.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FeedPreferenceRoomActivity_ViewBinding<T extends FeedPreferenceRoomActivity> extends FeedPreferenceAbstractActivity_ViewBinding<T> {
  private View view2131820905;

  @UiThread
  public FeedPreferenceRoomActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.continueOrNext, "method 'continueOrNext'");
    view2131820905 = view;
    // The debouncing listener stops a fast double tap from saving twice and starting
    // FeedPreferenceStyleActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueOrNext();
      }
    });
  }

  @Override
  public void unbind() {
    // super.unbind() runs before this class drops its own listener and view reference.
    super.unbind();
    view2131820905.setOnClickListener(null);
    view2131820905 = null;
  }
}
