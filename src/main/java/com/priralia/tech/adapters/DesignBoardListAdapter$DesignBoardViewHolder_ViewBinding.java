/*
 * Finds each view of a design board card inside the given row and stores it on the matching field
 * of the holder. unbind() later sets those same fields back to null. The constructor must run
 * before the holder touches its views. unbind() may be called only once, because a second call
 * throws.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of a design board card (layout_design_board_card).
 */
public class DesignBoardListAdapter$DesignBoardViewHolder_ViewBinding<T extends DesignBoardListAdapter.DesignBoardViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. unbind() sets it to null, and the null is what marks this
   * binding as cleared.
   */
  protected T target;

  @UiThread
  public DesignBoardListAdapter$DesignBoardViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind() can reach the same holder's fields later.
    this.target = target;

    // Each lookup matches a layout id with a field and a view class. The quoted text names the
    // field in the exception that is raised when the view is missing or has a different type.
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", RoundedImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.ll_db_photos = Utils.findRequiredViewAsType(source, R.id.ll_db_photos, "field 'll_db_photos'", LinearLayout.class);
    target.db_image1 = Utils.findRequiredViewAsType(source, R.id.db_image1, "field 'db_image1'", RoundedImageView.class);
    target.db_image2 = Utils.findRequiredViewAsType(source, R.id.db_image2, "field 'db_image2'", RoundedImageView.class);
    target.db_image3 = Utils.findRequiredViewAsType(source, R.id.db_image3, "field 'db_image3'", RoundedImageView.class);
    target.db_title = Utils.findRequiredViewAsType(source, R.id.db_title, "field 'db_title'", TextView.class);
    target.db_counts = Utils.findRequiredViewAsType(source, R.id.db_counts, "field 'db_counts'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind() the target is null, so a repeated call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_user = null;
    target.userImage = null;
    target.user_name = null;
    target.tv_follow = null;
    target.ll_db_photos = null;
    target.db_image1 = null;
    target.db_image2 = null;
    target.db_image3 = null;
    target.db_title = null;
    target.db_counts = null;
    target.tv_share = null;

    // Nulling the reference arms the guard above for any later call.
    this.target = null;
  }
}
