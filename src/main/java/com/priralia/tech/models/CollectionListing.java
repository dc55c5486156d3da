/*
 * Holds one product collection listing: the products, the Collections record they belong to and
 * the ListingFacets. The listings field has two accessor pairs, listings and results, so a list
 * set through either pair is returned by both.
 */
package com.priralia.tech.models;

import java.util.List;

/*
Response object for Product Collection listings
 */
public class CollectionListing {

    private List<Product> listings;
    private Collections collection;
    private ListingFacets facets;

    public List<Product> getListings() {
        return listings;
    }

    public void setListings(List<Product> listings) {
        this.listings = listings;
    }

    public Collections getCollection() {
        return collection;
    }

    public void setCollection(Collections collection) {
        this.collection = collection;
    }

    /**
     * Alias of getListings; it returns the same field.
     */
    public List<Product> getResults() {
        return this.listings;
    }

    public void setResults(List<Product> results) {
        this.listings = results;
    }

    public ListingFacets getFacets() {
        return facets;
    }

    public void setFacets(ListingFacets facets) {
        this.facets = facets;
    }
}
