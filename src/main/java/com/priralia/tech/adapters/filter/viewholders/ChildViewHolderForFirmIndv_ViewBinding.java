/*
 * Looks up the two radio buttons and their two labels by id and assigns them to a
 * ChildViewHolderForFirmIndv; unbind sets all four back to null. A lookup that finds no view, or a
 * view of another type, makes construction fail with the field name in the message.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ChildViewHolderForFirmIndv_ViewBinding<T extends ChildViewHolderForFirmIndv> implements Unbinder {
  protected T target;

  @UiThread
  public ChildViewHolderForFirmIndv_ViewBinding(T target, View source) {
    this.target = target;

    target.rb_firm = Utils.findRequiredViewAsType(source, R.id.rb_firm, "field 'rb_firm'", RadioButton.class);
    target.rb_ind = Utils.findRequiredViewAsType(source, R.id.rb_ind, "field 'rb_ind'", RadioButton.class);
    target.tv_firm = Utils.findRequiredViewAsType(source, R.id.tv_firm, "field 'tv_firm'", TextView.class);
    target.tv_ind = Utils.findRequiredViewAsType(source, R.id.tv_ind, "field 'tv_ind'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_firm = null;
    target.rb_ind = null;
    target.tv_firm = null;
    target.tv_ind = null;

    this.target = null;
  }
}
