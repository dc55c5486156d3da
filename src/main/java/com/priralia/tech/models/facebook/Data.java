package com.priralia.tech.models.facebook;

import java.io.Serializable;

/**
 * The "data" object of a Facebook Graph picture: its URL and whether it is the default silhouette.
 */
public class Data implements Serializable {
    private String url;
    private boolean is_silhouette;

    public String getUrl() {
        return url;
    }

    public boolean getIs_silhouette() {
        return is_silhouette;
    }
}
