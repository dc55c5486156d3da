package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The campaign behind an ad: its name and the advertiser. Serializable because AdsModel is.
 */
public class AdCampaign implements Serializable {

    @SerializedName("campaignName")
    private String campaignName;

    @SerializedName("user")
    private User user;

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
