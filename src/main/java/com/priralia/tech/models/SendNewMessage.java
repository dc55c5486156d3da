package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body that opens a thread (POST /threads, as {"threads": ...}): the first messages and the ids
 * of the participants.
 */
public class SendNewMessage {
    @SerializedName("messages")
    private List<SendMessage> messages;
    @SerializedName("participants")
    private List<String> participants;

    public SendNewMessage(List<SendMessage> messages, List<String> participants) {
        this.messages = messages;
        this.participants = participants;
    }
}
