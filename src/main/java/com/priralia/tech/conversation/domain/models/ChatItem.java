package com.priralia.tech.conversation.domain.models;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.conversation.ui.ChatAdapterFactory;
import com.priralia.tech.models.User;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message of a thread (GET/POST /threads/{threadid}/messages, and a thread's
 * "latestMessage"). Serializable because ConversationThread is.
 */
public class ChatItem implements ChatAdapterViewModel, Serializable {

    @SerializedName("messageId")
    private String id;

    @SerializedName("message")
    private String message;

    @SerializedName("sender")
    private User sender;

    /**
     * Ids of the users who deleted this message for themselves.
     */
    @SerializedName("trash")
    private List<String> trash;

    @Override
    public int type(ChatAdapterFactory.ViewType viewType) {
        return viewType.type(this);
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }

    public boolean isPresentInTrash(String userId) {
        return trash != null && trash.contains(userId);
    }
}
