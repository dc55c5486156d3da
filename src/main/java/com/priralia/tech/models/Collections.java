/*
 * Plain holder for a product collection's numeric id, title, handle and creation Date, with a
 * getter and setter for each.
 */
package com.priralia.tech.models;

import java.util.Date;

/*
Collection type Product object
 */
public class Collections {

    /**
     * A primitive int, so a collection whose id was never set reads as 0 rather than null.
     */
    private int collectionId;

    private String collectionTitle;


    private Date collectionCreatedAt;

    private String collectionHandle;

    public String getCollectionTitle() {
        return collectionTitle;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    public Date getCollectionCreatedAt() {
        return collectionCreatedAt;
    }

    public void setCollectionCreatedAt(Date collectionCreatedAt) {
        this.collectionCreatedAt = collectionCreatedAt;
    }

    public String getCollectionHandle() {
        return collectionHandle;
    }

    public void setCollectionHandle(String collectionHandle) {
        this.collectionHandle = collectionHandle;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }
}
