package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.conversation.domain.models.ChatItem;

import java.io.Serializable;
import java.util.List;

/**
 * One chat thread as returned by the server; the id also accepts the snake_case key thread_id.
 */
public class ConversationThread implements Serializable {

    @SerializedName(value = "threadCreatedAt")
    private String createdAt;

    @SerializedName(value = "participants")
    private List<User> participants;

    @SerializedName(value = "threadId", alternate = {"thread_id"})
    private String id;

    @SerializedName(value = "latestMessage")
    private ChatItem chatItem;

    @SerializedName(value = "unseenMessages")
    private int unreadChats;

    public int getUnreadChats() {
        return unreadChats;
    }

    public void setUnreadChats(int unreadChats) {
        this.unreadChats = unreadChats;
    }

    public ChatItem getChatItem() {
        return chatItem;
    }

    public void setChatItem(ChatItem chatItem) {
        this.chatItem = chatItem;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<User> getParticipants() {
        return participants;
    }

    public void setParticipants(List<User> participants) {
        this.participants = participants;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when participants or chatItem is null, for example on a
        // thread built before either was set.
        return ConversationThread.class.getName() + " [createdAt: " + createdAt + ", threadId: "
                + id + ", numParticipants: " + participants.size()
                + ", lastMessage: " + chatItem.getMessage() + ", msgId: " + chatItem.getId() + "]";
    }

    /**
     * Any nonzero count, negative ones included, counts as unread.
     */
    public boolean hasUnreadChats() {
        return unreadChats != 0;
    }

    /**
     * Copies only the unread count and the latest message from rhs; id, participants and createdAt
     * are left unchanged.
     */
    public void update(ConversationThread rhs) {
        unreadChats = rhs.getUnreadChats();
        chatItem = rhs.getChatItem();
    }
}
