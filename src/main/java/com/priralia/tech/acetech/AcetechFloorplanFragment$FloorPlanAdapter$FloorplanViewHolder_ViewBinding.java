/*
 * Attaches the floor-plan row's hall name and hall image views to the view holder's fields, and
 * clears them on unbind. Both ids must exist in the row view with matching types, or the
 * constructor throws.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechFloorplanFragment$FloorPlanAdapter$FloorplanViewHolder_ViewBinding<T extends AcetechFloorplanFragment.FloorPlanAdapter.FloorplanViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechFloorplanFragment$FloorPlanAdapter$FloorplanViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is checked against the field's declared type, TextView or ImageView.
    target.vHallName = Utils.findRequiredViewAsType(source, R.id.vHallName, "field 'vHallName'", TextView.class);
    target.vHallImage = Utils.findRequiredViewAsType(source, R.id.vHallImage, "field 'vHallImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vHallName = null;
    target.vHallImage = null;

    this.target = null;
  }
}
