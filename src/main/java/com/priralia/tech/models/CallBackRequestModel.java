/*
 * Call-back request body with contact, user and redeemPoints keys.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

public class CallBackRequestModel {
    @SerializedName("contact")
    private String mPhoneNumber;
    @SerializedName("user")
    private String user;
    /**
     * No constructor parameter or setter writes this field, so it stays 0.
     */
    @SerializedName("redeemPoints")
    private int redeemPoints;


    public CallBackRequestModel(String mPhoneNumber, String user) {
        this.mPhoneNumber = mPhoneNumber;
        this.user = user;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
