package com.priralia.tech.models;

/**
 * A seller facet of a collection listing; the same keys as User's firstname and handle.
 */
public class ProductSeller {
    private String firstname;
    private String handle;

    public String getFirstname() {
        return firstname;
    }

    public String getHandle() {
        return handle;
    }
}
