/*
 * Write-only request body: each of the six fields is filled through its setter and mapped to a
 * fixed JSON key by SerializedName, with no getters.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * A print magazine subscription, sent as {"printsub": ...} to POST /subscribeprints and echoed
 * back. subType is "sub1".."sub24"; razorpayId is the payment id.
 */
public class MagazineRequestModel {
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("address")
    private String address;
    @SerializedName("contactNo")
    private String contactNo;
    @SerializedName("email")
    private String email;
    /**
     * The JSON key is fixed by the annotation, so renaming a Java field here does not change the
     * request.
     */
    @SerializedName("razorpayId")
    private String razorpayId;
    @SerializedName("subType")
    private String subType;

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRazorpayId(String razorpayId) {
        this.razorpayId = razorpayId;
    }

    /**
     * Takes any string; nothing here checks it against the "sub1".."sub24" range.
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }
}
