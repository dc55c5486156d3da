/*
 * Connects an AcetechExhibitorListFragment to the view it inflated. The constructor looks up the
 * exhibitor recycler and assigns it to the fragment, and unbind clears that field and the stored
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
 * Binds the exhibitor list recycler of the fragment's view; unbind clears it.
 */
public class AcetechExhibitorListFragment_ViewBinding<T extends AcetechExhibitorListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechExhibitorListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception when the layout has no such id or the view is not a RecyclerView; the
    // quoted text names the field in that message.
    target.vExhibitorListRecycler = Utils.findRequiredViewAsType(source, R.id.vExhibitorListRecycler, "field 'vExhibitorListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vExhibitorListRecycler = null;

    this.target = null;
  }
}
