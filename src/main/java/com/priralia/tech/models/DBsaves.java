/*
 * Gson-mapped saved item that pairs a Photo, read from the JSON key "link", with its save time,
 * kept as the raw "saveAt" string.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DBsaves implements Serializable {

    @SerializedName("link")
    private Photo photo;

    @SerializedName("saveAt")
    private String savedAt;

    public String getSavedAt() {
        return savedAt;
    }

    public void setSavedAt(String savedAt) {
        this.savedAt = savedAt;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}
