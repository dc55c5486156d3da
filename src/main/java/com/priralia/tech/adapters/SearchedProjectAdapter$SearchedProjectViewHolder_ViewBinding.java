/*
 * Connects a SearchedProjectViewHolder's view fields to the views of its project row. The
 * constructor looks up each id in the row and stores the view in the holder, and unbind sets the
 * same fields back to null. A missing view, or one of another type, fails at construction with the
 * quoted field name.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of a project search row (layout_searched_project_row).
 */
public class SearchedProjectAdapter$SearchedProjectViewHolder_ViewBinding<T extends SearchedProjectAdapter.SearchedProjectViewHolder> implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public SearchedProjectAdapter$SearchedProjectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view with this id must be a RoundedImageView, the type the holder's field is declared
    // with.
    target.project_image = Utils.findRequiredViewAsType(source, R.id.project_image, "field 'project_image'", RoundedImageView.class);
    target.project_title = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'project_title'", TextView.class);
    target.project_details = Utils.findRequiredViewAsType(source, R.id.project_details, "field 'project_details'", TextView.class);
    target.ll_expert = Utils.findRequiredViewAsType(source, R.id.ll_expert, "field 'll_expert'", LinearLayout.class);
    target.expert_image = Utils.findRequiredViewAsType(source, R.id.expert_image, "field 'expert_image'", ImageView.class);
    target.expert_name = Utils.findRequiredViewAsType(source, R.id.expert_name, "field 'expert_name'", TextView.class);
    target.tv_saves = Utils.findRequiredViewAsType(source, R.id.tv_saves, "field 'tv_saves'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.project_image = null;
    target.project_title = null;
    target.project_details = null;
    target.ll_expert = null;
    target.expert_image = null;
    target.expert_name = null;
    target.tv_saves = null;

    this.target = null;
  }
}
