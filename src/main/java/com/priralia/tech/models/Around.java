package com.priralia.tech.models;

/**
 * Centre and radius of a geo search; serialized by field name inside Geo.
 */
public class Around {
    private double lat;
    private double lng;
    private int radius;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
