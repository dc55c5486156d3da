/*
 * Fills the activity's five design board views from the inflated layout when the binding is
 * constructed. unbind nulls the same five fields and then the target. Each lookup fails at once
 * with an error naming its field if the id is missing or the view has another type. No listeners
 * are attached, so unbind only has to clear references.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the board's owner and notes lines, its photo grid, the empty-state text and the view
 * flipper between them.
 */
public class DesignBoardActivity_ViewBinding<T extends DesignBoardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DesignBoardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view stops binding at the first failing line, and the fields after it
    // stay unset.
    target.vBoardOwner = Utils.findRequiredViewAsType(source, R.id.vBoardOwner, "field 'vBoardOwner'", TextView.class);
    target.vBoardNotes = Utils.findRequiredViewAsType(source, R.id.vBoardNotes, "field 'vBoardNotes'", TextView.class);
    target.vBoardPhotosRecycler = Utils.findRequiredViewAsType(source, R.id.vBoardPhotosRecycler, "field 'vBoardPhotosRecycler'", RecyclerView.class);
    target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.vEmptyText, "field 'vEmptyText'", TextView.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vBoardOwner = null;
    target.vBoardNotes = null;
    target.vBoardPhotosRecycler = null;
    target.vEmptyText = null;
    target.viewflipper = null;

    // Releasing the target keeps a retained binding from holding the activity.
    this.target = null;
  }
}
