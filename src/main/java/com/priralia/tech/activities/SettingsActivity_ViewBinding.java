/*
 * Connects the settings layout to SettingsActivity. The constructor finds each required view in
 * the source, stores the switches and summary text views in the activity's fields, and installs
 * listeners that forward to the activity's handler methods. Each view that gets a listener is also
 * kept in a private field so unbind can detach it later. unbind clears the activity's fields,
 * removes every listener and drops the target. It can run only once, because a second call finds
 * the target null and throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * The type parameter lets the same binding serve SettingsActivity and its subclasses.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Activity receiving the views. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The view2131821xxx fields hold views only so unbind can remove the listeners set on them. Each
   * field holds one view from the constructor until unbind.
   */
  private View view2131821111;

  private View view2131821113;

  private View view2131821109;

  private View view2131821112;

  private View view2131821110;

  private View view2131821122;

  private View view2131821123;

  private View view2131821114;

  private View view2131821118;

  private View view2131821116;

  private View view2131821120;

  private View view2131821108;

  private View view2131821121;

  /**
   * Must run on the UI thread. findRequiredView fails when an id is missing from the source, so
   * the layout must contain every listed view. Each description string names the field and method
   * for that failure's message.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each switch listener passes the new checked state straight to the matching setter on the
    // activity. The CompoundButton cast is needed because setOnCheckedChangeListener is declared
    // on that type.
    view = Utils.findRequiredView(source, R.id.sw_following, "field 'sw_following' and method 'setFollowing'");
    target.sw_following = Utils.castView(view, R.id.sw_following, "field 'sw_following'", Switch.class);
    view2131821109 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setFollowing(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_saves, "field 'sw_saves' and method 'setSaves'");
    target.sw_saves = Utils.castView(view, R.id.sw_saves, "field 'sw_saves'", Switch.class);
    view2131821110 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setSaves(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_appreciations, "field 'sw_appreciations' and method 'setAppreciation'");
    target.sw_appreciations = Utils.castView(view, R.id.sw_appreciations, "field 'sw_appreciations'", Switch.class);
    view2131821111 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setAppreciation(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_messages, "field 'sw_messages' and method 'setMessages'");
    target.sw_messages = Utils.castView(view, R.id.sw_messages, "field 'sw_messages'", Switch.class);
    view2131821112 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setMessages(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_comments, "field 'sw_comments' and method 'setComments'");
    target.sw_comments = Utils.castView(view, R.id.sw_comments, "field 'sw_comments'", Switch.class);
    view2131821113 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setComments(p1);
      }
    });
    // The summary text views get no listener, so they are not kept in private fields, and unbind
    // only nulls the activity's references to them.
    target.tv_rooms_crumbs = Utils.findRequiredViewAsType(source, R.id.tv_rooms_crumbs, "field 'tv_rooms_crumbs'", TextView.class);
    target.tv_style_crumbs = Utils.findRequiredViewAsType(source, R.id.tv_style_crumbs, "field 'tv_style_crumbs'", TextView.class);
    target.tv_color_crumbs = Utils.findRequiredViewAsType(source, R.id.tv_color_crumbs, "field 'tv_color_crumbs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClickLogout'");
    view2131821122 = view;
    // The click listeners use DebouncingOnClickListener, which ignores rapid repeat clicks, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickDeleteAccount'");
    view2131821123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rooms, "method 'openroomPrefernces'");
    view2131821114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openroomPrefernces();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_colors, "method 'openColorPrefernces'");
    view2131821118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPrefernces();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_styles, "method 'openStylesPrefernces'");
    view2131821116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStylesPrefernces();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'openContact'");
    view2131821120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changepass, "method 'createPasswordDialog'");
    view2131821108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPasswordDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacypolicy, "method 'openPrivacyPolicy'");
    view2131821121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
  }

  /**
   * Overrides must call super. Throws if already unbound. Otherwise it nulls the activity's view
   * fields, detaches each listener before dropping its view, and finally clears the target.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sw_following = null;
    target.sw_saves = null;
    target.sw_appreciations = null;
    target.sw_messages = null;
    target.sw_comments = null;
    target.tv_rooms_crumbs = null;
    target.tv_style_crumbs = null;
    target.tv_color_crumbs = null;

    ((CompoundButton) view2131821109).setOnCheckedChangeListener(null);
    view2131821109 = null;
    ((CompoundButton) view2131821110).setOnCheckedChangeListener(null);
    view2131821110 = null;
    ((CompoundButton) view2131821111).setOnCheckedChangeListener(null);
    view2131821111 = null;
    ((CompoundButton) view2131821112).setOnCheckedChangeListener(null);
    view2131821112 = null;
    ((CompoundButton) view2131821113).setOnCheckedChangeListener(null);
    view2131821113 = null;
    view2131821122.setOnClickListener(null);
    view2131821122 = null;
    view2131821123.setOnClickListener(null);
    view2131821123 = null;
    view2131821114.setOnClickListener(null);
    view2131821114 = null;
    view2131821118.setOnClickListener(null);
    view2131821118 = null;
    view2131821116.setOnClickListener(null);
    view2131821116 = null;
    view2131821120.setOnClickListener(null);
    view2131821120 = null;
    view2131821108.setOnClickListener(null);
    view2131821108 = null;
    view2131821121.setOnClickListener(null);
    view2131821121 = null;

    this.target = null;
  }
}
