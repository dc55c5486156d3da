/*
 * Wraps a list of sellers and a list of categories. getSeller and setSeller read and replace the
 * whole sellers list, and neither list is created here, so both start null.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

public class SellerModel {
    private ArrayList<Seller> sellers;
    private ArrayList<Collections> categories;

    public ArrayList<Seller> getSeller() {
        return sellers;
    }

    public void setSeller(ArrayList<Seller> seller) {
        sellers = seller;
    }

    public ArrayList<Collections> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Collections> categories) {
        this.categories = categories;
    }
}
