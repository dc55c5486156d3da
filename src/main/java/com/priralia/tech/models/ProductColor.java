package com.priralia.tech.models;

/**
 * A colour facet of a collection listing: its title and hex code.
 */
public class ProductColor {
    private String colorTitle;
    private String hex;

    public String getColorTitle() {
        return colorTitle;
    }

    public String getHex() {
        return hex;
    }
}
