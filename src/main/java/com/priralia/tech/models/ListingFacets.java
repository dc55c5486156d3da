package com.priralia.tech.models;

import java.util.List;

/**
 * The facets of a collection listing response (key "facets"): sellers, subcategories and colours.
 */
public class ListingFacets {
    private List<ProductSeller> sellers;
    private List<Collections> subcategories;
    private List<ProductColor> color;

    public List<ProductSeller> getSellers() {
        return sellers;
    }

    public List<Collections> getSubcategories() {
        return subcategories;
    }

    public List<ProductColor> getColor() {
        return color;
    }
}
