/*
 * Holds the filter values chosen for each facet group, with one raw list per facet. Every list
 * starts out empty rather than null. Getters hand back the live list, so a caller that adds to a
 * returned list changes this object directly. Setters replace the list reference, and may store
 * null. Three accessor pairs do not share their field's name: the product-type pair works on
 * collections, the seller-list pair on sellerName, and the color-list pair on listingColor.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

public class FacetFilter {
    /**
     * Every field is package-private, so code in the same package can read or replace these lists
     * without going through the accessors.
     */
    ArrayList viewRoom = new ArrayList();
    ArrayList viewStyle = new ArrayList();
    ArrayList viewSize = new ArrayList();
    ArrayList viewColor = new ArrayList();
    ArrayList city = new ArrayList();
    ArrayList service = new ArrayList();
    ArrayList tags = new ArrayList();
    ArrayList projectLocation = new ArrayList();
    ArrayList projectType = new ArrayList();
    ArrayList collections = new ArrayList();
    ArrayList sellerName = new ArrayList();
    ArrayList listingColor = new ArrayList();

    /**
     * No productType field exists, so product-type selections live in the collections list.
     */
    public ArrayList getProductType() {
        return collections;
    }

    /**
     * A null argument is stored as is, and getProductType then returns null instead of an empty
     * list.
     */
    public void setProductType(ArrayList productType) {
        this.collections = productType;
    }

    public ArrayList getSellerList() {
        return sellerName;
    }

    public void setSellerList(ArrayList sellerList) {
        this.sellerName = sellerList;
    }

    public ArrayList getColorList() {
        return listingColor;
    }

    public void setColorList(ArrayList colorList) {
        this.listingColor = colorList;
    }

    public ArrayList getTags() {
        return tags;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public ArrayList getProjectType() {
        return projectType;
    }

    public void setProjectType(ArrayList projectType) {
        this.projectType = projectType;
    }

    public ArrayList getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(ArrayList projectLocation) {
        this.projectLocation = projectLocation;
    }

    public ArrayList getCity() {
        return city;
    }

    public void setCity(ArrayList city) {
        this.city = city;
    }

    public ArrayList getService() {
        return service;
    }

    public void setService(ArrayList service) {
        this.service = service;
    }

    public ArrayList getViewRoom() {
        return viewRoom;
    }

    public void setViewRoom(ArrayList viewRoom) {
        this.viewRoom = viewRoom;
    }

    public ArrayList getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(ArrayList viewStyle) {
        this.viewStyle = viewStyle;
    }

    public ArrayList getViewSize() {
        return viewSize;
    }

    public void setViewSize(ArrayList viewSize) {
        this.viewSize = viewSize;
    }

    public ArrayList getViewColor() {
        return viewColor;
    }

    public void setViewColor(ArrayList viewColor) {
        this.viewColor = viewColor;
    }
}
