/*
 * A marketplace listing that Gson maps from JSON through SerializedName keys, and that serves as
 * an image upload destination for ImageUploadService. As UploadDest it supplies its id and an
 * Intent for ListingDetailActivity. It also turns JSON into a ListingImage through GsonUtil and
 * appends uploaded images to its own list. priceOnRequest is stored as an int code and exposed
 * through a boolean view. update copies the editable text fields from another listing.
 */
package com.priralia.tech.models;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.activities.ListingDetailActivity;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Date;

import timber.log.Timber;

public class Listing extends AbstractViews implements ImageUploadService.UploadDest {
    /**
     * Gson reads each field from its annotated key rather than the field name, so renaming a field
     * is harmless, but changing a key string stops that key from being read.
     */
    @SerializedName("listingName")
    private String name;

    @SerializedName("listingPrice")
    private String price;

    @SerializedName("listingDesc")
    private String desc;

    @SerializedName("listingHandle")
    private String handle;

    @SerializedName("listingUrl")
    private String url;

    @SerializedName("user")
    private User user;

    @SerializedName("listingImages")
    private ArrayList<ListingImage> images;

    @SerializedName("listingCreatedAt")
    private Date createdAt;

    /**
     * Filled from "saveCount"; incrNumSaves adjusts it locally after it has been read.
     */
    @SerializedName("saveCount")
    private long photoNumSaves;

    @SerializedName("listingId")
    private String _id;

    @SerializedName("recommendationCount")
    private int recommendationCount;

    @SerializedName("isRecommended")
    private boolean isRecommended;

    /**
     * With no annotation, Gson uses the key "priceOnRequest". When that key is absent the value
     * stays 0, which isPriceOnRequest reads as false.
     */
    private  int priceOnRequest;

    private String listingDiscountedPrice;




    /**
     * Adds the given delta to the long count, so a negative argument lowers it; for example 10
     * plus -1 gives 9.
     */
    public void incrNumSaves(int numSaves) {
        photoNumSaves += numSaves;
    }

    public long getPhotoNumSaves() {
        return photoNumSaves;
    }

    public void setPhotoNumSaves(long photoNumSaves) {
        this.photoNumSaves = photoNumSaves;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public int getRecommendationCount() {
        return recommendationCount;
    }

    public void setRecommendationCount(int recommendationCount) {
        this.recommendationCount = recommendationCount;
    }

    public String getListingDiscountedPrice() {
        return listingDiscountedPrice;
    }

    public void setListingDiscountedPrice(String listingDiscountedPrice) {
        this.listingDiscountedPrice = listingDiscountedPrice;
    }

    public int getPriceOnRequest() {
        return priceOnRequest;
    }

    public void setPriceOnRequest(int priceOnRequest) {
        this.priceOnRequest = priceOnRequest;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String description) {
        this.desc = description;
    }

    public ArrayList<ListingImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<ListingImage> images) {
        this.images = images;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns handle, which setHandle writes; the getter and setter names differ.
     */
    public String getHandleforShare() {
        return handle;
    }

    public void setHandle(String sharehandle) {
        this.handle = sharehandle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    /**
     * Copies name, price, the price-on-request choice, description and url from the argument.
     * Handle, images, user, id, dates and counts stay as they were. The choice passes through the
     * boolean form, so a source code of 0 arrives here as 2.
     */
    public void update(Listing dest) {
        this.setName(dest.getName());
        this.setPrice(dest.getPrice());
        // isPriceOnRequest returns a boolean, so this calls the boolean overload, which writes 1
        // or 2.
        this.setPriceOnRequest(dest.isPriceOnRequest());
        this.setDesc(dest.getDesc());
        this.setUrl(dest.getUrl());
    }

    @Override
    public String id() {
        return this._id;
    }

    @Override
    public Intent getStartIntent(Context context, ImageUploadService.UploadDest destObject) {
        return new Intent(context, ListingDetailActivity.class)
                .putExtra("intent_key_product", destObject);
    }

    @Override
    public ImageUploadService.UploadableImage getUploadableFromJson(String json) {
        Timber.d("Inside Listing Class");
        return GsonUtil.getListingImage(json);
    }

    @Override
    public void addUploadables(ArrayList<ImageUploadService.UploadableImage> uploadableImages) {
        for (ImageUploadService.UploadableImage uii : uploadableImages) {
            this.images.add((ListingImage) uii);
        }
    }
    /**
     * True only when all four texts are null or empty; images and the price-on-request code do not
     * count toward this.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(price) && TextUtils.isEmpty(url);
    }

    // 1 means price on request, 2 means a price is given
    public boolean isPriceOnRequest() {
        return priceOnRequest==1;


    }

    /**
     * Writes 1 for true and 2 for false, so this setter never produces 0.
     */
    public void setPriceOnRequest(boolean priceOnRequest) {
        if (priceOnRequest) this.priceOnRequest = 1;
        else this.priceOnRequest = 2;
    }


}
