/*
 * Response target holding contact, quote text and a nested User, with no accessors.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

public class AskForQuoteResponseModel {
    @SerializedName("contact")
    private String contact;

    @SerializedName("quoteText")
    private String quoteText;
    @SerializedName("user")
    private User user;

}
