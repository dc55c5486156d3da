package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the top-todos recycler; unbind clears it.
 */
public class AcetechTopTodosActivity_ViewBinding<T extends AcetechTopTodosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechTopTodosActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that is not a RecyclerView makes binding throw.
    target.vTopTodosRecycler = Utils.findRequiredViewAsType(source, R.id.vTopTodosRecycler, "field 'vTopTodosRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTopTodosRecycler = null;

    // Nulling target last means any later unbind call throws.
    this.target = null;
  }
}
