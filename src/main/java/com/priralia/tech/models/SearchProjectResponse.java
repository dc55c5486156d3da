/*
 * Holds one project hit from a search response and serves as the element type of
 * SearchProject.results. No field carries @SerializedName, so Gson fills each field from the JSON
 * key with exactly its name; a key "_rank" lands in _rank. Every accessor only reads or writes one
 * field, with no checks or conversion.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

public class SearchProjectResponse {

    private String id;

    private String url;

    private String expertName;

    private String expertId;

    private String expertUrl;

    private String expertProfileImage;

    private String projectTitle;

    private String projectType;

    /**
     * Stored as text, so callers must parse it before using it as a number.
     */
    private String saves;

    /**
     * getProjectImages returns this list itself, so changes a caller makes to it show in this
     * object, and setProjectImages keeps the caller's list.
     */
    private ArrayList<String> projectImages;

    private String projectLocation;

    /**
     * Budget, time taken and creation time are kept as raw strings; this class does no parsing of
     * amounts or dates.
     */
    private String projectBudget;

    private String projectTimeTaken;

    private String projectCreatedOn;

    /**
     * This is the only numeric field. When the key is absent during Gson parsing it keeps its
     * default of 0.0.
     */
    private double _rank;

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getProjectCreatedOn() {
        return projectCreatedOn;
    }

    public void setProjectCreatedOn(String projectCreatedOn) {
        this.projectCreatedOn = projectCreatedOn;
    }

    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertProfileImage() {
        return expertProfileImage;
    }

    public void setExpertProfileImage(String expertProfileImage) {
        this.expertProfileImage = expertProfileImage;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaves() {
        return saves;
    }

    public void setSaves(String saves) {
        this.saves = saves;
    }

    public ArrayList<String> getProjectImages() {
        return projectImages;
    }

    public void setProjectImages(ArrayList<String> projectImages) {
        this.projectImages = projectImages;
    }

    public String getExpertUrl() {
        return expertUrl;
    }

    public void setExpertUrl(String expertUrl) {
        this.expertUrl = expertUrl;
    }

    public String getProjectBudget() {
        return projectBudget;
    }

    public void setProjectBudget(String projectBudget) {
        this.projectBudget = projectBudget;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectTimeTaken() {
        return projectTimeTaken;
    }

    public void setProjectTimeTaken(String projectTimeTaken) {
        this.projectTimeTaken = projectTimeTaken;
    }

    public double get_rank() {
        return _rank;
    }

    public void set_rank(double _rank) {
        this._rank = _rank;
    }
}
