/*
 * Holds a latest version number, a show-update flag and a feed image load style string, with plain
 * accessors.
 */
package com.priralia.tech.models;

public class AndroidUpdate {
    private long latestVersion;
    private boolean showUpdate;

    public String getFeedImageLoadStyle() {
        return feedImageLoadStyle;
    }

    public void setFeedImageLoadStyle(String feedImageLoadStyle) {
        this.feedImageLoadStyle = feedImageLoadStyle;
    }

    private String feedImageLoadStyle;

    /**
     * The int argument widens into the long field; feedImageLoadStyle stays null until its setter
     * is called.
     */
    public AndroidUpdate(int latestVersion, boolean showUpdate) {
        this.latestVersion = latestVersion;
        this.showUpdate = showUpdate;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }
}
