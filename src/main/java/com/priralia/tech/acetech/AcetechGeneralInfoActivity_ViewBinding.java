/*
 * Sets the logo ImageView of an AcetechGeneralInfoActivity from the source view and clears it on
 * unbind.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the ABEC logo view; unbind clears it.
 */
public class AcetechGeneralInfoActivity_ViewBinding<T extends AcetechGeneralInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechGeneralInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not an ImageView.
    target.vABECLogo = Utils.findRequiredViewAsType(source, R.id.vABECLogo, "field 'vABECLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vABECLogo = null;

    this.target = null;
  }
}
