/*
 * Connects ConsultationViewHolder's cbConsultation field to the consultation_checkbox view of its
 * row, and sets the field back to null on unbind. A second unbind throws.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the consultation checkbox of the filter group row.
 */
public class ConsultationViewHolder_ViewBinding<T extends ConsultationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field name differs from the view id; the quoted field name is the one a lookup failure
    // reports.
    target.cbConsultation = Utils.findRequiredViewAsType(source, R.id.consultation_checkbox, "field 'cbConsultation'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbConsultation = null;

    this.target = null;
  }
}
