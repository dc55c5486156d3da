/*
 * Ties the floor-plan recycler found in the source view to an AcetechFloorplanFragment; unbind
 * reverses this.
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
 * Binds the floor-plan recycler of the fragment's view; unbind clears it.
 */
public class AcetechFloorplanFragment_ViewBinding<T extends AcetechFloorplanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechFloorplanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks the id or holds a different view type, so the
    // failure shows up before the fragment uses the field.
    target.vFloorPlanRecycler = Utils.findRequiredViewAsType(source, R.id.vFloorPlanRecycler, "field 'vFloorPlanRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vFloorPlanRecycler = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
