/*
 * Fills the four view fields of an expert search holder from the row view and clears them again on
 * unbind.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the views of an expert search row (layout_searched_expert_row).
 */
public class SearchedExpertAdapter$SearchedExpertViewHolder_ViewBinding<T extends SearchedExpertAdapter.SearchedExpertViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchedExpertAdapter$SearchedExpertViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the text names
    // the field in that failure.
    target.ll_searched_expert = Utils.findRequiredViewAsType(source, R.id.ll_searched_expert, "field 'll_searched_expert'", LinearLayout.class);
    target.expert_name = Utils.findRequiredViewAsType(source, R.id.expert_name, "field 'expert_name'", TextView.class);
    target.expert_city = Utils.findRequiredViewAsType(source, R.id.expert_city, "field 'expert_city'", TextView.class);
    target.expert_service = Utils.findRequiredViewAsType(source, R.id.expert_service, "field 'expert_service'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_searched_expert = null;
    target.expert_name = null;
    target.expert_city = null;
    target.expert_service = null;

    // Dropping the target ends this binding's reference to the holder.
    this.target = null;
  }
}
