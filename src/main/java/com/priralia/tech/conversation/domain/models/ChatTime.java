package com.priralia.tech.conversation.domain.models;

import com.priralia.tech.conversation.ui.ChatAdapterFactory;

/**
 * A date separator row of the chat list.
 */
public class ChatTime implements ChatAdapterViewModel {

    @Override
    public int type(ChatAdapterFactory.ViewType viewType) {
        return viewType.type(this);
    }
}
