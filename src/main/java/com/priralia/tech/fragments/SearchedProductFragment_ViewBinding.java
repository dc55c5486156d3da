/*
 * Connects SearchedProductFragment to its inflated layout. The constructor fills the three view
 * fields through required lookups and routes taps on sort_icon to showDialogForSorting through a
 * debouncing click listener. unbind reverses this by nulling those fields and removing that
 * listener.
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

public class SearchedProductFragment_ViewBinding<T extends SearchedProductFragment> implements Unbinder {
  protected T target;

  private View view2131821188;

  @UiThread
  public SearchedProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListSearchedProduct = Utils.findRequiredViewAsType(source, R.id.searched_product_list, "field 'mListSearchedProduct'", RecyclerView.class);
    target.bottom_tabs = Utils.findRequiredView(source, R.id.product_search, "field 'bottom_tabs'");
    target.empty_screen = Utils.findRequiredViewAsType(source, R.id.empty_screen, "field 'empty_screen'", RelativeLayout.class);
    // The view is kept so that unbind can detach its listener later.
    View view = Utils.findRequiredView(source, R.id.sort_icon, "method 'showDialogForSorting'");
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListSearchedProduct = null;
    target.bottom_tabs = null;
    target.empty_screen = null;

    view2131821188.setOnClickListener(null);
    view2131821188 = null;

    this.target = null;
  }
}
