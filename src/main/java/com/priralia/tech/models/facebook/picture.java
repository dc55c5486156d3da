/*
 * Serializable holder for a nested Data object; getUrl and is_silhouette read through it, so
 * setData must run before either is called.
 */
package com.priralia.tech.models.facebook;

import java.io.Serializable;

public class picture implements Serializable {
    private Data data;

    public String getUrl() {
        return data.getUrl();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data Data) {
        this.data = Data;
    }

    public boolean is_silhouette() {
        return data.getIs_silhouette();
    }
}
