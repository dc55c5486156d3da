/*
 * Holds the details a user enters when registering, with Gson mapping each field to a JSON key
 * such as fullname or contactNo. The constructor fills the seven profile fields. The user id,
 * event location and payment id are filled afterwards through their setters, so they must be set
 * before the object is serialized for them to appear in the JSON.
 */
package com.priralia.tech.acetech.RestModels;

import com.google.gson.annotations.SerializedName;

/**
 * This Class is used for registering user for accetech events;
 * it helps in converting data(user details provided) from client to jsonObject
 * which is used for communication from client to server.
 */
public class AcetechRegistrationDetails {

    /**
     * Starts null because the constructor does not take it; set it with setmSelfUserId before
     * sending. With its default settings, Gson leaves a null field out of the JSON it writes.
     */
    @SerializedName("user")
    private String mSelfUserId;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("city")
    private String mCity;

    @SerializedName("company")
    private String mCompany;

    @SerializedName("designation")
    private String mDesignation;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("fullname")
    private String mName;

    @SerializedName("contactNo")
    private String mPhoneNumber;

    /**
     * Like the user id, the constructor does not set this, so it stays null until setmEventPlace
     * is called; it is written under the key location.
     */
    @SerializedName("location")
    private String mEventPlace;

    /**
     * Written under the key razorpayId. It stays null until setPaymentId is called, so under
     * Gson's default settings an object built before that carries no such key.
     */
    @SerializedName("razorpayId")
    private String paymentId;

    public String getmSelfUserId() {
        return mSelfUserId;
    }

    public void setmSelfUserId(String mSelfUserId) {
        this.mSelfUserId = mSelfUserId;
    }

    public AcetechRegistrationDetails(String mCategory, String mCity, String mCompany, String mDesignation, String mEmail, String mName, String mPhoneNumber) {

        this.mCategory = mCategory;
        this.mCity = mCity;
        this.mCompany = mCompany;
        this.mDesignation = mDesignation;
        this.mEmail = mEmail;
        this.mName = mName;
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmCompany() {
        return mCompany;
    }

    public void setmCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public void setmDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmEventPlace() {
        return mEventPlace;
    }

    public void setmEventPlace(String mEventPlace) {
        this.mEventPlace = mEventPlace;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}
