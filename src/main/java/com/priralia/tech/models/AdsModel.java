/*
 * Advertisement record read from JSON through Gson keys, with a getter and setter for each field
 * and a nested AdCampaign for campaign details. No method does more than read or write one field.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance fails with NotSerializableException if a non-null campaign is
 * not itself Serializable.
 */
public class AdsModel implements Serializable {

    public String getType() {
        return type;
    }

    @SerializedName("type")
    private String type;

    @SerializedName("featuredImage")
    private String featuredImage;
    @SerializedName("action")
    private String action;

    @SerializedName("platform")
    private String platform;

    @SerializedName("adUrl")
    private String adUrl;

    @SerializedName("property")
    private String property;

    public void setType(String type) {
        this.type = type;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    /**
     * A primitive int, so a payload without "adId" leaves it 0 rather than null.
     */
    @SerializedName("adId")
    private int adId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public AdCampaign getCampaign() {
        return campaign;
    }

    public void setCampaign(AdCampaign campaign) {
        this.campaign = campaign;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    /**
     * Kept separately from adUrl; each setter changes only its own field.
     */
    @SerializedName("externalLink")
    private String externalLink;

    /**
     * Null when the JSON has no "campaign" object.
     */
    @SerializedName("campaign")
    private AdCampaign campaign;

}
