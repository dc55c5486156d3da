/*
 * Connects each view field of a SellerAdapter.SellerVH to the matching view in an inflated seller
 * card, and later releases those links. ButterKnife.bind in the holder's constructor creates this
 * binder with the holder and its item view. The constructor looks up every view by id and expected
 * class and stores it in the holder. unbind nulls those fields and then drops the holder, so a
 * second unbind is rejected.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SellerAdapter$SellerVH_ViewBinding<T extends SellerAdapter.SellerVH> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public SellerAdapter$SellerVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the inflated
    // layout or the view is not of the given class, so the card layout and the holder's fields
    // must stay in step.
    target.profile_seller = Utils.findRequiredViewAsType(source, R.id.profile_image_seller, "field 'profile_seller'", RoundedImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", RoundedImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.seller_products = Utils.findRequiredViewAsType(source, R.id.seller_products, "field 'seller_products'", TextView.class);
    target.cb_follow_following = Utils.findRequiredViewAsType(source, R.id.cb_follow_following, "field 'cb_follow_following'", CheckBox.class);
    target.appreciate = Utils.findRequiredViewAsType(source, R.id.appreciate, "field 'appreciate'", TextView.class);
    target.followers_count = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'followers_count'", TextView.class);
    target.following_count = Utils.findRequiredViewAsType(source, R.id.following_count, "field 'following_count'", TextView.class);
    target.ll_seller = Utils.findRequiredViewAsType(source, R.id.ll_seller, "field 'll_seller'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise null fields of a holder that no longer
    // belongs to this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.profile_seller = null;
    target.userImage = null;
    target.seller_name = null;
    target.seller_products = null;
    target.cb_follow_following = null;
    target.appreciate = null;
    target.followers_count = null;
    target.following_count = null;
    target.ll_seller = null;

    // Cleared last, after the holder's fields, so the binder keeps no reference to the holder or
    // its views.
    this.target = null;
  }
}
