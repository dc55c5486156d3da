/*
 * Builds the view holder for a view type that is a layout resource id. The time layout gets a
 * ChatBubbleTime, both bubble layouts get a ChatBubble carrying the long-press listener passed in,
 * and any other type yields null.
 */
package com.priralia.tech.conversation.ui;

import android.view.View;

import com.priralia.tech.R;

public class ChatViewHolderFactoryImpl implements ChatAdapterFactory.ViewHolder {
    private int mViewType;
    private View.OnLongClickListener mLongClickListener;

    public ChatViewHolderFactoryImpl(int viewType, View.OnLongClickListener longClickListener) {
        mViewType = viewType;
        mLongClickListener=longClickListener;
    }

    @Override
    public ChatAdapter.ViewHolderParent VH(View v) {
        ChatAdapter.ViewHolderParent viewHolder = null;
        switch (mViewType) {
            case R.layout.chat_time:
                viewHolder = new ChatAdapter.ChatBubbleTime(v);
                break;
            case R.layout.chat_bubble_left:
                viewHolder =new ChatAdapter.ChatBubble(v,mLongClickListener);
                break;
            case R.layout.chat_bubble_right:
                viewHolder =new ChatAdapter.ChatBubble(v,mLongClickListener);
                break;
            default:
        }
        return viewHolder;
    }
}
