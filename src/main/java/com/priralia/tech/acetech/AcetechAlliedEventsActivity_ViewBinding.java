/*
 * Links an AcetechAlliedEventsActivity to its layout. The constructor finds the recycler in the
 * source view and stores it on the target, and unbind sets that field back to null and forgets the
 * target.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the allied-events recycler; unbind clears it.
 */
public class AcetechAlliedEventsActivity_ViewBinding<T extends AcetechAlliedEventsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechAlliedEventsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vAlliedEventsRecycler = Utils.findRequiredViewAsType(source, R.id.vAlliedEventsRecycler, "field 'vAlliedEventsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAlliedEventsRecycler = null;

    this.target = null;
  }
}
