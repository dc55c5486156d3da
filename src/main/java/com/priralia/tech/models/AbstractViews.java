package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every feed item (views, listings, adverts): the ad fields of AdsModel plus the link id
 * that addresses the item in the /links/{linkid} routes.
 */
public abstract class AbstractViews extends AdsModel {

    @SerializedName("linkId")
    private String linkId;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
}
