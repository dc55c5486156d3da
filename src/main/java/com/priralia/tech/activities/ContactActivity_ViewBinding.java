/*
 * Binds ContactActivity's contactNo field to the et_contactNo EditText. It also connects
 * btn_callBack and iv_whatsup to requestForCallBack and setvInviteViaWhatsapp through debounced
 * click listeners. Both clickable views are held so unbind can remove their listeners. unbind also
 * nulls the target's field and the target itself, and a second call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  private View view2131820856;

  private View view2131820855;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not an EditText; the quoted text
    // names the field in that error.
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.et_contactNo, "field 'contactNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_callBack, "method 'requestForCallBack'");
    view2131820856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestForCallBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_whatsup, "method 'setvInviteViaWhatsapp'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setvInviteViaWhatsapp();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view reference so the EditText is not held after unbinding.
    target.contactNo = null;

    view2131820856.setOnClickListener(null);
    view2131820856 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;

    this.target = null;
  }
}
