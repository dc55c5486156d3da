package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a device registration; the identifier is sent back on logout.
 */
public class FCMRegistration {

    @SerializedName("identifier")
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
