/*
 * Attaches ChatActivity's content frame and ad image to its fields on construction and clears both
 * on unbind, after which the binding is spent.
 */
package com.priralia.tech.conversation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the chat fragment's container and the ad image.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is absent from source or is not of the stated class, naming the field in
    // the message.
    target.vContentFrame = Utils.findRequiredViewAsType(source, R.id.vContentFrame, "field 'vContentFrame'", FrameLayout.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vContentFrame = null;
    target.ivAd = null;

    // Marks the binding spent.
    this.target = null;
  }
}
