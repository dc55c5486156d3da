/*
 * Models the server's reply to an event registration, using the same JSON keys as the request and
 * adding the issued unique code and the registered user as a nested User object. Gson fills the
 * fields by key name. The class has no no-argument constructor, so Gson creates the instance
 * without running the seven-argument constructor, and every field then comes only from the JSON or
 * from the setters.
 */
package com.priralia.tech.acetech.RestModels;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.models.User;

/**
 * This Class Contains Response after user registers for certain accetech event,
 * holding the details of the registered user.
 */
public class AcetechRegistrationResponse {

    /**
     * Read from the JSON key uniquecode. The constructor never sets it, so an object built in code
     * has a null code until setmUniqueCode is called.
     */
    @SerializedName("uniquecode")
    private String mUniqueCode;

    /**
     * Parsed as a whole User object from the nested user value, unlike the request class, where
     * the same key holds a plain String id.
     */
    @SerializedName("user")
    private User user;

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
     * Read from the key location; it stays null if the reply has no such key.
     */
    @SerializedName("location")
    private String mEventPlace;

    public AcetechRegistrationResponse(String mCategory, String mCity, String mCompany, String mDesignation, String mEmail, String mName, String mPhoneNumber) {

        this.mCategory = mCategory;
        this.mCity = mCity;
        this.mCompany = mCompany;
        this.mDesignation = mDesignation;
        this.mEmail = mEmail;
        this.mName = mName;
        this.mPhoneNumber = mPhoneNumber;

    }

    public String getmUniqueCode() {
        return mUniqueCode;
    }

    public void setmUniqueCode(String mUniqueCode) {
        this.mUniqueCode = mUniqueCode;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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
}
