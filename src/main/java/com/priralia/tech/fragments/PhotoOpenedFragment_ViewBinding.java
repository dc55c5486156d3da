/*
 * Binds PhotoOpenedFragment's photoFullScreen field and routes clicks on that same view to
 * hideDetailsAndToolbar. unbind detaches the listener and clears the field and the target.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.priralia.tech.custom.TouchImageView;

public class PhotoOpenedFragment_ViewBinding<T extends PhotoOpenedFragment> implements Unbinder {
  protected T target;

  private View view2131821482;

  @UiThread
  public PhotoOpenedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.photoFullScreen, "field 'photoFullScreen' and method 'hideDetailsAndToolbar'");
    // castView fails, naming the field, if the view is not a TouchImageView.
    target.photoFullScreen = Utils.castView(view, R.id.photoFullScreen, "field 'photoFullScreen'", TouchImageView.class);
    view2131821482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDetailsAndToolbar();
      }
    });
  }

  /**
   * Throws if called again after the first unbind.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoFullScreen = null;

    view2131821482.setOnClickListener(null);
    view2131821482 = null;

    this.target = null;
  }
}
