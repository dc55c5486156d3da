/*
 * Gson-mapped configuration payload. It holds lists of named entries (product types, project
 * types, colors, styles, sizes, services and rooms), each entry a ConfigDataType, plus a nested
 * VersionUpdates that wraps an Android block with update data and per-version flags. The static
 * helpers getStringList and getImageList flatten any of those lists into a plain list of names or
 * of thumbnails. The outer class and its nested classes implement Serializable.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class maps the Configuration data
 */


public class ConfigData implements Serializable {

    private VersionUpdates Updates;
    /**
     * The JSON key "Timezone" lands in a field named serverTimestamp, and the value is kept as the
     * raw string.
     */
    @SerializedName("Timezone")
    private String serverTimestamp;
    @SerializedName("Producttypes")
    private List<ConfigDataType> products;
    @SerializedName("Projecttypes")
    private List<ConfigDataType> projects;
    @SerializedName("Color")
    private List<ConfigDataType> colors;
    @SerializedName("Styles")
    private List<ConfigDataType> styles;
    @SerializedName("Sizes")
    private List<ConfigDataType> sizes;
    @SerializedName("Services")
    private List<ConfigDataType> services;
    @SerializedName("Rooms")
    private List<ConfigDataType> rooms;
    /**
     * Has a getter but no setter here, so its value comes from Gson writing the field by
     * reflection.
     */
    private boolean betheweb;
    /**
     * This flag is separate from Android.includeAcetech; no code here links the two.
     */
    private boolean includeAcetech;

    /**
     * Walks the list in order and copies each entry's name, so position i in the result matches
     * position i in the input. An empty list gives an empty result, null names are kept as null
     * elements, and a null list throws NullPointerException.
     */
    public static ArrayList<String> getStringList(List<ConfigDataType> list) {
        ArrayList<String> strList = new ArrayList<>();
        for (ConfigDataType type : list) {
            strList.add(type.getName());
        }
        return strList;

    }

    /**
     * Makes the same walk as getStringList but takes thumbnails, so calling both on one list
     * yields parallel name and image lists.
     */
    public static ArrayList<String> getImageList(List<ConfigDataType> list) {
        ArrayList<String> strList = new ArrayList<>();
        for (ConfigDataType type : list) {
            strList.add(type.getThumbnail());
        }
        return strList;
    }

    public boolean isIncludeAcetech() {
        return includeAcetech;
    }

    public void setIncludeAcetech(boolean includeAcetech) {
        this.includeAcetech = includeAcetech;
    }

    public VersionUpdates getUpdates() {
        return Updates;
    }

    public void setUpdates(VersionUpdates updates) {
        Updates = updates;
    }

    public List<ConfigDataType> getColors() {
        return colors;
    }

    public void setColors(List<ConfigDataType> colors) {
        this.colors = colors;
    }

    public List<ConfigDataType> getProducts() {
        return products;
    }

    public void setProducts(List<ConfigDataType> products) {
        this.products = products;
    }

    public List<ConfigDataType> getProjects() {
        return projects;
    }

    public void setProjects(List<ConfigDataType> projects) {
        this.projects = projects;
    }

    public List<ConfigDataType> getRooms() {
        return rooms;
    }

    public void setRooms(List<ConfigDataType> rooms) {
        this.rooms = rooms;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public List<ConfigDataType> getServices() {
        return services;
    }

    public void setServices(List<ConfigDataType> services) {
        this.services = services;
    }

    public List<ConfigDataType> getSizes() {
        return sizes;
    }

    public void setSizes(List<ConfigDataType> sizes) {
        this.sizes = sizes;
    }

    public List<ConfigDataType> getStyles() {
        return styles;
    }

    public boolean isBetheweb() {
        return betheweb;
    }

    public void setStyles(List<ConfigDataType> styles) {
        this.styles = styles;
    }

    /*
    Generic config entry used for products, projects, colors, styles, sizes, services and rooms.
     */
    public static class ConfigDataType
            implements Serializable {

        private String id;
        private String name;

        public int getTrending() {
            return trending;
        }

        public void setTrending(int trending) {
            this.trending = trending;
        }

        /**
         * A primitive int, so an entry without this key reads as 0.
         */
        private int trending;

        private String thumbnail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

    }

    /*
    Holds android version updates
     */
    public static class VersionUpdates
            implements Serializable {

        /**
         * This is the only field, and it stays null when the payload has no "android" block.
         */
        private Android android;

        public Android getAndroid() {
            return android;
        }

        public void setAndroid(Android android) {
            this.android = android;
        }

    }


    public static class Android
            implements Serializable {


        @SerializedName("androidupdate")
        private AndroidUpdate androidUpdate;
        /**
         * A String-to-Boolean map read from "allVersions"; its accessors are named getVersions and
         * setVersions. Values are boxed and can be null.
         */
        @SerializedName("allVersions")
        private HashMap<String, Boolean> allVersions;

        @SerializedName("includeAcetech")
        private boolean includeAcetech;
        @SerializedName("showAcetechPopup")
        private boolean showAcetechPopup;

        public AndroidUpdate getAndroidUpdate() {
            return androidUpdate;
        }

        public void setAndroidUpdate(AndroidUpdate androidUpdate) {
            this.androidUpdate = androidUpdate;
        }

        public boolean isIncludeAcetech() {
            return includeAcetech;
        }

        public void setIncludeAcetech(boolean includeAcetech) {
            this.includeAcetech = includeAcetech;
        }

        public boolean isShowAcetechPopup() {
            return showAcetechPopup;
        }

        public void setShowAcetechPopup(boolean showAcetechPopup) {
            this.showAcetechPopup = showAcetechPopup;
        }

        /**
         * Returns the stored map itself, so changes made by the caller alter this object.
         */
        public HashMap<String, Boolean> getVersions() {
            return allVersions;
        }

        public void setVersions(HashMap<String, Boolean> allVersions) {
            this.allVersions = allVersions;
        }

    }
}
