/*
 * Holds the counts of home owners, experts and sellers as text. The fields are package-private and
 * unannotated, so the JSON keys must match the field names exactly.
 */
package com.priralia.tech.models;

public class UserCount {

    String homeowners;
    String experts;
    String sellers;

    public String getHomeowners() {
        return homeowners;
    }

    public void setHomeowners(String homeowners) {
        this.homeowners = homeowners;
    }

    public String getExperts() {
        return experts;
    }

    public void setExperts(String experts) {
        this.experts = experts;
    }

    public String getSellers() {
        return sellers;
    }

    public void setSellers(String sellers) {
        this.sellers = sellers;
    }
}
