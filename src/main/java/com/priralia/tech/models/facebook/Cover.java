package com.priralia.tech.models.facebook;

/**
 * The "cover" object of a Facebook Graph user: source is the cover photo URL.
 */
public class Cover {
    private String source;

    public String getSource() {
        return source;
    }
}
