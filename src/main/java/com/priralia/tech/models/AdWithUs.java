/*
 * Request body for an advertising enquiry. The constructor sets all nine fields, and Gson writes
 * each under its @SerializedName key, so mPhoneNumber goes out as "contact". There are no getters.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

public class AdWithUs {
    @SerializedName("contact")
    private String mPhoneNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("company")
    private String company;
    @SerializedName("contactName")
    private String contactName;
    @SerializedName("requestSource")
    private String requestSource;
    @SerializedName("planName")
    private String planName;
    @SerializedName("accountType")
    private String accountType;
    @SerializedName("advancePayment")
    private String advancePayment;

    /**
     * All parameters are Strings, so swapping two arguments compiles without error; keep the
     * argument order in line with the fields.
     */
    public AdWithUs(String mPhoneNumber, String email, String company, String contactName, String requestSource, String planName, String accountType, String advancePayment, String razorpayId) {
        this.mPhoneNumber = mPhoneNumber;
        this.email = email;
        this.company = company;
        this.contactName = contactName;
        this.requestSource = requestSource;
        this.planName = planName;
        this.accountType = accountType;
        this.advancePayment = advancePayment;
        this.razorpayId = razorpayId;
    }

    /**
     * Declared after the constructor, yet still assigned by it.
     */
    @SerializedName("razorpayId")
    private String razorpayId;


}
