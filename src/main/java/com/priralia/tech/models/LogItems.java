/*
 * Holds one activity-log entry; SerializedName ties each snake_case JSON key to its camelCase
 * field. Instances come either from deserialization or from the three-argument constructor.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a user's activity log (GET /activity_log).
 */
public class LogItems {
    /**
     * The timestamp stays the raw string; nothing here parses it.
     */
    @SerializedName("activity_happened_at")
    private String activityHappenedAt;
    @SerializedName("activity_type")
    private int activityType;
    @SerializedName("display_string")
    private String displayString;

    /**
     * No-argument constructor leaving every field at its default: null strings and activity type
     * 0.
     */
    public LogItems() {
    }

    public LogItems(String activityHappenedAt, int activityType, String displayString) {
        this.activityHappenedAt = activityHappenedAt;
        this.activityType = activityType;
        this.displayString = displayString;
    }
}
