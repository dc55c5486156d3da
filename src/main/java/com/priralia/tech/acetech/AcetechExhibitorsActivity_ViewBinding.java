/*
 * Attaches the content frame of the given source view to an AcetechExhibitorsActivity, and
 * releases it again in unbind.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the content frame that hosts the exhibitor list and detail fragments.
 */
public class AcetechExhibitorsActivity_ViewBinding<T extends AcetechExhibitorsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechExhibitorsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vContentFrame = Utils.findRequiredViewAsType(source, R.id.vContentFrame, "field 'vContentFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; a repeated call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field drops the activity's reference to the view.
    target.vContentFrame = null;

    this.target = null;
  }
}
