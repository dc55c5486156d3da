/*
 * Fills five of the activity's view fields from the inflated layout when the binding is
 * constructed. unbind sets the same five fields back to null and then drops the target. Each
 * lookup fails at once with an error that names its field if the id is missing or the view has
 * another type. Nothing in this binding is wired to a click.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Binds the comment list, the input box, the commenter image and the toolbar views.
 */
public class CommentsActivity_ViewBinding<T extends CommentsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call checks both presence and class, so a layout change that swaps a view type fails
    // here rather than at first use.
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.comments_list, "field 'commentsList'", RecyclerView.class);
    target.comment_here = Utils.findRequiredViewAsType(source, R.id.comment_here, "field 'comment_here'", EditText.class);
    target.commentersimage = Utils.findRequiredViewAsType(source, R.id.commentersimage, "field 'commentersimage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentsList = null;
    target.comment_here = null;
    target.commentersimage = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // Dropping the target lets the activity be collected even if this binding object is kept.
    this.target = null;
  }
}
