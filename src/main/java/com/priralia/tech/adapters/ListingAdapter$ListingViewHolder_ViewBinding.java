/*
 * Fills the listing row holder's fifteen view fields by looking up each id in the inflated row and
 * casting it to the field's declared type, and sets them all back to null on unbind. The share,
 * save and recommend buttons are TextViews, and the product and user images are RoundedImageViews.
 * The layout must hold those exact types at those ids, or the required lookup fails while the
 * binding is built, which happens in the holder's constructor.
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

public class ListingAdapter$ListingViewHolder_ViewBinding<T extends ListingAdapter.ListingViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ListingAdapter$ListingViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_listing_name = Utils.findRequiredViewAsType(source, R.id.tv_listing_name, "field 'tv_listing_name'", TextView.class);
        target.b_share = Utils.findRequiredViewAsType(source, R.id.b_share, "field 'b_share'", TextView.class);
        // The product photo must be a RoundedImageView in the layout, because a plain ImageView
        // would fail the type cast.
        target.rv_product = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rv_product'", RoundedImageView.class);
        target.tv_saved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tv_saved'", TextView.class);
        target.tv_recommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tv_recommended'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.discounted_price = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discounted_price'", TextView.class);
        target.b_recommended = Utils.findRequiredViewAsType(source, R.id.b_recommended, "field 'b_recommended'", TextView.class);
        // ll_listing is the whole row's container, which the adapter makes clickable.
        target.ll_listing = Utils.findRequiredViewAsType(source, R.id.ll_listing, "field 'll_listing'", LinearLayout.class);
        // The seller's photo is also a RoundedImageView.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", RoundedImageView.class);
        target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
        target.tv_created_on = Utils.findRequiredViewAsType(source, R.id.tv_created_on, "field 'tv_created_on'", TextView.class);
        // The field name starts with a capital letter, and the lookup string keeps that exact
        // spelling.
        target.OnRequest = Utils.findRequiredViewAsType(source, R.id.OnRequest, "field 'OnRequest'", TextView.class);
        target.b_save = Utils.findRequiredViewAsType(source, R.id.b_save, "field 'b_save'", TextView.class);
        target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_listing_name = null;
        target.b_share = null;
        target.rv_product = null;
        target.tv_saved = null;
        target.tv_recommended = null;
        target.tv_price = null;
        target.discounted_price = null;
        target.b_recommended = null;
        target.ll_listing = null;
        target.userImage = null;
        target.seller_name = null;
        target.tv_created_on = null;
        target.OnRequest = null;
        target.b_save = null;
        target.tv_verified = null;

        // Dropping target releases the holder and arms the check above.
        this.target = null;
    }
}
