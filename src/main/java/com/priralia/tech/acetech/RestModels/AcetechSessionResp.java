/*
 * Holds one session as returned by the server. Every field is set by deserialisation and exposed
 * through getters, and missing keys give null, including the speakers list. The dates arrive
 * already parsed into Date objects, so the date format is set wherever the parser is configured.
 */
package com.priralia.tech.acetech.RestModels;

import java.util.ArrayList;
import java.util.Date;

/**
 * One session of GET /acetechevents/{id}/sessions (also nested in AcetechSpeakerResp.sessions);
 * Gson matches the field names.
 */
public class AcetechSessionResp {

    private String sessionName;
    private String sessionDetails;
    private Date startTime;
    private Date endTime;
    private String location;
    private ArrayList<AcetechSpeakerResp> speakers;

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionDetails() {
        return sessionDetails;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public ArrayList<AcetechSpeakerResp> getSpeakers() {
        return speakers;
    }
}
