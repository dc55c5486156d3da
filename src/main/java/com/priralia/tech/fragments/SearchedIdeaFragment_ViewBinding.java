/*
 * Connects SearchedIdeaFragment's three view fields to views found in the given layout and routes
 * clicks on the sort icon to showDialogForSorting through a debouncing listener. unbind reverses
 * this by nulling the fields and removing the click listener.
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

public class SearchedIdeaFragment_ViewBinding<T extends SearchedIdeaFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the sort icon.
   */
  private View view2131821188;

  @UiThread
  public SearchedIdeaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing from source, and the quoted string names the field in
    // that failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searched_idea_list, "field 'recyclerView'", RecyclerView.class);
    target.bottom_tabs = Utils.findRequiredView(source, R.id.idea_search, "field 'bottom_tabs'");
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.bottom_tabs = null;
    target.empty_screen = null;

    view2131821188.setOnClickListener(null);
    view2131821188 = null;

    this.target = null;
  }
}
