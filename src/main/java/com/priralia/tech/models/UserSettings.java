/*
 * Holds a user's preferences: five on/off flags and three lists of chosen rooms, colors and
 * styles. The constructor turns every flag on and creates empty lists. A fresh object, or one Gson
 * builds with that constructor when keys are missing, therefore starts with all flags true and no
 * selections. Accessors read or replace single fields, and toString prints them all.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSettings implements Serializable {

    private boolean following;
    private boolean saves;
    private boolean appreciation;
    private boolean messages;
    private boolean comments;

    /**
     * The list keys are capitalized in JSON ("Rooms", "Color", "Styles"), while the flags use
     * their lower-case field names.
     */
    @SerializedName("Rooms")
    private List<String> rooms;

    @SerializedName("Color")
    private List<String> colors;

    @SerializedName("Styles")
    private List<String> styles;

    public UserSettings() {
        following = true;
        saves = true;
        appreciation = true;
        messages = true;
        comments = true;
        rooms = new ArrayList<>();
        colors = new ArrayList<>();
        styles = new ArrayList<>();
    }

    public boolean isAppreciation() {
        return appreciation;
    }

    public void setAppreciation(boolean appreciation) {
        this.appreciation = appreciation;
    }

    public boolean isComments() {
        return comments;
    }

    public void setComments(boolean comments) {
        this.comments = comments;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isMessages() {
        return messages;
    }

    public void setMessages(boolean messages) {
        this.messages = messages;
    }

    public boolean isSaves() {
        return saves;
    }

    public void setSaves(boolean saves) {
        this.saves = saves;
    }

    public List<String> getColors() {
        return colors;
    }

    /**
     * The list setters store whatever list they are given, including null, and the getters return
     * that live list.
     */
    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public List<String> getRooms() {
        return rooms;
    }

    public void setRooms(List<String> rooms) {
        this.rooms = rooms;
    }

    public List<String> getStyles() {
        return styles;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    /**
     * Calls toString on each list, so all three must be non-null here; a null passed to a list
     * setter makes this throw NullPointerException.
     */
    @Override
    public String toString() {
        return "\nfollowing : " + following + "\nsaves : "
                + saves + "\nappreciation : " + appreciation
                + "\nmessages : " + messages + "\ncomments : "
                + comments + "\nrooms : " + rooms.toString()
                + "\ncolors : " + colors.toString() + "\nstyles : " + styles.toString() + "\n";
    }


}
