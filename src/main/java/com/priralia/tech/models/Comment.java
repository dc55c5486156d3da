package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment on a link (GET/POST /links/{linkid}/comments). Serializable because Photo holds a list
 * of them. status 2 means hidden by the expert; time is an ISO-8601 string.
 */
public class Comment implements Serializable {

    @SerializedName("commentId")
    private int id;

    @SerializedName("text")
    private String text;

    @SerializedName("status")
    private int status;

    @SerializedName("time")
    private String time;

    /**
     * The commenter's id, sent when posting; the server answers with the full user.
     */
    @SerializedName("userid")
    private String userid;

    @SerializedName("user")
    private User user;

    /**
     * The commented view; its project's user is the expert who may hide the comment.
     */
    @SerializedName("view")
    private Photo view;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Photo getView() {
        return view;
    }

    public void setPhoto(Photo photo) {
        this.view = photo;
    }
}
