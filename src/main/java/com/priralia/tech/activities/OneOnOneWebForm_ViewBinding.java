/*
 * Copies a OneOnOneWebForm's web view, progress bar and progress layout from the source view into
 * its fields, and clears them on unbind. Each lookup requires the id to exist with the given view
 * type, and fails at bind time otherwise. After the first unbind the target is null, so a second
 * call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the form web view and its progress views.
 */
public class OneOnOneWebForm_ViewBinding<T extends OneOnOneWebForm> implements Unbinder {
  protected T target;

  @UiThread
  public OneOnOneWebForm_ViewBinding(T target, View source) {
    this.target = target;

    // The field webView comes from the id one_one_one_webview.
    target.webView = Utils.findRequiredViewAsType(source, R.id.one_one_one_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // The progress_layout container is bound to the field named linearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops the fields from being cleared twice once the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;
    target.linearLayout = null;

    this.target = null;
  }
}
