/*
 * Binds the firm/individual holder's two radio buttons and their two text labels to views found by
 * id in source. A missing or mistyped view makes the constructor throw, and unbind drops all four
 * references and the target.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ExpandableListAdapter$ChildViewHolderForFirmIndv_ViewBinding<T extends ExpandableListAdapter.ChildViewHolderForFirmIndv> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableListAdapter$ChildViewHolderForFirmIndv_ViewBinding(T target, View source) {
    this.target = target;

    // The four lookups run in order, so a failure on a later id leaves the earlier fields already
    // set on the target.
    target.rb_firm = Utils.findRequiredViewAsType(source, R.id.rb_firm, "field 'rb_firm'", RadioButton.class);
    target.rb_ind = Utils.findRequiredViewAsType(source, R.id.rb_ind, "field 'rb_ind'", RadioButton.class);
    target.tv_firm = Utils.findRequiredViewAsType(source, R.id.tv_firm, "field 'tv_firm'", TextView.class);
    target.tv_ind = Utils.findRequiredViewAsType(source, R.id.tv_ind, "field 'tv_ind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_firm = null;
    target.rb_ind = null;
    target.tv_firm = null;
    target.tv_ind = null;

    this.target = null;
  }
}
