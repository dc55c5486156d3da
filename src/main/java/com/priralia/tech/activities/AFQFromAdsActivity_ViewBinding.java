/*
 * Binds the annotated view fields of AFQFromAdsActivity. The constructor looks up each view under
 * the given root and assigns it straight into the activity's package-visible fields, and unbind
 * later sets them all to null. findRequiredViewAsType fails when an id is missing or has the wrong
 * view type, so the layout must contain every bound id.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AFQFromAdsActivity_ViewBinding<T extends AFQFromAdsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AFQFromAdsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_discription = Utils.findRequiredViewAsType(source, R.id.tv_discription, "field 'tv_discription'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.awards = Utils.findRequiredViewAsType(source, R.id.awards, "field 'awards'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.tv_more_photos = Utils.findRequiredViewAsType(source, R.id.tv_more_photos, "field 'tv_more_photos'", TextView.class);
    target.iv_ad_bg = Utils.findRequiredViewAsType(source, R.id.iv_ad_bg, "field 'iv_ad_bg'", ImageView.class);
    // The layout id R.id.user_Image differs in case from the field user_image, matching the
    // pairing declared in the @BindView annotation.
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_Image, "field 'user_image'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once: target is nulled at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_discription = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_loc = null;
    target.line2 = null;
    target.line = null;
    target.awards = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.tv_more_photos = null;
    target.iv_ad_bg = null;
    target.user_image = null;

    this.target = null;
  }
}
