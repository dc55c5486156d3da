/*
 * Describes a seller account as Gson reads it from JSON, with the account's shared fields held in
 * a nested User under the key "user". The AbstractUser overrides near the end answer through that
 * nested User for name, role and id. They answer from this class's own fields for current city,
 * appreciation count and card views. appreciateCount and cardviews are transient, so neither Gson
 * nor Java serialization carries them; they have to be filled by setApprCount and setCardviews
 * after parsing.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.utils.UtilMethods;

import java.io.Serializable;

public class Seller extends AbstractUser implements Serializable {

    /**
     * Must be non-null before role() or userId() is called, because both read straight through it.
     */
    @SerializedName("user")
    private User basicInfo;

    @SerializedName("brandname")
    private String brandName;

    /**
     * The year of establishment is stored as text and is never checked or parsed.
     */
    @SerializedName("yearOfEstablishment")
    private String yearOfEstb;

    /**
     * The reg* JSON keys hold the registered address: two lines, city, state, country and zip
     * code.
     */
    @SerializedName("regAddress1")
    private String addressLine1;

    @SerializedName("regAddress2")
    private String addressLine2;

    @SerializedName("regCity")
    private String city;

    @SerializedName("regCountry")
    private String country;

    @SerializedName("regZipcode")
    private String zipcode;

    @SerializedName("sellerProductType")
    private String productType;

    /**
     * Kept apart from city: currCity() reports this field, not the registered city read from
     * "regCity".
     */
    @SerializedName("currentCity")
    private String currentCity;

    @SerializedName("regState")
    private String state;

    @SerializedName("weblink")
    private String weblink;

    @SerializedName("speciality")
    private String speciality;

    private transient int appreciateCount;
    private transient String[] cardviews;

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String[] getCardviews() {
        return cardviews;
    }

    public void setCardviews(String[] cardviews) {
        this.cardviews = cardviews;
    }

    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public User getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(User basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getYearOfEstb() {
        return yearOfEstb;
    }

    public void setYearOfEstb(String yearOfEstb) {
        this.yearOfEstb = yearOfEstb;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The name is built by UtilMethods.getUserName from the nested User, not from brandName.
     */
    @Override
    public String name() {
        return UtilMethods.getUserName(basicInfo);
    }

    @Override
    public String role() {
        return basicInfo.getUserRole();
    }

    @Override
    public String userId() {
        return basicInfo.getUserId();
    }

    /**
     * Returns the same object as getBasicInfo().
     */
    @Override
    public User basicInfo() {
        return basicInfo;
    }

    @Override
    public String currCity() {
        return currentCity;
    }

    @Override
    public int appreciateCount() {
        return appreciateCount;
    }

    @Override
    public String[] cardviews() {
        return cardviews;
    }

    /**
     * Sets the value that appreciateCount() returns. Because the field is transient this is its
     * only source, and it stays 0 until called.
     */
    public void setApprCount(int apprCount) {
        this.appreciateCount = apprCount;
    }

}
