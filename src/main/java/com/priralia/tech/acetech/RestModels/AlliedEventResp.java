/*
 * Maps one allied event from JSON whose keys contain spaces, such as Allied Event Name;
 * SerializedName lets Gson bind these keys to plain Java fields. An event carries a name,
 * description and logo, plus four numbered slots, each made of a date, a location and a time with
 * the same number. For example, slot 2 reads Allied Event Date 2, Allied Event Location 2 and Time
 * 2. The getters and setters only read and write these fields, and they are ordered alphabetically
 * rather than by slot.
 */
package com.priralia.tech.acetech.RestModels;

import com.google.gson.annotations.SerializedName;

public class AlliedEventResp {

    /**
     * Java names cannot contain spaces, so the annotation carries the exact server key. If the
     * key's spelling or spacing changes, Gson leaves this field null and raises no error.
     */
    @SerializedName("Allied Event Name")
    private String event_name;

    @SerializedName("Allied Event Description")
    private String event_desc;

    @SerializedName("Allied Event Logo")
    private String event_logo;

    /**
     * Each numbered date pairs with the location and time of the same number. A slot missing from
     * the JSON stays null, so not all four slots need to be present.
     */
    @SerializedName("Allied Event Date 1")
    private String event_date1;

    @SerializedName("Allied Event Date 2")
    private String event_date2;

    @SerializedName("Allied Event Date 3")
    private String event_date3;

    @SerializedName("Allied Event Date 4")
    private String event_date4;

    @SerializedName("Allied Event Location 1")
    private String event_loc1;

    @SerializedName("Allied Event Location 2")
    private String event_loc2;

    @SerializedName("Allied Event Location 3")
    private String event_loc3;

    @SerializedName("Allied Event Location 4")
    private String event_loc4;

    /**
     * Unlike the date and location keys, the time keys have no Allied Event prefix, so they read
     * Time 1 to Time 4.
     */
    @SerializedName("Time 1")
    private String event_time1;

    @SerializedName("Time 2")
    private String event_time2;

    @SerializedName("Time 3")
    private String event_time3;

    @SerializedName("Time 4")
    private String event_time4;

    public String getEvent_date1() {
        return event_date1;
    }

    public void setEvent_date1(String event_date1) {
        this.event_date1 = event_date1;
    }

    public String getEvent_date2() {
        return event_date2;
    }

    public void setEvent_date2(String event_date2) {
        this.event_date2 = event_date2;
    }

    public String getEvent_date3() {
        return event_date3;
    }

    public void setEvent_date3(String event_date3) {
        this.event_date3 = event_date3;
    }

    public String getEvent_date4() {
        return event_date4;
    }

    public void setEvent_date4(String event_date4) {
        this.event_date4 = event_date4;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public String getEvent_loc1() {
        return event_loc1;
    }

    public void setEvent_loc1(String event_loc1) {
        this.event_loc1 = event_loc1;
    }

    public String getEvent_loc2() {
        return event_loc2;
    }

    public void setEvent_loc2(String event_loc2) {
        this.event_loc2 = event_loc2;
    }

    public String getEvent_loc3() {
        return event_loc3;
    }

    public void setEvent_loc3(String event_loc3) {
        this.event_loc3 = event_loc3;
    }

    public String getEvent_loc4() {
        return event_loc4;
    }

    public void setEvent_loc4(String event_loc4) {
        this.event_loc4 = event_loc4;
    }

    public String getEvent_logo() {
        return event_logo;
    }

    public void setEvent_logo(String event_logo) {
        this.event_logo = event_logo;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_time1() {
        return event_time1;
    }

    public void setEvent_time1(String event_time1) {
        this.event_time1 = event_time1;
    }

    public String getEvent_time2() {
        return event_time2;
    }

    public void setEvent_time2(String event_time2) {
        this.event_time2 = event_time2;
    }

    public String getEvent_time3() {
        return event_time3;
    }

    public void setEvent_time3(String event_time3) {
        this.event_time3 = event_time3;
    }

    public String getEvent_time4() {
        return event_time4;
    }

    public void setEvent_time4(String event_time4) {
        this.event_time4 = event_time4;
    }
}
