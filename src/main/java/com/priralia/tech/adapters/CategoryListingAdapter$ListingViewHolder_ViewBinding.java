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
 * Binds the views of a listing card (layout_listing_on_feed) for CategoryListingAdapter.
 */
public class CategoryListingAdapter$ListingViewHolder_ViewBinding<T extends CategoryListingAdapter.ListingViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryListingAdapter$ListingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.listing_card = Utils.findRequiredViewAsType(source, R.id.listing_card, "field 'listing_card'", RoundedImageView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", RoundedImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.tv_created_on = Utils.findRequiredViewAsType(source, R.id.tv_created_on, "field 'tv_created_on'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.discounted_price = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discounted_price'", TextView.class);
    target.total_saves = Utils.findRequiredViewAsType(source, R.id.total_saves, "field 'total_saves'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.tv_recommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tv_recommended'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    target.recommended_by = Utils.findRequiredViewAsType(source, R.id.recommended_by, "field 'recommended_by'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listing_card = null;
    target.ll_user = null;
    target.userImage = null;
    target.seller_name = null;
    target.tv_created_on = null;
    target.tv_price = null;
    target.discounted_price = null;
    target.total_saves = null;
    target.tv_save = null;
    target.tv_share = null;
    target.product_name = null;
    target.tv_recommended = null;
    target.tv_verified = null;
    target.recommended_by = null;

    this.target = null;
  }
}
