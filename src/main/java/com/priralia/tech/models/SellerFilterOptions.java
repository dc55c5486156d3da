/*
 * Holds a seller filter: a set of chosen services, created empty and kept in insertion order, and
 * a location string that stays null until set.
 */
package com.priralia.tech.models;

import java.util.LinkedHashSet;
import java.util.Set;

public class SellerFilterOptions {
    private Set<String> mSellerServicesFilter;
    private String location;

    public SellerFilterOptions() {
        mSellerServicesFilter = new LinkedHashSet<>();
    }

    /**
     * Returns the live set, so callers add services to it directly; a repeated service is stored
     * once.
     */
    public Set<String> getmSellerServicesFilter() {
        return mSellerServicesFilter;
    }

    public void setmSellerServicesFilter(Set<String> mSellerServicesFilter) {
        this.mSellerServicesFilter = mSellerServicesFilter;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
