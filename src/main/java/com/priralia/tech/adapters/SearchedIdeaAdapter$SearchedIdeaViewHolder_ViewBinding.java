/*
 * Fills the four view fields of a photo search holder from the cell view and nulls them on unbind.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of a photo search cell (layout_searched_idea_row).
 */
public class SearchedIdeaAdapter$SearchedIdeaViewHolder_ViewBinding<T extends SearchedIdeaAdapter.SearchedIdeaViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchedIdeaAdapter$SearchedIdeaViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a RoundedImageView; the text names the
    // field.
    target.idea_image = Utils.findRequiredViewAsType(source, R.id.idea_image, "field 'idea_image'", RoundedImageView.class);
    target.expert_image = Utils.findRequiredViewAsType(source, R.id.expert_image, "field 'expert_image'", ImageView.class);
    target.expert_name = Utils.findRequiredViewAsType(source, R.id.expert_name, "field 'expert_name'", TextView.class);
    target.tv_saves = Utils.findRequiredViewAsType(source, R.id.tv_saves, "field 'tv_saves'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idea_image = null;
    target.expert_image = null;
    target.expert_name = null;
    target.tv_saves = null;

    // Clearing target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
