/*
 * Binds the three views of a design board row to its DesignListingAdapter.DesigBoardItemViewHolder
 * fields by id, failing with the field description if one is missing or mistyped. unbind nulls
 * them and the stored holder, and may run only once.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class DesignListingAdapter$DesigBoardItemViewHolder_ViewBinding<T extends DesignListingAdapter.DesigBoardItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DesignListingAdapter$DesigBoardItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.design_listing_name, "field 'name'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.design_listing_image, "field 'thumb'", ImageView.class);
    target.numofsaves = Utils.findRequiredViewAsType(source, R.id.design_listing_numsaves, "field 'numofsaves'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.thumb = null;
    target.numofsaves = null;

    this.target = null;
  }
}
