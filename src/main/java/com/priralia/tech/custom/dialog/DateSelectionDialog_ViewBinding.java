/*
 * Binds DateSelectionDialog's heading, date picker and confirm views from a source view, and
 * routes confirm clicks to selectDate through a debouncing listener. The confirm view is kept in
 * view2131821291 so that unbind can remove its listener. unbind clears all three fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.priralia.tech.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class DateSelectionDialog_ViewBinding<T extends DateSelectionDialog> implements Unbinder {
  protected T target;

  private View view2131821291;

  @UiThread
  public DateSelectionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when a view is missing or has the wrong type,
    // naming the field in the message.
    target.vHeading = Utils.findRequiredViewAsType(source, R.id.vHeading, "field 'vHeading'", TextView.class);
    target.vDatePicker = Utils.findRequiredViewAsType(source, R.id.vDatePicker, "field 'vDatePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.vConfirm, "field 'vConfirm' and method 'selectDate'");
    target.vConfirm = Utils.castView(view, R.id.vConfirm, "field 'vConfirm'", TextView.class);
    view2131821291 = view;
    // The debouncing listener ignores extra taps that arrive close together, so selectDate, which
    // dismisses the dialog, runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vHeading = null;
    target.vDatePicker = null;
    target.vConfirm = null;

    view2131821291.setOnClickListener(null);
    view2131821291 = null;

    this.target = null;
  }
}
