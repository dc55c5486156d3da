/*
 * Connects EnterContactActivity's fields and click methods to views found under a source view, and
 * undoes this on unbind. The constructor assigns contactNo, et_otp and switcher. It then installs
 * listeners on the three clickable views that call requestForCallBack, onVerifyClick and
 * verifyLater. Each view is kept in its own field so unbind can remove its listener. unbind works
 * once: it clears the fields and listeners and sets target to null, so a second call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class EnterContactActivity_ViewBinding<T extends EnterContactActivity> implements Unbinder {
  protected T target;

  private View view2131820856;

  private View view2131820877;

  private View view2131820878;

  @UiThread
  public EnterContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.et_contactNo, "field 'contactNo'", EditText.class);
    target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", EditText.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.vSwitcher, "field 'switcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.btn_callBack, "method 'requestForCallBack'");
    view2131820856 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls requestForCallBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestForCallBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onVerifyClick'");
    view2131820877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_later, "method 'verifyLater'");
    view2131820878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyLater();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactNo = null;
    target.et_otp = null;
    target.switcher = null;

    view2131820856.setOnClickListener(null);
    view2131820856 = null;
    view2131820877.setOnClickListener(null);
    view2131820877 = null;
    view2131820878.setOnClickListener(null);
    view2131820878 = null;

    this.target = null;
  }
}
