/*
 * Binds the name, category, image and follow checkbox of a FollowersAdapter.MyViewHolder to their
 * follow_single views, and nulls them on unbind. After unbind the binder no longer holds the
 * target, and a second call throws IllegalStateException.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FollowersAdapter$MyViewHolder_ViewBinding<T extends FollowersAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FollowersAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The error text in each lookup names the Java field, which differs from the follow_single_*
    // ids it reads from.
    target.name = Utils.findRequiredViewAsType(source, R.id.follow_single_name, "field 'name'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.follow_single_category, "field 'category'", TextView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.follow_single_image, "field 'user_image'", ImageView.class);
    target.cb_following = Utils.findRequiredViewAsType(source, R.id.follow_single_following, "field 'cb_following'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check runs before any field is cleared, so a repeated unbind leaves the holder's fields
    // as they are and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.category = null;
    target.user_image = null;
    target.cb_following = null;

    this.target = null;
  }
}
