/*
 * Finds the ad image of a feed ad row and stores it in the holder's iv_ad. unbind() nulls that
 * field and the target, and it throws if called again.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the ad image of a feed ad row.
 */
public class FeedAdapter$AdViewHolder_ViewBinding<T extends FeedAdapter.AdViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedAdapter$AdViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the view is missing or not an
    // ImageView.
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ad = null;

    this.target = null;
  }
}
