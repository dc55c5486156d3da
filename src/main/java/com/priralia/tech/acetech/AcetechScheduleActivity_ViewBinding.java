/*
 * Binds the schedule screen's tab layout and pager to the activity's fields by view id, failing at
 * bind time if either view is missing or of the wrong type. unbind clears both fields again.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechScheduleActivity_ViewBinding<T extends AcetechScheduleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechScheduleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vDateTabs = Utils.findRequiredViewAsType(source, R.id.vDateTabs, "field 'vDateTabs'", TabLayout.class);
    target.vDatePager = Utils.findRequiredViewAsType(source, R.id.vDatePager, "field 'vDatePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vDateTabs = null;
    target.vDatePager = null;

    this.target = null;
  }
}
