/*
 * Connects SignUpFragment's four package-visible text fields and its sign-up handler to views in
 * the inflated layout, and undoes this on unbind. Each lookup is required, so a layout missing any
 * id, including the last-name field that sellers hide, throws at bind time. unbind nulls the
 * fields and the listener, and it may run only once.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the four sign-up fields and routes the sign-up button to signUp.
 */
public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  protected T target;

  private View viewBtnSignUp;

  @UiThread
  public SignUpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signUp'");
    viewBtnSignUp = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a double
    // tap does not post two sign-ups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;

    // The listener is cleared so the button no longer holds the fragment through the anonymous
    // listener.
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;

    this.target = null;
  }
}
