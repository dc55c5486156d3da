/*
 * Connects a row holder's four view fields to the views in its row and clears them in unbind. The
 * lookup fails, naming the field, if a view is missing or has the wrong type, and a second unbind
 * throws IllegalStateException.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechConnectAdapter$ConnectViewHolder_ViewBinding<T extends AcetechConnectAdapter.ConnectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechConnectAdapter$ConnectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vUserImage = Utils.findRequiredViewAsType(source, R.id.vUserImage, "field 'vUserImage'", ImageView.class);
    target.vUserName = Utils.findRequiredViewAsType(source, R.id.vUserName, "field 'vUserName'", TextView.class);
    target.vUserAbout = Utils.findRequiredViewAsType(source, R.id.vUserAbout, "field 'vUserAbout'", TextView.class);
    target.vUserConnect = Utils.findRequiredViewAsType(source, R.id.vUserConnect, "field 'vUserConnect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vUserImage = null;
    target.vUserName = null;
    target.vUserAbout = null;
    target.vUserConnect = null;

    this.target = null;
  }
}
