/*
 * Connects a ShootResultViewHolder's image and title fields to the views of its result cell on
 * construction, and sets both back to null on unbind. A missing view, or one of the wrong type,
 * fails at construction.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of a shoot-and-search result cell (layout_shoot_result_row).
 */
public class ShootResultsAdapter$ShootResultViewHolder_ViewBinding<T extends ShootResultsAdapter.ShootResultViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released, so a second unbind throws.
   */
  protected T target;

  @UiThread
  public ShootResultsAdapter$ShootResultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.result_image = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'result_image'", RoundedImageView.class);
    target.result_title = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'result_title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.result_image = null;
    target.result_title = null;

    this.target = null;
  }
}
