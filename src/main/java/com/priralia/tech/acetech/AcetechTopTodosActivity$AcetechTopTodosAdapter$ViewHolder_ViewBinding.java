package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechTopTodosActivity$AcetechTopTodosAdapter$ViewHolder_ViewBinding<T extends AcetechTopTodosActivity.AcetechTopTodosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechTopTodosActivity$AcetechTopTodosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row layout or the view has
    // another type.
    target.vItemNum = Utils.findRequiredViewAsType(source, R.id.vItemNum, "field 'vItemNum'", TextView.class);
    target.vItemText = Utils.findRequiredViewAsType(source, R.id.vItemText, "field 'vItemText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vItemNum = null;
    target.vItemText = null;

    this.target = null;
  }
}
