/*
 * One idea search hit: project and view attributes, expert name, image and page references, ids,
 * title, save count and a float rank. IdeaSearchResults.parseData fills instances through Gson
 * into its results list, and there are no SerializedName annotations here. Each field therefore
 * matches the JSON key with exactly the same name, and renaming a field stops that key from being
 * read. A key missing from the response leaves its String as null and _rank as 0.0.
 */
package com.priralia.tech.models;

public class IdeaSearchResponse {
    private String projectType;
    private String viewRoom;
    private String viewStyle;
    private String viewColor;
    private String viewSize;
    /**
     * id and projectId are separate fields, each filled from its own JSON key.
     */
    private String id;
    private String expertName;
    private String expertProfileImage;
    private String projectCity;
    /**
     * Filled from the JSON key "_rank"; it stays 0.0 when the hit has no such key.
     */
    private float _rank;

    public float get_rank() {
        return _rank;
    }

    public void set_rank(float _rank) {
        this._rank = _rank;
    }

    public String getViewSize() {
        return viewSize;
    }

    public void setViewSize(String viewSize) {
        this.viewSize = viewSize;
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

    public String getViewRoom() {
        return viewRoom;
    }

    public void setViewRoom(String viewRoom) {
        this.viewRoom = viewRoom;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getViewColor() {
        return viewColor;
    }

    public void setViewColor(String viewColor) {
        this.viewColor = viewColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The position of a declaration within the class does not affect Gson, which binds url by name
     * just like the fields at the top.
     */
    private String url;

    public String getProjectCity() {
        return projectCity;
    }

    public void setProjectCity(String projectCity) {
        this.projectCity = projectCity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * imageUrl and url are separate keys, each read on its own.
     */
    private String imageUrl;


    public String getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(String viewStyle) {
        this.viewStyle = viewStyle;
    }

    /**
     * saveCount is a String, so a count such as "7" must be parsed before any sorting or
     * arithmetic.
     */
    private String saveCount;
    private String projectId;
    private String projectTitle;
    private String expertUrl;
    public String getExpertUrl() {
        return expertUrl;
    }

    public void setExpertUrl(String expertUrl) {
        this.expertUrl = expertUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSaveCount() {
        return saveCount;
    }

    public void setSaveCount(String saveCount) {
        this.saveCount = saveCount;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }
}
