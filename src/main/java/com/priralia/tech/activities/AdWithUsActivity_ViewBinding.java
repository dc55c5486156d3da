/*
 * Looks up both call rows in the source view and stores them in the activity's fields. It attaches
 * a debouncing listener to each row, so that a tap on either row runs the activity's call().
 * unbind later clears those fields and detaches the listeners. The rows are also kept in this
 * binding's own fields, so that unbind can still reach them after it nulls the activity's fields.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the two call rows and routes a tap on either of them to call.
 */
public class AdWithUsActivity_ViewBinding<T extends AdWithUsActivity> implements Unbinder {
  protected T target;

  private View llCallView;
  private View llCall2View;

  @UiThread
  public AdWithUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'call'");
    target.ll_call = Utils.castView(view, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call2, "field 'll_call2' and method 'call'");
    target.ll_call2 = Utils.castView(view, R.id.ll_call2, "field 'll_call2'", LinearLayout.class);
    llCall2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_call = null;
    target.ll_call2 = null;

    // The anonymous listeners hold the target, so removing them stops the rows from keeping the
    // activity reachable.
    llCallView.setOnClickListener(null);
    llCallView = null;
    llCall2View.setOnClickListener(null);
    llCall2View = null;

    this.target = null;
  }
}
