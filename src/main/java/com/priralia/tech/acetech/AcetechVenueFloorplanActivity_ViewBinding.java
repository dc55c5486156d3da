/*
 * Binds the tab layout and view pager of the venue and floorplan screen by id, and clears both
 * fields on unbind.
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

public class AcetechVenueFloorplanActivity_ViewBinding<T extends AcetechVenueFloorplanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechVenueFloorplanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vTabs = Utils.findRequiredViewAsType(source, R.id.vTabs, "field 'vTabs'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTabs = null;
    target.vPager = null;

    this.target = null;
  }
}
