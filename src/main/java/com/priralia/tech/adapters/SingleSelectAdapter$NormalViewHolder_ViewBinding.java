/*
 * Connects the three view fields of a SingleSelectAdapter.NormalViewHolder to their views in a
 * dialog row, and releases them on unbind. The constructor looks up each view by id and class.
 * unbind nulls the fields and the holder, and throws if it is called again.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SingleSelectAdapter$NormalViewHolder_ViewBinding<T extends SingleSelectAdapter.NormalViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleSelectAdapter$NormalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // name and checkBox use db_dialogbox ids rather than their field names, so a renamed id in the
    // layout makes this lookup fail with an error naming the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.db_dialogbox_textview, "field 'name'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.db_dialogbox__checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.name = null;
    target.checkBox = null;
    target.tv_color = null;

    this.target = null;
  }
}
