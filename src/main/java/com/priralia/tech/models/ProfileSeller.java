/*
 * Groups a seller with its design boards and listings. All three are set through the constructor
 * and can be swapped later with the setters.
 */
package com.priralia.tech.models;

import java.util.List;

public class ProfileSeller {
    private List<DesignBoard> designBoards;
    private List<Listing> listings;
    private Seller seller;

    public ProfileSeller(List<DesignBoard> designBoards, List<Listing> listings, Seller seller) {
        this.designBoards = designBoards;
        this.listings = listings;
        this.seller = seller;
    }

    public List<DesignBoard> getDesignBoards() {
        return designBoards;
    }

    public void setDesignBoards(List<DesignBoard> designBoards) {
        this.designBoards = designBoards;
    }

    public List<Listing> getListings() {
        return listings;
    }

    public void setListings(List<Listing> listings) {
        this.listings = listings;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }
}
