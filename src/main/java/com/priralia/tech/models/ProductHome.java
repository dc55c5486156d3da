/*
 * Holds the product home payload: a list of collections and a list of sellers.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

public class ProductHome {
    private ArrayList<ProductCollection> collection;
    private ArrayList<FeedSellerRestModel> sellers;

    /**
     * The getter and setter are named "navigation" but use the field collection. Gson binds the
     * JSON key "collection", not "navigation".
     */
    public ArrayList<ProductCollection> getNavigation() {
        return collection;
    }

    public void setNavigation(ArrayList<ProductCollection> collection) {
        this.collection = collection;
    }

    public ArrayList<FeedSellerRestModel> getSellers() {
        return sellers;
    }

    public void setSellers(ArrayList<FeedSellerRestModel> sellers) {
        this.sellers = sellers;
    }
}
