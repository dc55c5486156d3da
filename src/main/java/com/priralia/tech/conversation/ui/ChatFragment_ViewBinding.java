/*
 * Connects ChatFragment's annotated view fields to an inflated layout and routes send-button
 * clicks to sendMessage. The constructor looks up each view by id in source, checks its type, and
 * stores it in the target's package-visible fields. A missing id or a wrong type fails here, with
 * the quoted field description in the error. unbind reverses this by clearing every field and the
 * click listener, and it may run only once per binding.
 */
package com.priralia.tech.conversation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the send button view so unbind can detach the click listener set in the constructor.
   */
  private View view2131821431;

  @UiThread
  public ChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vChatLoader = Utils.findRequiredViewAsType(source, R.id.vChatLoader, "field 'vChatLoader'", SwipeRefreshLayout.class);
    target.vChatMessagesRecycler = Utils.findRequiredViewAsType(source, R.id.vChatMessagesRecycler, "field 'vChatMessagesRecycler'", RecyclerView.class);
    target.vMessageEditBox = Utils.findRequiredViewAsType(source, R.id.vMessageEditBox, "field 'vMessageEditBox'", EditText.class);
    target.vImageSelf = Utils.findRequiredViewAsType(source, R.id.vImageSelf, "field 'vImageSelf'", ImageView.class);
    target.vSendMsgSwitcher = Utils.findRequiredViewAsType(source, R.id.vSendMsgSwitcher, "field 'vSendMsgSwitcher'", ViewSwitcher.class);
    // Looked up without a type check first, because the same view both fills vSendButton and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.vSendButton, "field 'vSendButton' and method 'sendMessage'");
    target.vSendButton = Utils.castView(view, R.id.vSendButton, "field 'vSendButton'", ImageView.class);
    view2131821431 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls sendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.vSendProgress = Utils.findRequiredViewAsType(source, R.id.vSendProgress, "field 'vSendProgress'", ProgressBar.class);
    target.chatFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipperchat, "field 'chatFlipper'", ViewFlipper.class);
    target.eChatAvatar = Utils.findRequiredViewAsType(source, R.id.chat_user_avatar, "field 'eChatAvatar'", ImageView.class);
    target.eSelfAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'eSelfAvatar'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vChatLoader = null;
    target.vChatMessagesRecycler = null;
    target.vMessageEditBox = null;
    target.vImageSelf = null;
    target.vSendMsgSwitcher = null;
    target.vSendButton = null;
    target.vSendProgress = null;
    target.chatFlipper = null;
    target.eChatAvatar = null;
    target.eSelfAvatar = null;

    // Removing the listener drops its reference to the target, so the button no longer calls into
    // the fragment after unbinding.
    view2131821431.setOnClickListener(null);
    view2131821431 = null;

    this.target = null;
  }
}
