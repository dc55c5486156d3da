/*
 * Binds PhotoOpenedActivity's views from a source view into the activity's fields and attaches
 * click handlers that call its methods; unbind undoes both. The constructor looks up each view by
 * id, casts it to the declared type and stores it on the target. For each clickable view it also
 * keeps its own reference, so unbind can still reach the view to remove the listener after the
 * target's fields are nulled. The binding is meant to be unbound once: a second unbind throws
 * because target is already null.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PhotoOpenedActivity_ViewBinding<T extends PhotoOpenedActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind; null here means the bindings
   * were already released.
   */
  protected T target;

  /**
   * These private View fields point at the same views as the target's fields. They exist so unbind
   * can detach listeners independently of the target. photoDetailsView has no matching target
   * field at all.
   */
  private View vBackArrowView;

  private View vUserImageView;

  private View vUserNameView;

  private View bShareView;

  private View bSaveView;

  private View bRecommendedView;

  private View btnDetailsView;

  private View moreSavesView;

  private View photoDetailsView;

  @UiThread
  public PhotoOpenedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with an exception if the id is absent from the source or
    // the view has another type. The quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Here the lookup and the cast are separate steps because the same View is needed both as the
    // typed field and as the listener's host.
    view = Utils.findRequiredView(source, R.id.vBackArrow, "field 'vBackArrow' and method 'goBack'");
    target.vBackArrow = Utils.castView(view, R.id.vBackArrow, "field 'vBackArrow'", ImageView.class);
    vBackArrowView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on back reaches
    // goBack only once. The anonymous class captures target, which is why the listener must be
    // removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack(
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.vUserImage, "field 'vUserImage' and method 'openUserProfile'");
    target.vUserImage = Utils.castView(view, R.id.vUserImage, "field 'vUserImage'", ImageView.class);
    vUserImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserProfile(
        );
      }
    });
    // The user name shares openUserProfile with the user image, so tapping either one opens the
    // same profile.
    view = Utils.findRequiredView(source, R.id.vUserName, "field 'vUserName' and method 'openUserProfile'");
    target.vUserName = Utils.castView(view, R.id.vUserName, "field 'vUserName'", TextView.class);
    vUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserProfile(
        );
      }
    });
    // The pager and the save counter are bound for display only and get no listener.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photoPager, "field 'mViewPager'", ViewPager.class);
    target.vNumSaves = Utils.findRequiredViewAsType(source, R.id.vNumSaves, "field 'vNumSaves'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_share, "field 'b_share' and method 'shareImage'");
    target.b_share = Utils.castView(view, R.id.b_share, "field 'b_share'", TextView.class);
    bShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImage(
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.b_save, "field 'b_save' and method 'saveImage'");
    target.b_save = Utils.castView(view, R.id.b_save, "field 'b_save'", TextView.class);
    bSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage(
        );
      }
    });
    target.photo_detail_gradient_layout = Utils.findRequiredViewAsType(source, R.id.photo_detail_gradient_layout, "field 'photo_detail_gradient_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_recommended, "field 'b_recommended' and method 'recommendUnReccmmend'");
    target.b_recommended = Utils.castView(view, R.id.b_recommended, "field 'b_recommended'", TextView.class);
    bRecommendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendUnReccmmend(
        );
      }
    });
    // btn_details and the photoDetails view further down both route to openDetails.
    view = Utils.findRequiredView(source, R.id.btn_details, "field 'btn_details' and method 'openDetails'");
    target.btn_details = Utils.castView(view, R.id.btn_details, "field 'btn_details'", Button.class);
    btnDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetails(
        );
      }
    });
    target.ll_saved_by = Utils.findRequiredViewAsType(source, R.id.ll_saved_by, "field 'll_saved_by'", LinearLayout.class);
    target.saved_user1 = Utils.findRequiredViewAsType(source, R.id.saved_user1, "field 'saved_user1'", RoundedImageView.class);
    target.saved_user2 = Utils.findRequiredViewAsType(source, R.id.saved_user2, "field 'saved_user2'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.more_saves, "field 'more_saves' and method 'openSavedUsers'");
    target.more_saves = Utils.castView(view, R.id.more_saves, "field 'more_saves'", Button.class);
    moreSavesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSavedUsers(
        );
      }
    });
    // photoDetails is bound only for its click. The message mentions just the method because no
    // field receives it.
    view = Utils.findRequiredView(source, R.id.photoDetails, "method 'openDetails'");
    photoDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetails(
        );
      }
    });
  }

  /**
   * Runs in a fixed order. First it nulls every target field, then strips listeners through the
   * private references, and only then clears target, so a failure part-way still leaves target
   * set.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding. Without it, the second call would fail later with a
    // NullPointerException on the first private view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.vBackArrow = null;
    target.vUserImage = null;
    target.vUserName = null;
    target.mViewPager = null;
    target.vNumSaves = null;
    target.b_share = null;
    target.b_save = null;
    target.photo_detail_gradient_layout = null;
    target.b_recommended = null;
    target.btn_details = null;
    target.ll_saved_by = null;
    target.saved_user1 = null;
    target.saved_user2 = null;
    target.more_saves = null;

    // Setting the listener to null drops the anonymous listener and with it the reference to the
    // activity. The views then no longer keep that activity reachable.
    vBackArrowView.setOnClickListener(null);
    vBackArrowView = null;
    vUserImageView.setOnClickListener(null);
    vUserImageView = null;
    vUserNameView.setOnClickListener(null);
    vUserNameView = null;
    bShareView.setOnClickListener(null);
    bShareView = null;
    bSaveView.setOnClickListener(null);
    bSaveView = null;
    bRecommendedView.setOnClickListener(null);
    bRecommendedView = null;
    btnDetailsView.setOnClickListener(null);
    btnDetailsView = null;
    moreSavesView.setOnClickListener(null);
    moreSavesView = null;
    photoDetailsView.setOnClickListener(null);
    photoDetailsView = null;

    // Clearing target last is what makes the null check above reject any later call.
    this.target = null;
  }
}
