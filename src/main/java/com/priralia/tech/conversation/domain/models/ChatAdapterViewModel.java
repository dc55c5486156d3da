/*
 * Marks items the chat list shows; each reports its view type through a
 * ChatAdapterFactory.ViewType resolver.
 */
package com.priralia.tech.conversation.domain.models;

import com.priralia.tech.conversation.ui.ChatAdapterFactory;

public interface ChatAdapterViewModel {
    int type(ChatAdapterFactory.ViewType viewType);
}
