/*
 * Connects the images screen's pager and action text view to its activity fields with ButterKnife;
 * both lookups are required, so a missing or mistyped view throws. unbind nulls the two fields and
 * the stored target.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ListingImagesActivity_ViewBinding<T extends ListingImagesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ListingImagesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imagePager = Utils.findRequiredViewAsType(source, R.id.newproduct_pager, "field 'imagePager'", ViewPager.class);
    target.photo_action = Utils.findRequiredViewAsType(source, R.id.photo_action, "field 'photo_action'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePager = null;
    target.photo_action = null;

    this.target = null;
  }
}
