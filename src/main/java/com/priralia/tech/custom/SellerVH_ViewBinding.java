/*
 * Copies SellerVH's list and link views, found by id, onto its public fields. unbind clears them
 * and the target, so a second unbind throws.
 */
package com.priralia.tech.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SellerVH_ViewBinding<T extends SellerVH> implements Unbinder {
  protected T target;

  @UiThread
  public SellerVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or its view
    // has another type.
    target.seller_list = Utils.findRequiredViewAsType(source, R.id.seller_list, "field 'seller_list'", RecyclerView.class);
    target.tv_see_more = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seller_list = null;
    target.tv_see_more = null;

    this.target = null;
  }
}
