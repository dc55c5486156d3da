/*
 * Holds a project's details as exchanged with the server, and acts as an upload destination for
 * ImageUploadService. id() gives the project id, and getStartIntent opens ProjectDetailsActivity
 * with the destination attached. getUploadableFromJson turns a server reply into a photo through
 * GsonUtil. update copies editable fields from another project. isEmpty tells whether any
 * user-entered detail has been filled in.
 */
package com.priralia.tech.models;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.activities.ProjectDetailsActivity;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.GsonUtil;

import java.util.ArrayList;

import timber.log.Timber;

public class Project implements ImageUploadService.UploadDest {
    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectTitle")
    private String projectName;

    @SerializedName("projectBudget")
    private double projectBudget;

    /**
     * An int code where 1 means price on request and 2 means not. It defaults to 2, and any other
     * value read from JSON reads as false.
     */
    @SerializedName("priceOnRequest")
    private int projectPriceOnRequest = 2;

    @SerializedName("projectStartMonth")
    private int projectStartMonth;

    @SerializedName("projectStartYear")
    private int projectStartYear;

    @SerializedName("projectType")
    private String projectType;

    @SerializedName("projectCity")
    private String projectCity;

    /**
     * Defaults to "India" unless the JSON or setProjectCountry supplies another value.
     */
    @SerializedName("projectCountry")
    private String projectCountry = "India";

    @SerializedName("projectTimeTaken")
    private String projectDuration;


    @SerializedName("user")
    private User user;

    @SerializedName("projectThumbnailImage")
    private String thumbnail;

    /**
     * The JSON key "viewCount" holds the number of photos in the project.
     */
    @SerializedName("viewCount")
    private int photoCount;

    /**
     * getThumnail/setThumnail and getThumbnail/setThumbnail read and write the same thumbnail
     * field.
     */
    public String getThumnail() {
        return thumbnail;
    }

    public void setThumnail(String projectThumbnail) {
        this.thumbnail = projectThumbnail;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getProjectCountry() {
        return projectCountry;
    }

    public void setProjectCountry(String projectCountry) {
        this.projectCountry = projectCountry;
    }

    /**
     * Returns the stored month minus one, and the setter below adds one back. For example, a
     * stored 3 reads as 2, and passing 2 stores 3. An unset month of 0 reads as -1.
     */
    public int getProjectStartMonthCorrected() {
        return projectStartMonth - 1;
    }

    public void setProjectStartMonthCorrected(int projectStartMonth) {
        this.projectStartMonth = projectStartMonth + 1;
    }

    public int getProjectStartYear() {
        return projectStartYear;
    }

    public void setProjectStartYear(int projectStartYear) {
        this.projectStartYear = projectStartYear;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Project() {
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    public double getProjectBudget() {
        return projectBudget;
    }

    public void setProjectBudget(double projectBudget) {
        this.projectBudget = projectBudget;
        // Both operands are the same value after the assignment, so the log line prints the new
        // budget twice.
        Timber.d(this.projectBudget + " & " + projectBudget);
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectCity() {
        return projectCity;
    }

    public void setProjectCity(String projectCity) {
        this.projectCity = projectCity;
    }

    public String getProjectDuration() {
        return projectDuration;
    }

    public void setProjectDuration(String projectDuration) {
        this.projectDuration = projectDuration;
    }

    /**
     * Copies name, budget, price flag, type, city, country, start month and year, photo count and
     * duration. Id, user and thumbnail are left alone.
     */
    public void update(Project other) {
        setProjectName(other.getProjectName());
        setProjectBudget(other.getProjectBudget());
        // Goes through the boolean, so any code other than 1 in the other project is stored here
        // as 2.
        setProjectPriceOnRequest(other.isProjectPriceOnRequest());
        setProjectType(other.getProjectType());
        setProjectCity(other.getProjectCity());
        setProjectCountry(other.getProjectCountry());
        // The minus one from the getter and the plus one from the setter cancel, so the stored
        // month copies unchanged. For example, 5 becomes 4 and then 5 again.
        setProjectStartMonthCorrected(other.getProjectStartMonthCorrected());
        setProjectStartYear(other.getProjectStartYear());
        setPhotoCount(other.getPhotoCount());
        setProjectDuration(other.getProjectDuration());
    }

    @Override
    public String id() {
        return getProjectId();
    }

    @Override
    public Intent getStartIntent(Context context, ImageUploadService.UploadDest dest) {
        // Attaches the dest argument, not necessarily this project, under the extra key
        // "intent_key_project".
        return new Intent(context, ProjectDetailsActivity.class).putExtra("intent_key_project", dest);
    }

    @Override
    public ImageUploadService.UploadableImage getUploadableFromJson(String json) {
        // Parsing of the server JSON into a photo is left entirely to GsonUtil.getProjectPhoto.
        return GsonUtil.getProjectPhoto(json);
    }

    @Override
    public void addUploadables(ArrayList<ImageUploadService.UploadableImage> mUploadableImages) {
        //no implementation for now
    }

    /**
     * True only when the name, city, type and duration are all null or empty and the budget,
     * stored month and year are all 0. Country and the price flag are not checked, so their
     * defaults never make a project non-empty. Setting the corrected month to 0 stores 1, which
     * does make it non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(projectName) &&
                TextUtils.isEmpty(projectCity) &&
                TextUtils.isEmpty(projectType) &&
                TextUtils.isEmpty(projectDuration) &&
                projectBudget == 0 &&
                projectStartMonth == 0 &&
                projectStartYear == 0;
    }

    /**
     * True only for the code 1; the default 2 or any other value gives false.
     */
    public boolean isProjectPriceOnRequest() {
        return projectPriceOnRequest == 1;
    }

    public void setProjectPriceOnRequest(boolean projectPriceOnRequest) {
        if (projectPriceOnRequest) {
            this.projectPriceOnRequest = 1;
        } else {
            this.projectPriceOnRequest = 2;
        }
    }
}
