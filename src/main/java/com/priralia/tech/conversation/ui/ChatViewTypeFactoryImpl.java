/*
 * Picks the layout resource that serves as each row's view type. Time rows get the time layout; a
 * message gets the right-hand bubble when its sender id matches the current user's id ignoring
 * case, and the left-hand bubble otherwise.
 */
package com.priralia.tech.conversation.ui;

import com.priralia.tech.R;
import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.conversation.domain.models.ChatTime;

public class ChatViewTypeFactoryImpl implements ChatAdapterFactory.ViewType {

    /**
     * Current user's id; it must not be null, since type(ChatItem) calls equalsIgnoreCase on it.
     */
    private String mUserIdSelf;

    public ChatViewTypeFactoryImpl(String _userIdSelf) {
        mUserIdSelf=_userIdSelf;
    }

    @Override
    public int type(ChatTime chatTime) {
        return R.layout.chat_time;
    }

    @Override
    public int type(ChatItem chatItem) {
        return (mUserIdSelf.equalsIgnoreCase(chatItem.getSender().getUserId()))?
                R.layout.chat_bubble_right:R.layout.chat_bubble_left;
    }
}
