/*
 * Connects SearchedMagazineFragment's view fields to the views with matching ids in the inflated
 * layout and routes clicks on the sort icon to showDialogForSorting through a debouncing click
 * listener. unbind reverses this by nulling the fields and detaching the listener, and works only
 * once per binding.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SearchedMagazineFragment_ViewBinding<T extends SearchedMagazineFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the sort icon so unbind can remove its click listener.
   */
  private View view2131821188;

  @UiThread
  public SearchedMagazineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field or method, when its id is missing from
    // the layout.
    target.mListSearchedMagazine = Utils.findRequiredViewAsType(source, R.id.searched_magazine_list, "field 'mListSearchedMagazine'", RecyclerView.class);
    target.bottom_tabs = Utils.findRequiredView(source, R.id.magazine_search, "field 'bottom_tabs'");
    target.empty_screen = Utils.findRequiredViewAsType(source, R.id.empty_screen, "field 'empty_screen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sort_icon, "method 'showDialogForSorting'");
    view2131821188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogForSorting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListSearchedMagazine = null;
    target.bottom_tabs = null;
    target.empty_screen = null;

    view2131821188.setOnClickListener(null);
    view2131821188 = null;

    this.target = null;
  }
}
