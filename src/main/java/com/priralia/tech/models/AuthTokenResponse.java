/*
 * Response exposing the unread thread count from "unreadThreads" and a user read under the plain
 * field name "user".
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

public class AuthTokenResponse {
    @SerializedName("unreadThreads")
    private int unreadThreadsCount;

    public int getUnreadThreadsCount() {
        return unreadThreadsCount;
    }

    public User getUser() {
        return user;
    }

    private User user;

}
