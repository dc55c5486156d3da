/*
 * Connects the three get-started buttons of OneOnOneActivity to its startWebView method and later
 * disconnects them. The constructor looks up each required view in source, keeps a reference to it
 * and sets a debouncing click listener that forwards to the target. unbind clears the listeners
 * and references and then nulls the target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class OneOnOneActivity_ViewBinding<T extends OneOnOneActivity> implements Unbinder {
  protected T target;

  private View btnGetStartedView;

  private View btnGetStarted2View;

  private View btnGetStarted3View;

  @UiThread
  public OneOnOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_getStarted, "method 'startWebView'");
    btnGetStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getStarted2, "method 'startWebView'");
    btnGetStarted2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getStarted3, "method 'startWebView'");
    btnGetStarted3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWebView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the already-unbound case be caught before any field
    // is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btnGetStartedView.setOnClickListener(null);
    btnGetStartedView = null;
    btnGetStarted2View.setOnClickListener(null);
    btnGetStarted2View = null;
    btnGetStarted3View.setOnClickListener(null);
    btnGetStarted3View = null;

    this.target = null;
  }
}
