/*
 * Attaches the list row's image, name, segment and stall views to the view holder's fields, and
 * clears them on unbind. The row view passed in as source must contain all four ids with matching
 * view types, or the constructor throws.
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

public class AcetechExhibitorListFragment$ExhibitorListAdapter$ExhibitorViewHolder_ViewBinding<T extends AcetechExhibitorListFragment.ExhibitorListAdapter.ExhibitorViewHolder> implements Unbinder {
  /**
   * A null value marks a binding that has already been cleared.
   */
  protected T target;

  @UiThread
  public AcetechExhibitorListFragment$ExhibitorListAdapter$ExhibitorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This runs once per holder, when the holder binds itself in its constructor, so recycled rows
    // reuse these references.
    target.vExhibitorImage = Utils.findRequiredViewAsType(source, R.id.vExhibitorImage, "field 'vExhibitorImage'", ImageView.class);
    target.vExhibitorName = Utils.findRequiredViewAsType(source, R.id.vExhibitorName, "field 'vExhibitorName'", TextView.class);
    target.vExhibitorSegment = Utils.findRequiredViewAsType(source, R.id.vExhibitorSegment, "field 'vExhibitorSegment'", TextView.class);
    target.vExhibitorStall = Utils.findRequiredViewAsType(source, R.id.vExhibitorStall, "field 'vExhibitorStall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vExhibitorImage = null;
    target.vExhibitorName = null;
    target.vExhibitorSegment = null;
    target.vExhibitorStall = null;

    this.target = null;
  }
}
