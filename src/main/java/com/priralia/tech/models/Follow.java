package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * One row of /users/{userid}/followers|following|appreciators: the two users of the relation.
 */
public class Follow {
    @SerializedName("follower")
    private User follower;
    @SerializedName("following")
    private User following;

    public User getFollower() {
        return follower;
    }

    public User getFollowing() {
        return following;
    }
}
