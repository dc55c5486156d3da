/*
 * Connects each view field of a SellerListAdapter.SearchedExpertViewHolder to its view in an
 * inflated seller row, and later releases those links. ButterKnife.bind in the holder's
 * constructor creates this binder with the holder and its row view. The constructor looks up all
 * ten views by id and class and stores them in the holder. unbind nulls every field and then drops
 * the holder, so calling unbind again throws.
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

public class SellerListAdapter$SearchedExpertViewHolder_ViewBinding<T extends SellerListAdapter.SearchedExpertViewHolder> implements Unbinder {
  /**
   * The holder being filled. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public SellerListAdapter$SearchedExpertViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // vPhoto is bound to R.id.userImage, so the field name and the id differ. Any lookup fails
    // with an error naming the field if the id is missing from the row layout or the view has
    // another class.
    target.vPhoto = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'vPhoto'", RoundedImageView.class);
    target.seller_ll = Utils.findRequiredViewAsType(source, R.id.seller_ll, "field 'seller_ll'", LinearLayout.class);
    // sellerCard and vPhoto are both RoundedImageView, so the row layout must declare both ids
    // with that class.
    target.sellerCard = Utils.findRequiredViewAsType(source, R.id.sellerCard, "field 'sellerCard'", RoundedImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.total_listings = Utils.findRequiredViewAsType(source, R.id.total_listings, "field 'total_listings'", TextView.class);
    target.see_listing = Utils.findRequiredViewAsType(source, R.id.see_listing, "field 'see_listing'", TextView.class);
    target.tv_appreciate = Utils.findRequiredViewAsType(source, R.id.tv_appreciate, "field 'tv_appreciate'", TextView.class);
    target.followings = Utils.findRequiredViewAsType(source, R.id.followings, "field 'followings'", TextView.class);
    target.followers = Utils.findRequiredViewAsType(source, R.id.followers, "field 'followers'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here rather than touching a holder this binder has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.vPhoto = null;
    target.seller_ll = null;
    target.sellerCard = null;
    target.seller_name = null;
    target.total_listings = null;
    target.see_listing = null;
    target.tv_appreciate = null;
    target.followings = null;
    target.followers = null;
    target.tv_verified = null;

    // Cleared after the holder's fields so that neither the holder nor its views stay reachable
    // from the binder.
    this.target = null;
  }
}
