/*
 * Serializable holder of four strings for a feed item, reached only through getters and setters.
 * The save count is kept as a String, so a caller that needs arithmetic must parse it first.
 */
package com.priralia.tech.models;

import java.io.Serializable;

/*Data model for feed items containing expert name, image url, number of saves and expert image url */
public class FeedItem implements Serializable {
    private String expert_image_url;
    private String expert_name;
    private String image_url;
    /**
     * Stored as text, so a value such as "12" has to be parsed before it can be compared or added.
     */
    private String numberOfSaves;
    public String getImage_url() {
        return image_url;
    }


    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }


    public String getNumberOfSaves() {
        return numberOfSaves;
    }

    public void setNumberOfSaves(String numberOfSaves) {
        this.numberOfSaves = numberOfSaves;
    }


    public String getExpert_image_url() {
        return expert_image_url;
    }

    public void setExpert_image_url(String expert_image_url) {
        this.expert_image_url = expert_image_url;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

}
