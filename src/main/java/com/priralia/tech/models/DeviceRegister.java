package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /registerdevices, sent as {"devices": ...}: this device's push token and its user.
 */
public class DeviceRegister {

    @SerializedName("token")
    private String fcmToken;

    @SerializedName("userid")
    private String userId;

    public DeviceRegister(String fcmToken, String userId) {
        this.fcmToken = fcmToken;
        this.userId = userId;
    }
}
