/*
 * Gson-mapped design board record: handle, title, id, creation date and status strings, notes, two
 * counts, a thumbnail, a photo count and the owning User. The short constructors set only the
 * title, or the title and notes, for a board built locally. update copies most fields from another
 * board into this one.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DesignBoard implements Serializable {


    public String getDbHandle() {
        return dbHandle;
    }

    public void setDbHandle(String dbHandle) {
        this.dbHandle = dbHandle;
    }

    /**
     * This annotation still applies to dbHandle despite the blank line that follows it.
     */
    @SerializedName("dbHandle")

    private String dbHandle;
    @SerializedName("dbTitle")
    private String dbTitle;
    @SerializedName("dbId")
    private String dbId;
    @SerializedName("dbCreatedAt")
    private String dbCreatedDate;
    @SerializedName("dbStatus")
    private String dbStatus;
    @SerializedName("dbNotes")
    private String dbNotes;
    /**
     * JSON "viewCount" goes to dbNumSaves, while "viewed" goes to viewdCount, so the two counts
     * come from different keys.
     */
    @SerializedName("viewCount")
    private int dbNumSaves;
    @SerializedName("designboardThumbnailImage")
    private String dbThumbnail;
    /**
     * Kept as a String, not a number, exactly as it arrives in the JSON.
     */
    @SerializedName("photoCount")
    private String photoCount;

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public int getViewdCount() {
        return viewdCount;
    }

    public void setViewdCount(int viewdCount) {
        this.viewdCount = viewdCount;
    }

    @SerializedName("viewed")
    private int viewdCount;
    @SerializedName("user")
    private User user;

    public DesignBoard() {
    }

    /**
     * Every other field stays null or 0 until it is set.
     */
    public DesignBoard(String name, String description){
        this.dbTitle = name;
        this.dbNotes = description;
    }
    public DesignBoard(String name) {

        this.dbTitle = name;
    }
    public String getDbThumbnail() {
        return dbThumbnail;
    }

    public void setDbThumbnail(String dbThumbnail) {
        this.dbThumbnail = dbThumbnail;
    }

    public int getDbNumSaves() {
        return dbNumSaves;
    }

    public void setDbNumSaves(int dbNumSaves) {
        this.dbNumSaves = dbNumSaves;
    }

    public String getDbTitle() {
        return dbTitle;
    }

    public void setDbTitle(String dbTitle) {
        this.dbTitle = dbTitle;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getDbCreatedDate() {
        return dbCreatedDate;
    }

    public void setDbCreatedDate(String dbCreatedDate) {
        this.dbCreatedDate = dbCreatedDate;
    }

    public String getDbStatus() {
        return dbStatus;
    }

    public void setDbStatus(String dbStatus) {
        this.dbStatus = dbStatus;
    }

    public String getDbNotes() {
        return dbNotes;
    }

    public void setDbNotes(String dbNotes) {
        this.dbNotes = dbNotes;
    }

    /**
     * Copies seven fields from the argument: title, creation date, id, notes, save count, status
     * and thumbnail. dbHandle, photoCount, viewdCount and user keep their current values, so they
     * must be set separately when refreshing a board. A null argument throws NullPointerException.
     */
    public void update(DesignBoard designBoard) {
        dbTitle = designBoard.getDbTitle();
        dbCreatedDate = designBoard.getDbCreatedDate();
        dbId = designBoard.getDbId();
        dbNotes = designBoard.getDbNotes();
        dbNumSaves = designBoard.getDbNumSaves();
        dbStatus = designBoard.getDbStatus();
        dbThumbnail = designBoard.getDbThumbnail();
    }
}
