/*
 * Connects a SingleChoiceExpandableAdapter row holder to the views in its row layout: the
 * constructor looks up the four views by ID in the row's root and assigns them to the holder's
 * fields, and unbind() clears them again. The holder's own constructor triggers this binding
 * through ButterKnife.bind.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SingleChoiceExpandableAdapter$MyViewHolder_ViewBinding<T extends SingleChoiceExpandableAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleChoiceExpandableAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that ID or the view
    // has a different type, so the layout and the holder's fields must stay in step.
    target.vCheckableItemLayout = Utils.findRequiredViewAsType(source, R.id.vCheckableItemLayout, "field 'vCheckableItemLayout'", ViewGroup.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.vText, "field 'vText'", TextView.class);
    target.vCheckBox = Utils.findRequiredViewAsType(source, R.id.vCheckBox, "field 'vCheckBox'", CheckBox.class);
    target.vExtraText = Utils.findRequiredViewAsType(source, R.id.vExtraText, "field 'vExtraText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is released at the end of this method, so unbind() works only once; a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vCheckableItemLayout = null;
    target.vText = null;
    target.vCheckBox = null;
    target.vExtraText = null;

    this.target = null;
  }
}
