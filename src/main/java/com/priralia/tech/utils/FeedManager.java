/*
 * Static, process-wide store for feed data: a filtered photo list, a current photo, a search
 * bitmap and a user map, shared by every caller with no synchronisation. The mPhoto field has two
 * getter and setter pairs that read and write the same value.
 */
package com.priralia.tech.utils;

import android.graphics.Bitmap;

import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedManager {

    public static List<Photo> photos = new ArrayList<>();
    public static HashMap<String, User> userMap = new HashMap<>();
    public static Bitmap searchPhoto;
    public static Photo mPhoto;

    /**
     * Clears the list in place and keeps, in order, only entries whose type equals "views".
     * Holders of the list from getPhotos see the change. Empty input leaves the list empty; null
     * input, or an entry with a null type, throws after the clear.
     */
    public static void setPhotos(List<Photo> newPhotos) {
        photos.clear();
        if (newPhotos.size() > 0) {
            for (int i = 0; i < newPhotos.size(); i++) {
                if (newPhotos.get(i).getType().equals("views")) {
                    photos.add(newPhotos.get(i));
                }
            }
        }
    }
    public static void setPhoto(Photo photo) {
        mPhoto = photo;
    }

    public static List<Photo> getPhotos() {
        return photos;
    }

    public static Photo getPhoto() {
        return mPhoto;
    }

    public static Bitmap getSearchPhoto() {
        return searchPhoto;
    }

    public static void setSearchPhoto(Bitmap searchPhoto) {
        FeedManager.searchPhoto = searchPhoto;
    }

    public static Photo getmPhoto() {
        return mPhoto;
    }

    public static void setmPhoto(Photo mPhoto) {
        FeedManager.mPhoto = mPhoto;
    }

}
