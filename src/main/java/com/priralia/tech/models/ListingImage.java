/*
 * One listing image, whose url, creation time and image id Gson maps from JSON. As an
 * UploadableImage it builds a Retrofit multipart call to RestClient.uploadListingImage for a given
 * listing id. That call sends the local file named by url, with progress reported to a listener.
 */
package com.priralia.tech.models;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.http.ProgressRequestBody;
import com.priralia.tech.utils.http.RestClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ListingImage implements ImageUploadService.UploadableImage {
    @SerializedName("listingImageUrl")
    private String url;

    @SerializedName("listingImageCreatedAt")
    private String createdAt;

    /**
     * Holds the JSON "listingImageId" value, and id() returns it as this image's id.
     */
    @SerializedName("listingImageId")
    private String listingId;

    public ListingImage(String url) {
        this.url = url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }


    @Override
    public String toString() {
        return "ListingImage[id: " + listingId + ",url: " + url + " ,createdAt:" + createdAt + "]";
    }

    /**
     * Treats url as a local file path. A null or empty url gives an empty map, so the call goes
     * out with no file part. For example, url "/storage/img.jpg" yields a part whose name ends
     * with filename="img.jpg".
     */
    private Map<String, RequestBody> getRetrofitRequestBody(ProgressRequestBody.ProgressListener listener) {
        RequestBody rbFile;
        Map<String, RequestBody> data = new HashMap<>();
        if (!TextUtils.isEmpty(this.url)) {
            Uri fileUri = Uri.parse("file://" + this.url);
            File listingImageUrlImage = new File(fileUri.getPath());

            rbFile = new ProgressRequestBody(listingImageUrlImage, listener);

            // the part name carries the file name for the multipart upload
            data.put("listing_images[listingImageUrlImage][file]\"; filename=\""+
                    listingImageUrlImage.getName()+ "\"", rbFile);
        }
        return data;
    }

    @Override
    public Call<ResponseBody> getRetrofitCall(String id, ProgressRequestBody.ProgressListener listener) {
        return RestClient.getInst().uploadListingImage(id, getRetrofitRequestBody(listener));
    }

    @Override
    public String id() {
        return this.listingId;
    }

}
