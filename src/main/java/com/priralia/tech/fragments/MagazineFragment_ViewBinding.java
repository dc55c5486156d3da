/*
 * Fills MagazineFragment's webView, progressBar and linearLayout fields from the inflated layout,
 * type-checking each one.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class MagazineFragment_ViewBinding<T extends MagazineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MagazineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if an id is missing or has another type, with the quoted field name in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.magazine_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_magazine, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'linearLayout'", LinearLayout.class);
  }

  /**
   * Nulls the three fields and the target. A second call hits the check and throws.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;
    target.linearLayout = null;

    this.target = null;
  }
}
