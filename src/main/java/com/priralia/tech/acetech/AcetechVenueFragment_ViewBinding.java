/*
 * Binds the venue image and details text views of the venue fragment by id, and clears both fields
 * on unbind.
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

public class AcetechVenueFragment_ViewBinding<T extends AcetechVenueFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechVenueFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vVenueImage = Utils.findRequiredViewAsType(source, R.id.vVenueImage, "field 'vVenueImage'", ImageView.class);
    target.vVenueOtherDetails = Utils.findRequiredViewAsType(source, R.id.vVenueOtherDetails, "field 'vVenueOtherDetails'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vVenueImage = null;
    target.vVenueOtherDetails = null;

    this.target = null;
  }
}
