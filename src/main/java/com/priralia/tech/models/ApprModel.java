/*
 * Pairs the id of the appreciating user with the id of the user appreciated, mapped by Gson to
 * "appreciator" and "appreciating".
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApprModel implements Serializable {
    /**
     * Package-private, so classes in models can read these fields without the getters.
     */
    @SerializedName("appreciator")
    String apprByUserId;
    @SerializedName("appreciating")
    String apprToUserId;

    public ApprModel(String apprByUserId, String apprToUserId) {
        this.apprByUserId = apprByUserId;
        this.apprToUserId = apprToUserId;
    }

    public String getApprByUserId() {
        return apprByUserId;
    }

    public void setApprByUserId(String apprByUserId) {
        this.apprByUserId = apprByUserId;
    }

    public String getApprToUserId() {
        return apprToUserId;
    }

    public void setApprToUserId(String apprToUserId) {
        this.apprToUserId = apprToUserId;
    }

}
