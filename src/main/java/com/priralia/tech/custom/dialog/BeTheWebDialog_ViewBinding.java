/*
 * Sets BeTheWebDialog's tag line field and makes a tap on vContainer call the dialog's click
 * method; unbind reverses both, and a second unbind throws.
 */
package com.priralia.tech.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the tag line that the dialog animates and routes taps on vContainer to click.
 */
public class BeTheWebDialog_ViewBinding<T extends BeTheWebDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener it set.
   */
  private View vContainerView;

  @UiThread
  public BeTheWebDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vBeTheWebTagLine = Utils.findRequiredView(source, R.id.vBeTheWebTagLine, "field 'vBeTheWebTagLine'");
    view = Utils.findRequiredView(source, R.id.vContainer, "method 'click'");
    vContainerView = view;
    // Ignores a click that follows right after a handled one, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vBeTheWebTagLine = null;

    // Removing the listener keeps taps after unbind from reaching a cleared target.
    vContainerView.setOnClickListener(null);
    vContainerView = null;

    this.target = null;
  }
}
