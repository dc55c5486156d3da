/*
 * Generated ButterKnife binding for DesignBoardFragment. The constructor looks up six required
 * views in the inflated layout and writes them into the fragment's fields, and unbind nulls them
 * again. Each lookup throws if its id is missing or the view has the wrong type, and the quoted
 * field name appears in the error message. No click listeners are set here; the fragment attaches
 * its own in onCreateView. unbind can run only once, because it clears target and a second call
 * throws IllegalStateException.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class DesignBoardFragment_ViewBinding<T extends DesignBoardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DesignBoardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListDesignBoard = Utils.findRequiredViewAsType(source, R.id.list_design_board, "field 'mListDesignBoard'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flip, "field 'viewFlipper'", ViewFlipper.class);
    target.vSwipeRefreshDesignBoard = Utils.findRequiredViewAsType(source, R.id.vSwipeRefreshDesignBoard, "field 'vSwipeRefreshDesignBoard'", SwipeRefreshLayout.class);
    target.vCancel = Utils.findRequiredViewAsType(source, R.id.vCancel, "field 'vCancel'", ImageView.class);
    target.update_layout = Utils.findRequiredViewAsType(source, R.id.ll_db_update_layout, "field 'update_layout'", ViewGroup.class);
    target.create_db = Utils.findRequiredViewAsType(source, R.id.create_db, "field 'create_db'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListDesignBoard = null;
    target.viewFlipper = null;
    target.vSwipeRefreshDesignBoard = null;
    target.vCancel = null;
    target.update_layout = null;
    target.create_db = null;

    this.target = null;
  }
}
