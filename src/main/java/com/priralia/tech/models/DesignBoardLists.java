/*
 * Wraps a DesignBoard with its follower count, kept as the raw "followers" string, and a list of
 * card photo strings. Gson fills each field from the key named in its annotation.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DesignBoardLists implements Serializable {
    @SerializedName("cardphotos")
    private ArrayList<String> cardphotos;
    @SerializedName("followers")
    private String followers;
    @SerializedName("designboard")
    private DesignBoard designboard;

    public DesignBoard getDesignboard() {
        return designboard;
    }

    public void setDesignboard(DesignBoard designboard) {
        this.designboard = designboard;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getCardphotos() {
        return cardphotos;
    }

    public void setCardphotos(ArrayList<String> cardphotos) {
        this.cardphotos = cardphotos;
    }
}
