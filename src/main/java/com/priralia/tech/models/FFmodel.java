package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a follow or unfollow, sent as {"followers": ...}: who follows whom, by user id.
 */
public class FFmodel {
    @SerializedName("follower")
    private String followerUserId;
    @SerializedName("following")
    private String followedUserId;

    public FFmodel(String followerUserId, String followedUserId) {
        this.followerUserId = followerUserId;
        this.followedUserId = followedUserId;
    }
}
