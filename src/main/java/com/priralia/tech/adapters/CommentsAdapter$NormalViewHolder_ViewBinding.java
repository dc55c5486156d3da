/*
 * Binds the views of a comment row to its CommentsAdapter.NormalViewHolder fields. The constructor
 * looks up each view by id in the inflated row and assigns it to the holder. ButterKnife's Utils
 * fails with the quoted field description if a view is absent or of the wrong type. unbind clears
 * the same fields and its own reference, so it may run only once after construction.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class CommentsAdapter$NormalViewHolder_ViewBinding<T extends CommentsAdapter.NormalViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentsAdapter$NormalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field named userImage is filled from the view with id userImageLayout, cast to
    // ImageView.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImageLayout, "field 'userImage'", ImageView.class);
    target.commentersName = Utils.findRequiredViewAsType(source, R.id.commentersName, "field 'commentersName'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.commentDate = Utils.findRequiredViewAsType(source, R.id.commentDate, "field 'commentDate'", TextView.class);
    target.txt_hide = Utils.findRequiredViewAsType(source, R.id.txt_hide, "field 'txt_hide'", TextView.class);
    target.txt_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txt_delete'", TextView.class);
    // Looked up without a type check, since the holder declares this field as a plain View.
    target.commentersNameLayout = Utils.findRequiredView(source, R.id.commentersNameLayout, "field 'commentersNameLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so a second unbind call throws here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userImage = null;
    target.commentersName = null;
    target.comment = null;
    target.commentDate = null;
    target.txt_hide = null;
    target.txt_delete = null;
    target.commentersNameLayout = null;

    this.target = null;
  }
}
