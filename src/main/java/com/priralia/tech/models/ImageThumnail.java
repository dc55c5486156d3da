package com.priralia.tech.models;

/**
 * A thumbnail image on an expert or seller card.
 */
public class ImageThumnail {
    private String url;

    public ImageThumnail(String url) {
        this.url = url;
    }
}
