/*
 * Binds the list, the empty screen and the bottom tab view of SearchedExpertFragment, and routes
 * sort icon clicks to showDialogForSorting. unbind reverses all of this.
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

public class SearchedExpertFragment_ViewBinding<T extends SearchedExpertFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the sort icon.
   */
  private View view2131821188;

  @UiThread
  public SearchedExpertFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListSearchedExpert = Utils.findRequiredViewAsType(source, R.id.searched_expert_list, "field 'mListSearchedExpert'", RecyclerView.class);
    // findRequiredView is used here because the field's type is plain View, so no cast is needed.
    target.bottom_tabs = Utils.findRequiredView(source, R.id.expert_search, "field 'bottom_tabs'");
    target.empty_screen = Utils.findRequiredViewAsType(source, R.id.empty_screen, "field 'empty_screen'", RelativeLayout.class);
    view2131821188 = Utils.findRequiredView(source, R.id.sort_icon, "method 'showDialogForSorting'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // opens one dialog.
    view2131821188.setOnClickListener(new DebouncingOnClickListener() {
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
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListSearchedExpert = null;
    target.bottom_tabs = null;
    target.empty_screen = null;

    // Detaching the listener stops later clicks from reaching a fragment whose bindings are
    // cleared.
    view2131821188.setOnClickListener(null);
    view2131821188 = null;

    this.target = null;
  }
}
