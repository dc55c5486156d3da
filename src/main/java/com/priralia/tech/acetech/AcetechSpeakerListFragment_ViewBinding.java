/*
 * Gives an AcetechSpeakerListFragment its speaker recycler from the source view; unbind nulls the
 * field and then the target.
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
 * Binds the speaker list recycler of the fragment's view; unbind clears it.
 */
public class AcetechSpeakerListFragment_ViewBinding<T extends AcetechSpeakerListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechSpeakerListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.vSpeakerListRecycler = Utils.findRequiredViewAsType(source, R.id.vSpeakerListRecycler, "field 'vSpeakerListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSpeakerListRecycler = null;

    this.target = null;
  }
}
