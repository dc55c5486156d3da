package com.priralia.tech.models;

import com.priralia.tech.conversation.domain.models.ChatItem;

/**
 * A message of /threads/{threadid}/messages as RestClient names it; the same payload as ChatItem.
 */
public class MessageItem extends ChatItem {
}
