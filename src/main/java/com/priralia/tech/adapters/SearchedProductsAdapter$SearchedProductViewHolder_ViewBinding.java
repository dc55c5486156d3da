/*
 * Fills the six view fields of a product search holder from the row view, and on unbind nulls them
 * and drops the holder. Unbind may run once; a second call throws because target is already null.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of a product search row (layout_searched_product_row).
 */
public class SearchedProductsAdapter$SearchedProductViewHolder_ViewBinding<T extends SearchedProductsAdapter.SearchedProductViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchedProductsAdapter$SearchedProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the row or names a view of another type,
    // naming the field in that failure.
    target.ll_searched_product = Utils.findRequiredViewAsType(source, R.id.ll_searched_product, "field 'll_searched_product'", LinearLayout.class);
    // The image must be a RoundedImageView, not a plain ImageView.
    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", RoundedImageView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_saves = Utils.findRequiredViewAsType(source, R.id.tv_saves, "field 'tv_saves'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_searched_product = null;
    target.product_image = null;
    target.product_name = null;
    target.seller_name = null;
    target.tv_price = null;
    target.tv_saves = null;

    // Releasing the holder here is what the null check above tests on a later call.
    this.target = null;
  }
}
