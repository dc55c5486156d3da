/*
 * Holds a product listing as Gson reads it: recommendation and save counts, seller user, name,
 * description, colour, prices, SEO data, creation date, images and tags. Shared view data comes
 * from AbstractViews. Every accessor reads or writes its field directly, with no checks or
 * conversion.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class Product extends AbstractViews {
    /**
     * The JSON key "isRecommended" maps to this field. Its accessors are isrecommended() and
     * setIsrecommended().
     */
    @SerializedName("isRecommended")
    private boolean isrecommended;
    private int recommendationCount;
    private int saveCount;
    /**
     * Unlike the String ids in Photo and Project, this id is a plain int, so an absent value reads
     * as 0.
     */
    private int listingId;
    private String listingHandle;
    private User user;
    private String listingName, listingDesc;
    private String listingColor;
    /**
     * Both prices are float and default to 0 when the JSON omits them.
     */
    private float listingPrice, listingDiscountedPrice;
    /**
     * Kept as the raw int. Project, by contrast, turns its own price-on-request code into a
     * boolean where only 1 means true.
     */
    private int priceOnRequest;
    private String seoTitle, listingUrl;
    private Date listingCreatedAt;
    /**
     * The getter returns this same list object, so changes made by a caller show up in the
     * product.
     */
    private ArrayList<ListingImage> listingImages;
    /**
     * All tags are held in one string, exactly as received.
     */
    private String tags;

    public boolean isrecommended() {
        return isrecommended;
    }

    public void setIsrecommended(boolean isrecommended) {
        this.isrecommended = isrecommended;
    }

    public int getRecommendationCount() {
        return recommendationCount;
    }

    public void setRecommendationCount(int recommendationCount) {
        this.recommendationCount = recommendationCount;
    }

    public int getSaveCount() {
        return saveCount;
    }

    public void setSaveCount(int saveCount) {
        this.saveCount = saveCount;
    }

    public String getListingHandle() {
        return listingHandle;
    }

    public void setListingHandle(String listingHandle) {
        this.listingHandle = listingHandle;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getListingName() {
        return listingName;
    }

    public void setListingName(String listingName) {
        this.listingName = listingName;
    }

    public String getListingColor() {
        return listingColor;
    }

    public void setListingColor(String listingColor) {
        this.listingColor = listingColor;
    }

    public float getListingPrice() {
        return listingPrice;
    }

    public void setListingPrice(float listingPrice) {
        this.listingPrice = listingPrice;
    }

    public float getListingDiscountedPrice() {
        return listingDiscountedPrice;
    }

    public void setListingDiscountedPrice(float listingDiscountedPrice) {
        this.listingDiscountedPrice = listingDiscountedPrice;
    }

    public int getPriceOnRequest() {
        return priceOnRequest;
    }

    public void setPriceOnRequest(int priceOnRequest) {
        this.priceOnRequest = priceOnRequest;
    }

    public String getListingDesc() {
        return listingDesc;
    }

    public void setListingDesc(String listingDesc) {
        this.listingDesc = listingDesc;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public String getListingUrl() {
        return listingUrl;
    }

    public void setListingUrl(String listingUrl) {
        this.listingUrl = listingUrl;
    }

    public Date getListingCreatedAt() {
        return listingCreatedAt;
    }

    public void setListingCreatedAt(Date listingCreatedAt) {
        this.listingCreatedAt = listingCreatedAt;
    }

    public int getListingId() {
        return listingId;
    }

    public void setListingId(int listingId) {
        this.listingId = listingId;
    }

    public ArrayList<ListingImage> getListingImages() {
        return listingImages;
    }

    public void setListingImages(ArrayList<ListingImage> listingImages) {
        this.listingImages = listingImages;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
