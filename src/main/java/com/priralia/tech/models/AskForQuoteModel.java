/*
 * Request body for a quote. The constructor fills seven String fields that Gson writes under their
 * keys; with no getters, nothing else reads them.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

public class AskForQuoteModel {
    @SerializedName("contact")
    private String contact;
    @SerializedName("location")
    private String location;
    @SerializedName("budget")
    private String budget;
    @SerializedName("quoteText")
    private String quoteText;
    @SerializedName("sender")
    private String sender;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("requestSource")
    private String requestSource;


    /**
     * Sender and receiver are both Strings, so passing them in the wrong order compiles and sends
     * swapped values.
     */
    public AskForQuoteModel(String contact, String location, String budget, String quoteText, String sender, String receiver, String requestSource) {
        this.contact = contact;
        this.location = location;
        this.budget = budget;
        this.quoteText = quoteText;
        this.sender = sender;
        this.receiver = receiver;
        this.requestSource = requestSource;
    }
}
