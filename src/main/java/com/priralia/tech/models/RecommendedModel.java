/*
 * Holds a recommendation as two strings, who recommended and a link, under the JSON keys
 * "recommendedBy" and "link". Implementing Serializable lets it be put into an Intent extra or a
 * Bundle.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendedModel implements Serializable {

    /**
     * Both fields are package-private, so classes in this package can read them without the
     * getters.
     */
    @SerializedName("recommendedBy")
    String recommendedBy;

    @SerializedName("link")
    String link;

    public String getRecommendedBy() {
        return recommendedBy;
    }

    public void setRecommendedBy(String recommendedBy) {
        this.recommendedBy = recommendedBy;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public RecommendedModel(String recommendedBy, String link) {
        this.recommendedBy = recommendedBy;
        this.link = link;
    }
}
