/*
 * Finds each view of an expert card inside the given row and stores it on the matching field of
 * the holder. unbind() nulls the same fields and the target. The constructor must run before the
 * holder uses its views, and unbind() may run only once.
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
 * Binds the views of an expert card (layout_expert_card).
 */
public class ExpertSellerAdapter$ExpertViewHolder_ViewBinding<T extends ExpertSellerAdapter.ExpertViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is null after unbind(), which is how a second unbind() is detected.
   */
  protected T target;

  @UiThread
  public ExpertSellerAdapter$ExpertViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is missing from the row
    // or has a different view class.
    target.ll_expert_card = Utils.findRequiredViewAsType(source, R.id.ll_expert_card, "field 'll_expert_card'", LinearLayout.class);
    target.expert_cover = Utils.findRequiredViewAsType(source, R.id.expert_cover, "field 'expert_cover'", RoundedImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", RoundedImageView.class);
    target.expert_name = Utils.findRequiredViewAsType(source, R.id.expert_name, "field 'expert_name'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    target.expert_city = Utils.findRequiredViewAsType(source, R.id.expert_city, "field 'expert_city'", TextView.class);
    target.total_projects = Utils.findRequiredViewAsType(source, R.id.total_projects, "field 'total_projects'", TextView.class);
    target.tv_appreciate = Utils.findRequiredViewAsType(source, R.id.tv_appreciate, "field 'tv_appreciate'", TextView.class);
    target.tv_consultation = Utils.findRequiredViewAsType(source, R.id.tv_consultation, "field 'tv_consultation'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_expert_card = null;
    target.expert_cover = null;
    target.userImage = null;
    target.expert_name = null;
    target.tv_verified = null;
    target.expert_city = null;
    target.total_projects = null;
    target.tv_appreciate = null;
    target.tv_consultation = null;

    // Clearing the reference is what arms the guard above.
    this.target = null;
  }
}
