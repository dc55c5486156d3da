/*
 * Binds the Google sign-in button and its label from the layout into FirstTimeLoginActivity's
 * fields, and nulls them on unbind.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FirstTimeLoginActivity_ViewBinding<T extends FirstTimeLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FirstTimeLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required. A missing id, or a view of a different type, fails binding with an
    // error naming the field.
    target.googlebtn = Utils.findRequiredViewAsType(source, R.id.google_signin_bt, "field 'googlebtn'", FrameLayout.class);
    target.google_signin_bt_text = Utils.findRequiredViewAsType(source, R.id.google_signin_bt_text, "field 'google_signin_bt_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.googlebtn = null;
    target.google_signin_bt_text = null;

    this.target = null;
  }
}
