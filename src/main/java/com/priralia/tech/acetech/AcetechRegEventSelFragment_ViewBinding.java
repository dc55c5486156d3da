/*
 * Binds the event-selection fragment's recycler and register button and sends register-button
 * clicks to the fragment's register method. The register view is both stored on the fragment and
 * kept here, so unbind can remove its listener before clearing both fields and the target. A
 * second call to unbind throws.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechRegEventSelFragment_ViewBinding<T extends AcetechRegEventSelFragment> implements Unbinder {
  protected T target;

  private View view2131820705;

  @UiThread
  public AcetechRegEventSelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEventPlaceRecycler = Utils.findRequiredViewAsType(source, R.id.vEventPlaceRecycler, "field 'vEventPlaceRecycler'", RecyclerView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.vRegister, "field 'vRegister' and method 'register'");
    target.vRegister = Utils.castView(view, R.id.vRegister, "field 'vRegister'", TextView.class);
    view2131820705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEventPlaceRecycler = null;
    target.vRegister = null;

    // Clearing the listener drops the anonymous listener that holds target, so the view no longer
    // references the fragment.
    view2131820705.setOnClickListener(null);
    view2131820705 = null;

    this.target = null;
  }
}
