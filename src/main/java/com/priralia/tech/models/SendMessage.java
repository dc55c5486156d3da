package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * One outgoing chat message, sent as {"message": ...} or inside SendNewMessage.
 */
public class SendMessage {
    @SerializedName("message")
    private String message;
    @SerializedName("sender")
    private String senderId;

    public SendMessage(String message, String senderId) {
        this.message = message;
        this.senderId = senderId;
    }
}
