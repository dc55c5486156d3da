/*
 * Connects SignInFragment's package-visible view fields and its two click handlers to views in the
 * inflated layout, and undoes this on unbind. The constructor looks up each required id and throws
 * at once if a view is missing or has the wrong type. unbind clears the fields and listeners, and
 * it may run only once per binding.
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
 * Binds the e-mail and password fields and routes the sign-in button to signIn and the forgotten
 * password link to forgotPassword.
 */
public class SignInFragment_ViewBinding<T extends SignInFragment> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  protected T target;

  private View viewBtnSignIn;

  private View viewTvForgotPassword;

  @UiThread
  public SignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is absent or of
    // another type.
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
    viewBtnSignIn = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap does not send two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'forgotPassword'");
    viewTvForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.email = null;
    target.password = null;

    // Listeners are cleared so the views stop referencing the fragment through the anonymous
    // listeners.
    viewBtnSignIn.setOnClickListener(null);
    viewBtnSignIn = null;
    viewTvForgotPassword.setOnClickListener(null);
    viewTvForgotPassword = null;

    this.target = null;
  }
}
