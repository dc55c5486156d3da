/*
 * Binds four views from an inflated layout onto fields of a featured-product view holder, and
 * releases them later. The constructor finds each view by id under the source view and assigns it
 * to the target field, cast to that field's class. unbind nulls those fields and the stored
 * target, so each binding can be released once.
 */
package com.priralia.tech.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FeaturedProductVH_ViewBinding<T extends FeaturedProductVH> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the id is missing or the view has the wrong type, so the layout
   * must hold all four ids.
   */
  @UiThread
  public FeaturedProductVH_ViewBinding(T target, View source) {
    this.target = target;

    target.featured_list = Utils.findRequiredViewAsType(source, R.id.featured_list, "field 'featured_list'", RecyclerView.class);
    target.tv_see_more = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
    target.rl_see_more = Utils.findRequiredViewAsType(source, R.id.rl_see_more, "field 'rl_see_more'", RelativeLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.featured_list = null;
    target.tv_see_more = null;
    target.rl_see_more = null;
    target.category = null;

    this.target = null;
  }
}
