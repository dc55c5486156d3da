/*
 * Holds one exhibitor as returned by the server. It has only getters, so values come solely from
 * deserialisation, and any key missing from the response leaves its field null.
 */
package com.priralia.tech.acetech.RestModels;

/**
 * One exhibitor of GET /acetechevents/{id}/exhibitors; Gson matches the field names.
 */
public class AcetechExhibitorResp {

    private String exhibitorName;
    private String exhibitorImage;
    private String exhibitorType;
    /**
     * Kept as text, so the value is stored as received and is never parsed as a number.
     */
    private String stall;
    private String location;
    private String address;
    /**
     * A String, so leading zeros and symbols in the number are kept.
     */
    private String phone;
    private String email;
    private String website;

    public String getExhibitorName() {
        return exhibitorName;
    }

    public String getExhibitorImage() {
        return exhibitorImage;
    }

    public String getExhibitorType() {
        return exhibitorType;
    }

    public String getStall() {
        return stall;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}
