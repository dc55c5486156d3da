/*
 * Binds the intro pager, the dot container and the base layout into IntroActivity's fields, and
 * routes btn_started clicks to getStarted. unbind reverses all of it, and calling it a second time
 * throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.priralia.tech.custom.SwipeControlViewPager;

public class IntroActivity_ViewBinding<T extends IntroActivity> implements Unbinder {
  private View getStartedView;
  protected T target;

  @UiThread
  public IntroActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each view is required and must match the stated type, or binding fails with an error naming
    // the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.intro_viewpager, "field 'viewPager'", SwipeControlViewPager.class);
    target.pagerindicator_layout = Utils.findRequiredViewAsType(source, R.id.viewPagerCountDots, "field 'pagerindicator_layout'", LinearLayout.class);
    target.baselayout = Utils.findRequiredViewAsType(source, R.id.base, "field 'baselayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_started, "method 'getStarted'");
    getStartedView = view;
    // The debouncing listener ignores rapid repeat taps, so one gesture does not start
    // ChooseExpertiseActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getStarted();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pagerindicator_layout = null;
    target.baselayout = null;

    // Clearing the listener removes the anonymous listener's hold on target. Nulling this.target
    // marks the binding as cleared for the check above.
    getStartedView.setOnClickListener(null);
    getStartedView = null;

    this.target = null;
  }
}
