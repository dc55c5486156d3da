/*
 * Connects the activity's annotated view fields to views found under a root view, then clears them
 * again. The constructor looks up each id and assigns the view to the target, and unbind sets
 * every field back to null and drops the target. Views are therefore usable only between binding
 * and unbinding.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class CategoryListingActivity_ViewBinding<T extends CategoryListingActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another type fails here, and the quoted
   * field name is part of the error.
   */
  @UiThread
  public CategoryListingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListings = Utils.findRequiredViewAsType(source, R.id.categorylistings, "field 'mListings'", RecyclerView.class);
    target.hl_tags = Utils.findRequiredViewAsType(source, R.id.hl_tags, "field 'hl_tags'", HorizontalScrollView.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.btn_seller = Utils.findRequiredViewAsType(source, R.id.btn_seller, "field 'btn_seller'", TextView.class);
    target.btn_collection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btn_collection'", TextView.class);
    target.btn_color = Utils.findRequiredViewAsType(source, R.id.btn_color, "field 'btn_color'", TextView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", RelativeLayout.class);
    // view_seprater is a plain View, so no type check is made on it.
    target.view_seprater = Utils.findRequiredView(source, R.id.view_seprater, "field 'view_seprater'");
    target.btn_on_sale = Utils.findRequiredViewAsType(source, R.id.btn_on_sale, "field 'btn_on_sale'", TextView.class);
    target.btn_verified_seller = Utils.findRequiredViewAsType(source, R.id.btn_verified_seller, "field 'btn_verified_seller'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, since the first call already set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListings = null;
    target.hl_tags = null;
    target.ll_tag = null;
    target.btn_seller = null;
    target.btn_collection = null;
    target.btn_color = null;
    target.rl_progress = null;
    target.empty_text = null;
    target.view_seprater = null;
    target.btn_on_sale = null;
    target.btn_verified_seller = null;

    this.target = null;
  }
}
