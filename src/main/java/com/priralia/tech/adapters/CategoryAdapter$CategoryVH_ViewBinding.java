/*
 * Binds the three views of a CategoryAdapter.CategoryVH from its inflated row and clears them
 * again on unbind. The constructor looks up each id under the source view and throws, naming the
 * field, if a view is absent or of another class. unbind nulls the fields and the target, so a
 * second call throws IllegalStateException.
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

public class CategoryAdapter$CategoryVH_ViewBinding<T extends CategoryAdapter.CategoryVH> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryAdapter$CategoryVH_ViewBinding(T target, View source) {
    this.target = target;

    target.category_type = Utils.findRequiredViewAsType(source, R.id.category_type, "field 'category_type'", TextView.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.ic_category = Utils.findRequiredViewAsType(source, R.id.ic_category, "field 'ic_category'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.category_type = null;
    target.ll_category = null;
    target.ic_category = null;

    this.target = null;
  }
}
