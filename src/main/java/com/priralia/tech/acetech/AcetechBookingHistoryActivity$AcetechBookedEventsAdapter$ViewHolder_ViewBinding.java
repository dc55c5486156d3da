/*
 * Fills a row holder's five views by looking up each required id in the inflated row and casting
 * it to the field's widget type. unbind then nulls those fields and drops the holder, so the views
 * are no longer referenced. The constructor must run before unbind, and unbind may run only once.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechBookingHistoryActivity$AcetechBookedEventsAdapter$ViewHolder_ViewBinding<T extends AcetechBookingHistoryActivity.AcetechBookedEventsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechBookingHistoryActivity$AcetechBookedEventsAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks the id or the view has another type;
    // the quoted field name is used in that error.
    target.vEventLocation = Utils.findRequiredViewAsType(source, R.id.vEventLocation, "field 'vEventLocation'", TextView.class);
    target.vEventDate = Utils.findRequiredViewAsType(source, R.id.vEventDate, "field 'vEventDate'", TextView.class);
    target.vEventConnect = Utils.findRequiredViewAsType(source, R.id.vEventConnect, "field 'vEventConnect'", ImageButton.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'register'", Button.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.btn_details, "field 'detail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEventLocation = null;
    target.vEventDate = null;
    target.vEventConnect = null;
    target.register = null;
    target.detail = null;

    this.target = null;
  }
}
