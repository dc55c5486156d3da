/*
 * Write-only city and country pair, filled only through its two setters, with no getters.
 */
package com.priralia.tech.models;

/**
 * A city and country pair.
 */
public class Location {
    private String city;
    private String country;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
