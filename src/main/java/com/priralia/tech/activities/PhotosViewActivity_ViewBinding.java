/*
 * Binds PhotosViewActivity's pager and its ScrollView root from the source view into the
 * activity's fields, and nulls them in unbind. No click listeners are attached, so no view
 * references are kept here. The activity must be unbound only once, because target is cleared at
 * the end.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class PhotosViewActivity_ViewBinding<T extends PhotosViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotosViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imagePager = Utils.findRequiredViewAsType(source, R.id.imagePager, "field 'imagePager'", ViewPager.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.activity_photos_view, "field 'scrollview'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePager = null;
    target.scrollview = null;

    this.target = null;
  }
}
