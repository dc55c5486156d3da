/*
 * Finds each view of a feed photo card inside the given row and stores it on the matching field of
 * the holder. unbind() nulls the same fields and then the target. The constructor must run before
 * the holder uses its views, and unbind() may run only once.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the views of a photo card in the feed.
 */
public class FeedAdapter$FeedViewHolder_ViewBinding<T extends FeedAdapter.FeedViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is null after unbind(), which the guard in unbind() checks.
   */
  protected T target;

  @UiThread
  public FeedAdapter$FeedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.photocard = Utils.findRequiredViewAsType(source, R.id.photocard, "field 'photocard'", ImageView.class);
    // The field name and the layout id differ: user_image is bound to userImage.
    target.user_image = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'user_image'", ImageView.class);
    target.b_share = Utils.findRequiredViewAsType(source, R.id.b_share, "field 'b_share'", TextView.class);
    target.numberOfSaves = Utils.findRequiredViewAsType(source, R.id.numberOfSaves, "field 'numberOfSaves'", TextView.class);
    target.expertName = Utils.findRequiredViewAsType(source, R.id.expertName, "field 'expertName'", TextView.class);
    target.numberOfrecommend = Utils.findRequiredViewAsType(source, R.id.numberOfrecommend, "field 'numberOfrecommend'", TextView.class);
    // created_Time is bound to the tv_timestamp view. The quoted text uses the field name, not the
    // id.
    target.created_Time = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'created_Time'", TextView.class);
    target.b_save = Utils.findRequiredViewAsType(source, R.id.b_save, "field 'b_save'", TextView.class);
    target.tv_recommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tv_recommended'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photocard = null;
    target.user_image = null;
    target.b_share = null;
    target.numberOfSaves = null;
    target.expertName = null;
    target.numberOfrecommend = null;
    target.created_Time = null;
    target.b_save = null;
    target.tv_recommended = null;
    target.tv_verified = null;

    this.target = null;
  }
}
