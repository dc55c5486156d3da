/*
 * Holds one photo's metadata, read from and written to the server under "view…" JSON names. It
 * also acts as an upload item for ImageUploadService. getRetrofitCall builds a fresh multipart map
 * through getRetrofitRequestBody and hands it to RestClient.uploadProjectPhoto along with the
 * destination string. update copies only the editable descriptive fields from another Photo.
 */
package com.priralia.tech.models;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.ProgressRequestBody;
import com.priralia.tech.utils.http.RestClient;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import timber.log.Timber;

public class Photo extends Listing implements ImageUploadService.UploadableImage {

    /**
     * Read and written under the JSON key "viewId", and returned by id() as this item's identity
     * for the upload service.
     */
    @SerializedName("viewId")
    private String photoId;

    /**
     * Besides holding a server URL, getRetrofitRequestBody treats this value as a local file path
     * and attaches that file whenever the value is non-empty.
     */
    @SerializedName("viewUrl")
    private String photoUrl;

    @SerializedName("viewDesc")
    private String photoDescription;

    @SerializedName("viewRoom")
    private String photoRoomType;

    @SerializedName("viewColor")
    private String photoColorType;

    @SerializedName("viewSize")
    private String photoSizeType;

    @SerializedName("viewStyle")
    private String photoStyleType;

    @SerializedName("viewCreatedOn")
    private Date photoCreatedOn;

    /**
     * setHandle overrides a method inherited through Listing or the upload interface, so callers
     * outside this class may set the handle.
     */
    @SerializedName("viewHandle")
    private String handle;

    @SerializedName("project")
    private Project photoProject;

    private List<Comment> comments;

    private String urlSimilarPhotos;

    public String getUrlSimilarPhotos() {
        return urlSimilarPhotos;
    }

    public void setUrlSimilarPhotos(String urlSimilarPhotos) {
        this.urlSimilarPhotos = urlSimilarPhotos;
    }

    public Photo() {
    }

    /**
     * Sets only the URL or path; every other field stays null until it is set or filled from JSON.
     */
    public Photo(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHandle() {
        return handle;
    }

    @Override
    public void setHandle(String handle) {
        this.handle = handle;
    }

    public Project getPhotoProject() {
        return photoProject;
    }

    public void setPhotoProject(Project photoProject) {
        this.photoProject = photoProject;
    }


    /**
     * Reads through photoProject without a check, so this throws NullPointerException when no
     * project is attached.
     */
    public User getPhotoExpert() {
        return photoProject.getUser();
    }


    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public void setPhotoDescription(String photoDescription) {
        this.photoDescription = photoDescription;
    }

    public String getPhotoRoomType() {
        return photoRoomType;
    }

    public void setPhotoRoomType(String photoRoomType) {
        this.photoRoomType = photoRoomType;
    }

    public String getPhotoSizeType() {
        return photoSizeType;
    }

    public void setPhotoSizeType(String photoSizeType) {
        this.photoSizeType = photoSizeType;
    }

    public String getPhotoColorType() {
        return photoColorType;
    }

    public void setPhotoColorType(String photoColorType) {
        this.photoColorType = photoColorType;
    }

    public String getPhotoStyleType() {
        return photoStyleType;
    }

    public void setPhotoStyleType(String photoStyleType) {
        this.photoStyleType = photoStyleType;
    }

    public Date getPhotoCreatedOn() {
        return photoCreatedOn;
    }

    public void setPhotoCreatedOn(Date photoCreatedOn) {
        this.photoCreatedOn = photoCreatedOn;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Always puts the five descriptive parts, whatever their values. It adds the image part only
     * when the URL is non-empty. The image key embeds a closing quote and a filename clause, so
     * the multipart header carries the file name. For example, with "/sdcard/a.jpg" the key
     * becomes views[viewUrlImage][file]"; filename="a.jpg".
     */
    public Map<String, RequestBody> getRetrofitRequestBody(ProgressRequestBody.ProgressListener progressListener) {
        Map<String, RequestBody> data = new HashMap<>();
        String uri = getPhotoUrl();

        data.put("views[viewRoom]", UtilMethods.toRequestBody(getPhotoRoomType()));
        data.put("views[viewColor]", UtilMethods.toRequestBody(getPhotoColorType()));
        data.put("views[viewSize]", UtilMethods.toRequestBody(getPhotoSizeType()));
        data.put("views[viewStyle]", UtilMethods.toRequestBody(getPhotoStyleType()));
        data.put("views[viewDesc]", UtilMethods.toRequestBody(getPhotoDescription()));
        if (!TextUtils.isEmpty(uri)) {
            Uri fileUri = Uri.parse("file://" + uri);
            Timber.d("%s\n%s", fileUri.getPath(), fileUri.toString());
            File file = new File(fileUri.getPath());
            // create RequestBody instance from file
            ProgressRequestBody rbFile = new ProgressRequestBody(file, progressListener);
            // A HashMap keeps one body per key, so this single image part sits beside the five
            // text parts, six entries in all.
            data.put("views[viewUrlImage][file]\"; filename=\"" + file.getName() + "\"", rbFile);
        }
        return data;

    }

    @Override
    public Call<ResponseBody> getRetrofitCall(String dest, ProgressRequestBody.ProgressListener progressListener) {
        // Each call builds a new body map, so progress reports go to the listener passed here. The
        // dest string is forwarded unchanged.
        return RestClient.getInst().uploadProjectPhoto(dest, getRetrofitRequestBody(progressListener));
    }

    @Override
    public String id() {
        return photoId;
    }

    /**
     * Copies colour, room, size, style and description, nulls included. Id, URL, handle, project,
     * creation date and comments are left as they were.
     */
    public void update(Photo other) {
        setPhotoColorType(other.getPhotoColorType());
        setPhotoRoomType(other.getPhotoRoomType());
        setPhotoSizeType(other.getPhotoSizeType());
        setPhotoStyleType(other.getPhotoStyleType());
        setPhotoDescription(other.getPhotoDescription());
    }
}
