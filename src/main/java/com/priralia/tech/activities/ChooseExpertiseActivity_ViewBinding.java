/*
 * Connects the createAccount and signIn views found in source to ChooseExpertiseActivity's
 * continueFromExpertise and signin methods. It keeps references to both views so unbind can detach
 * them. The listeners are ButterKnife's DebouncingOnClickListener, which suppresses rapid repeat
 * clicks. unbind clears both listeners and the target, and calling it a second time throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ChooseExpertiseActivity_ViewBinding<T extends ChooseExpertiseActivity> implements Unbinder {
  protected T target;

  private View view2131820845;

  private View view2131820846;

  @UiThread
  public ChooseExpertiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the binding
    // in that error message.
    view = Utils.findRequiredView(source, R.id.createAccount, "method 'continueFromExpertise'");
    view2131820845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueFromExpertise();
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn, "method 'signin'");
    view2131820846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131820845.setOnClickListener(null);
    view2131820845 = null;
    view2131820846.setOnClickListener(null);
    view2131820846 = null;

    this.target = null;
  }
}
