/*
 * Holds one product collection: title, creation time as text, handle and numeric id, all set and
 * read directly.
 */
package com.priralia.tech.models;

public class ProductCollection {
    private String collectionTitle;
    /**
     * Kept as the raw string; nothing here parses it into a date.
     */
    private String collectionCreatedAt;
    private String collectionHandle;
    private int collectionId;

    public String getCollectionTitle() {
        return collectionTitle;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    public String getCollectionCreatedAt() {
        return collectionCreatedAt;
    }

    public void setCollectionCreatedAt(String collectionCreatedAt) {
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
