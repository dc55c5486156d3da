/*
 * Connects the listing detail layout to its activity using ButterKnife. The constructor looks up
 * each view in `source` by resource id, casts it to the type the activity field expects and stores
 * it in that field. It also attaches click handlers that call methods on the activity. Nine
 * clickable views are also kept in private fields, which `unbind` uses to detach their listeners.
 * Create the binding on the UI thread after the layout is inflated, and call `unbind` at most
 * once, since a second call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

import me.relex.circleindicator.CircleIndicator;

public class ListingDetailActivity_ViewBinding<T extends ListingDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and a null here marks the binding
   * as already cleared.
   */
  protected T target;

  /**
   * This field and the eight like it hold only the raw clicked views, so unbind can remove their
   * listeners even after the target's typed fields are nulled.
   */
  private View bUploadPhotosView;

  private View sendMsgView;

  private View bProductBuyView;

  private View bRetryView;

  private View userFollowCbView;

  private View bShareView;

  private View bSaveView;

  private View savedByView;

  /**
   * Like sendMsgView and savedByView, this one has no matching target field and is bound for its
   * click handler alone.
   */
  private View selNameLayoutView;

  @UiThread
  public ListingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary reused for each view that needs both a field and a click handler, since the raw
    // View is kept separately from the cast field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", ViewSwitcher.class);
    // Looking up the raw view first and casting it afterwards lets the same View be stored for
    // unbind and in the typed field; the description names both the field and the method so a
    // failure points at either.
    view = Utils.findRequiredView(source, R.id.b_upload_photos, "field 'b_upload_photos' and method 'fetchImagesFromGallery'");
    target.b_upload_photos = Utils.castView(view, R.id.b_upload_photos, "field 'b_upload_photos'", TextView.class);
    bUploadPhotosView = view;
    // The debouncing listener ignores further clicks until the main thread has run its queued
    // reset, so a quick double tap calls fetchImagesFromGallery only once; target is final so this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fetchImagesFromGallery();
      }
    });
    // The field name and the resource id differ here, so the id is what must exist in the layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.seller_product_detail_pager, "field 'mViewPager'", ViewPager.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_detail = Utils.findRequiredViewAsType(source, R.id.product_detail, "field 'product_detail'", TextView.class);
    target.b_product_price = Utils.findRequiredViewAsType(source, R.id.b_product_price, "field 'b_product_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_msg, "method 'SendEnquiry'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.SendEnquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_product_buy, "field 'b_product_buy' and method 'redirectLink'");
    target.buttonBuy = Utils.castView(view, R.id.b_product_buy, "field 'b_product_buy'", TextView.class);
    bProductBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redirectLink();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.seller_photo = Utils.findRequiredViewAsType(source, R.id.seller_photo, "field 'seller_photo'", RoundedImageView.class);
    target.seller = Utils.findRequiredViewAsType(source, R.id.seller, "field 'seller'", LinearLayout.class);
    target.ll_upload_prog_layout = Utils.findRequiredViewAsType(source, R.id.ll_upload_prog_layout, "field 'll_upload_prog_layout'", LinearLayout.class);
    target.tv_complete_rate = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate, "field 'tv_complete_rate'", TextView.class);
    target.uploading_progress = Utils.findRequiredViewAsType(source, R.id.uploading_progress, "field 'uploading_progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.b_retry, "field 'b_retry' and method 'startuploading'");
    target.bRetry = Utils.castView(view, R.id.b_retry, "field 'b_retry'", TextView.class);
    bRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startuploading();
      }
    });
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_follow_cb, "field 'user_follow_cb' and method 'followOrEditOnClick'");
    // Bound as a TextView despite the name, so any view that extends TextView in the layout passes
    // the cast.
    target.user_follow_cb = Utils.castView(view, R.id.user_follow_cb, "field 'user_follow_cb'", TextView.class);
    userFollowCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.followOrEditOnClick();
      }
    });
    target.seller_listing_name = Utils.findRequiredViewAsType(source, R.id.seller_listing_name, "field 'seller_listing_name'", TextView.class);
    target.listing_price = Utils.findRequiredViewAsType(source, R.id.listing_price, "field 'listing_price'", TextView.class);
    target.listing_on_sell_price = Utils.findRequiredViewAsType(source, R.id.listing_on_sell_price, "field 'listing_on_sell_price'", TextView.class);
    target.ll_verified_seller = Utils.findRequiredViewAsType(source, R.id.ll_verified_seller, "field 'll_verified_seller'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.b_share, "field 'b_share' and method 'shareListing'");
    target.b_share = Utils.castView(view, R.id.b_share, "field 'b_share'", TextView.class);
    bShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareListing();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_save, "field 'b_save' and method 'saveImage'");
    target.b_save = Utils.castView(view, R.id.b_save, "field 'b_save'", TextView.class);
    bSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveImage();
      }
    });
    target.ll_saved_by = Utils.findRequiredViewAsType(source, R.id.ll_saved_by, "field 'll_saved_by'", LinearLayout.class);
    target.saved_user1 = Utils.findRequiredViewAsType(source, R.id.saved_user1, "field 'saved_user1'", RoundedImageView.class);
    target.saved_user2 = Utils.findRequiredViewAsType(source, R.id.saved_user2, "field 'saved_user2'", RoundedImageView.class);
    // This is the only view cast to Button, so the layout must declare a Button (or subclass) for
    // this id.
    target.more_saves = Utils.findRequiredViewAsType(source, R.id.more_saves, "field 'more_saves'", Button.class);
    view = Utils.findRequiredView(source, R.id.saved_by, "method 'openSavedUsers'");
    savedByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSavedUsers();
      }
    });
    target.star_profile = Utils.findRequiredViewAsType(source, R.id.star_profile, "field 'star_profile'", ImageView.class);
    // Only the click method is bound for this id, so the description mentions no field.
    view = Utils.findRequiredView(source, R.id.sel_name_layout, "method 'openSellerProfile'");
    selNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSellerProfile();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its hold on the old view hierarchy in case the
    // activity object outlives it.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.switcher = null;
    target.b_upload_photos = null;
    target.mViewPager = null;
    target.product_name = null;
    target.product_detail = null;
    target.b_product_price = null;
    target.buttonBuy = null;
    target.indicator = null;
    target.seller_photo = null;
    target.seller = null;
    target.ll_upload_prog_layout = null;
    target.tv_complete_rate = null;
    target.uploading_progress = null;
    target.bRetry = null;
    target.seller_name = null;
    target.user_follow_cb = null;
    target.seller_listing_name = null;
    target.listing_price = null;
    target.listing_on_sell_price = null;
    target.ll_verified_seller = null;
    target.b_share = null;
    target.b_save = null;
    target.ll_saved_by = null;
    target.saved_user1 = null;
    target.saved_user2 = null;
    target.more_saves = null;
    target.star_profile = null;

    // Each listener captures target, so detaching it breaks the view-to-activity link; the view
    // field is cleared right after.
    bUploadPhotosView.setOnClickListener(null);
    bUploadPhotosView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    bProductBuyView.setOnClickListener(null);
    bProductBuyView = null;
    bRetryView.setOnClickListener(null);
    bRetryView = null;
    userFollowCbView.setOnClickListener(null);
    userFollowCbView = null;
    bShareView.setOnClickListener(null);
    bShareView = null;
    bSaveView.setOnClickListener(null);
    bSaveView = null;
    savedByView.setOnClickListener(null);
    savedByView = null;
    selNameLayoutView.setOnClickListener(null);
    selNameLayoutView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
