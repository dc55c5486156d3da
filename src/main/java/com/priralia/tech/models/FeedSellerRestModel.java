/*
 * Carries one seller's feed card: listing, follower, following and appreciator counts, card photo
 * references and the Seller object. Unlike FeedExpertRestModel, it does not extend AdsModel.
 */
package com.priralia.tech.models;

public class FeedSellerRestModel {
    private int totallistings;
    private int followers;
    private int following;
    private int appreciators;
    private String[] cardphotos;
    private Seller seller;


    /**
     * All four counts start at 0, and the photo array and seller start as null until the setters
     * fill them.
     */
    public FeedSellerRestModel() {

    }

    public int getTotallistings() {
        return totallistings;
    }

    public void setTotallistings(int totallistings) {
        this.totallistings = totallistings;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getAppreciators() {
        return appreciators;
    }

    public void setAppreciators(int appreciators) {
        this.appreciators = appreciators;
    }


    /**
     * Returns the stored array itself, so changing its elements also changes this object.
     */
    public String[] getCardphotos() {
        return cardphotos;
    }

    public void setCardphotos(String[] cardphotos) {
        this.cardphotos = cardphotos;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }
}
