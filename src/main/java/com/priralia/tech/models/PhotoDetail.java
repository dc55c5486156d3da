/*
 * Holds the server response for one photo's detail view: the photo URL, its project, new comments,
 * a link for more similar photos, and two photo lists. Gson reads "newComments" and
 * "moreSimilarPhotos" into comments and urlSimilarPhotos.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoDetail {

    private String viewUrl;

    private Project project;

    @SerializedName("newComments")
    private List<Comment> comments;

    @SerializedName("moreSimilarPhotos")
    private String urlSimilarPhotos;

    private List<Photo> projectPhotos;

    private List<Photo> similarPhotos;

    public void setProjectPhotos(List<Photo> projectPhotos) {
        this.projectPhotos = projectPhotos;
    }

    public void setSimilarPhotos(List<Photo> similarPhotos) {
        this.similarPhotos = similarPhotos;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getUrlSimilarPhotos() {
        return urlSimilarPhotos;
    }

    public void setUrlSimilarPhotos(String urlSimilarPhotos) {
        this.urlSimilarPhotos = urlSimilarPhotos;
    }

    public List<Photo> getSimilarPhotosList() {
        return similarPhotos;
    }

    public List<Photo> getProjectPhotosList() {
        return projectPhotos;
    }

}
