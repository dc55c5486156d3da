/*
 * Wires SearchedProjectFragment to its layout the way ButterKnife bindings do: the constructor
 * looks up three required views by id into the fragment's fields and routes clicks on the sort
 * icon to showDialogForSorting through a debouncing listener. unbind reverses each step and may
 * run only once.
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

public class SearchedProjectFragment_ViewBinding<T extends SearchedProjectFragment> implements Unbinder {
  protected T target;

  private View sortIconView;

  @UiThread
  public SearchedProjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListSearchedProject = Utils.findRequiredViewAsType(source, R.id.searched_project_list, "field 'mListSearchedProject'", RecyclerView.class);
    target.bottom_tabs = Utils.findRequiredView(source, R.id.project_search, "field 'bottom_tabs'");
    target.empty_screen = Utils.findRequiredViewAsType(source, R.id.empty_screen, "field 'empty_screen'", RelativeLayout.class);
    // Kept in a field so unbind can detach its click listener.
    sortIconView = Utils.findRequiredView(source, R.id.sort_icon, "method 'showDialogForSorting'");
    sortIconView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSearchedProject = null;
    target.bottom_tabs = null;
    target.empty_screen = null;

    sortIconView.setOnClickListener(null);
    sortIconView = null;
  }
}
