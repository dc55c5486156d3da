/*
 * Fills the title and body fields of a magazine search holder from the row view and nulls them on
 * unbind.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the views of a magazine search row (layout_searched_magazine_row).
 */
public class SearchedMagazineAdapter$SearchedMagazineViewHolder_ViewBinding<T extends SearchedMagazineAdapter.SearchedMagazineViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchedMagazineAdapter$SearchedMagazineViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the id is missing or not a TextView; the text names the field.
    target.magazine_title = Utils.findRequiredViewAsType(source, R.id.magazine_title, "field 'magazine_title'", TextView.class);
    target.magazine_body = Utils.findRequiredViewAsType(source, R.id.magazine_body, "field 'magazine_body'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magazine_title = null;
    target.magazine_body = null;

    this.target = null;
  }
}
