/*
 * Attaches a PhotoDetailActivity's view fields to views found in a source view tree and routes
 * four click targets to its showProfile, showProject, showSimilarPhotos and showComments methods.
 * The constructor does all lookups and listener wiring on the UI thread, once the layout holding
 * those ids exists. The four clicked views are kept in fields so that unbind can later detach
 * their listeners. unbind clears the activity's fields and listeners and drops the target, so it
 * may run only once.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings are already cleared.
   */
  protected T target;

  /**
   * Each of the four view fields holds a view that gets a click listener in the constructor and is
   * kept only so unbind can remove it.
   */
  private View view2131821050;

  private View view2131821053;

  private View view2131821054;

  private View view2131821219;

  @UiThread
  public PhotoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source tree or the view is not of the given
    // class; the quoted text names the field in that error.
    target.expertName = Utils.findRequiredViewAsType(source, R.id.expertName, "field 'expertName'", TextView.class);
    target.aprreciate_count = Utils.findRequiredViewAsType(source, R.id.aprreciate_count, "field 'aprreciate_count'", TextView.class);
    target.photo_title = Utils.findRequiredViewAsType(source, R.id.photo_title, "field 'photo_title'", TextView.class);
    target.photo_description = Utils.findRequiredViewAsType(source, R.id.photo_description, "field 'photo_description'", TextView.class);
    target.photo_type_room = Utils.findRequiredViewAsType(source, R.id.photo_type_room, "field 'photo_type_room'", TextView.class);
    target.photo_type_style = Utils.findRequiredViewAsType(source, R.id.photo_type_style, "field 'photo_type_style'", TextView.class);
    target.photo_type_color = Utils.findRequiredViewAsType(source, R.id.photo_type_color, "field 'photo_type_color'", TextView.class);
    target.photo_type_size = Utils.findRequiredViewAsType(source, R.id.photo_type_size, "field 'photo_type_size'", TextView.class);
    target.expertImageLayout = Utils.findRequiredViewAsType(source, R.id.expertImageLayout, "field 'expertImageLayout'", CircleImageView.class);
    target.accountHoldersImage = Utils.findRequiredViewAsType(source, R.id.accountHoldersImage, "field 'accountHoldersImage'", CircleImageView.class);
    target.comment_here = Utils.findRequiredViewAsType(source, R.id.comment_here, "field 'comment_here'", TextView.class);
    // Here the field name and the layout id differ: comments_section is bound to the
    // comments_in_photo_detail view.
    target.comments_section = Utils.findRequiredViewAsType(source, R.id.comments_in_photo_detail, "field 'comments_section'", LinearLayout.class);
    target.time_stamp = Utils.findRequiredViewAsType(source, R.id.tv_photo_detail_time_stamp, "field 'time_stamp'", TextView.class);
    // The local view variable is reused for all four click targets, so each view is saved in its
    // own field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.ll_expertInfo, "method 'showProfile'");
    view2131821050 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_photos, "method 'showProject'");
    view2131821053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.similar_photos, "method 'showSimilarPhotos'");
    view2131821054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSimilarPhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment_here, "method 'showComments'");
    view2131821219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showComments();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so these bindings are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expertName = null;
    target.aprreciate_count = null;
    target.photo_title = null;
    target.photo_description = null;
    target.photo_type_room = null;
    target.photo_type_style = null;
    target.photo_type_color = null;
    target.photo_type_size = null;
    target.expertImageLayout = null;
    target.accountHoldersImage = null;
    target.comment_here = null;
    target.comments_section = null;
    target.time_stamp = null;

    // Removing the listeners breaks the view-to-activity references that the listeners hold.
    view2131821050.setOnClickListener(null);
    view2131821050 = null;
    view2131821053.setOnClickListener(null);
    view2131821053 = null;
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131821219.setOnClickListener(null);
    view2131821219 = null;

    // Clearing target makes any later unbind call hit the guard above and throw.
    this.target = null;
  }
}
