/*
 * Binds the eight views of a featured-product row into the fields of a
 * FeaturedProductAdapter.FeatureVH, and unbind later nulls them all. The constructor must run
 * first, because unbind reads the stored target. A second unbind call throws.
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

public class FeaturedProductAdapter$FeatureVH_ViewBinding<T extends FeaturedProductAdapter.FeatureVH> implements Unbinder {
  protected T target;

  @UiThread
  public FeaturedProductAdapter$FeatureVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the row's view id and the expected class. The quoted field name is only
    // used in the error message when a required view is missing or has the wrong type.
    target.roundedImageView1 = Utils.findRequiredViewAsType(source, R.id.roundedImageView1, "field 'roundedImageView1'", RoundedImageView.class);
    target.tv_seller_name = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tv_seller_name'", TextView.class);
    target.tv_saved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tv_saved'", TextView.class);
    target.tv_recommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tv_recommended'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.discounted_price = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discounted_price'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.ll_listing1 = Utils.findRequiredViewAsType(source, R.id.ll_listing1, "field 'll_listing1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the second call fails at once and does not
    // silently null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImageView1 = null;
    target.tv_seller_name = null;
    target.tv_saved = null;
    target.tv_recommended = null;
    target.tv_price = null;
    target.discounted_price = null;
    target.textView2 = null;
    target.ll_listing1 = null;

    this.target = null;
  }
}
