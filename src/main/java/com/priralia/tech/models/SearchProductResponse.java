/*
 * Holds one product search hit as plain text fields plus a list of collection names. Every value,
 * including price, counts and id, is a String, so callers must parse numbers themselves. This
 * differs from Product, where prices are float and counts and id are int. The getters and setters
 * pass values through unchanged.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

public class SearchProductResponse {
    private String sellerName;
    private String listingName;
    private String listingHandle;
    private String listingColor;
    /**
     * Held as text exactly as the search reply gives it, with no numeric conversion.
     */
    private String currentPrice;
    /**
     * Both counts stay strings, so comparing or summing them needs parsing first. A missing value
     * stays null rather than 0.
     */
    private String recommendationCount;
    private String saveCount;
    private String featuredImage;
    /**
     * A String id, in contrast to the int listingId in Product.
     */
    private String id;
    /**
     * Collection names as strings; the getter returns this same list object, not a copy.
     */
    private ArrayList<String> collections;

    public String getRecommendationCount() {
        return recommendationCount;
    }

    public void setRecommendationCount(String recommendationCount) {
        this.recommendationCount = recommendationCount;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getListingHandle() {
        return listingHandle;
    }

    public void setListingHandle(String listingHandle) {
        this.listingHandle = listingHandle;
    }

    public String getListingColor() {
        return listingColor;
    }

    public void setListingColor(String listingColor) {
        this.listingColor = listingColor;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public String getListingName() {
        return listingName;
    }

    public void setListingName(String listingName) {
        this.listingName = listingName;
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

    public ArrayList<String> getCollections() {
        return collections;
    }

    public void setCollections(ArrayList<String> collections) {
        this.collections = collections;
    }
}
