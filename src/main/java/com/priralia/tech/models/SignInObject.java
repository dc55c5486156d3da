/*
 * Carries sign-in credentials under the JSON keys "email" and "password". No getters are declared,
 * so only serialization or reflection reads the values.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignInObject implements Serializable {
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    public SignInObject(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
