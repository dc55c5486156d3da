/*
 * ButterKnife binding for the dialog's six annotated view fields. It looks each id up in the
 * source view and casts it to the field's type; findRequiredViewAsType fails if an id is absent or
 * has another view type. unbind nulls those fields and the target again.
 */
package com.priralia.tech.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class PriceFillDialog_ViewBinding<T extends PriceFillDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PriceFillDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.vTitlePriceBox = Utils.findRequiredViewAsType(source, R.id.vTitlePriceBox, "field 'vTitlePriceBox'", TextView.class);
    target.vPriceContainer = Utils.findRequiredViewAsType(source, R.id.vPriceContainer, "field 'vPriceContainer'", ViewGroup.class);
    target.vPriceUnit = Utils.findRequiredViewAsType(source, R.id.vPriceUnit, "field 'vPriceUnit'", Spinner.class);
    target.vPriceOnReq = Utils.findRequiredViewAsType(source, R.id.vPriceOnReq, "field 'vPriceOnReq'", TextView.class);
    target.vPriceOnReqSubText = Utils.findRequiredViewAsType(source, R.id.vPriceOnReqSubText, "field 'vPriceOnReqSubText'", TextView.class);
    target.vPriceBoxDismiss = Utils.findRequiredViewAsType(source, R.id.vPriceBoxDismiss, "field 'vPriceBoxDismiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitlePriceBox = null;
    target.vPriceContainer = null;
    target.vPriceUnit = null;
    target.vPriceOnReq = null;
    target.vPriceOnReqSubText = null;
    target.vPriceBoxDismiss = null;

    this.target = null;
  }
}
