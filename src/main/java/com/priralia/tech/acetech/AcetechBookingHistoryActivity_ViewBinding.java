/*
 * Connects the activity's three header and list views to their layout ids by looking up each
 * required id and casting it to the field's type. unbind nulls those fields and drops the
 * activity, so it can be used only once.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechBookingHistoryActivity_ViewBinding<T extends AcetechBookingHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechBookingHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails at bind time if the layout lacks the id or holds a view of another type, and
    // the quoted field name goes into that error.
    target.vWelcomeTextLine1 = Utils.findRequiredViewAsType(source, R.id.vWelcomeTextLine1, "field 'vWelcomeTextLine1'", TextView.class);
    target.vBookingHistoryLabel = Utils.findRequiredViewAsType(source, R.id.vBookingHistoryLabel, "field 'vBookingHistoryLabel'", TextView.class);
    target.vBookingHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.vBookingHistoryRecycler, "field 'vBookingHistoryRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vWelcomeTextLine1 = null;
    target.vBookingHistoryLabel = null;
    target.vBookingHistoryRecycler = null;

    this.target = null;
  }
}
