/*
 * Pairs a User with a list of ImageThumnail entries; both start null, and each getter returns the
 * stored reference.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

public class ExpertSellerCard {

    private User person;

    private ArrayList<ImageThumnail> images;

    public User getPerson() {
        return person;
    }

    public void setPerson(User person) {
        this.person = person;
    }

    public ArrayList<ImageThumnail> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageThumnail> images) {
        this.images = images;
    }
}
