/*
 * Holds one speaker with the sessions that speaker appears in. It has no SerializedName
 * annotations, so when it is read with Gson like the annotated models here, each JSON key must
 * match a field name exactly, for example speakerName.
 */
package com.priralia.tech.acetech.RestModels;

import java.util.ArrayList;

public class AcetechSpeakerResp {

    private String designation;
    private String organisation;
    /**
     * A primitive int, so data without a speakerId key gives 0 rather than null, and that cannot
     * be told apart from a real id of 0.
     */
    private int speakerId;
    private String speakerImage;
    private String speakerInfo;
    private String speakerName;
    /**
     * Also an int, so it defaults to 0 when the key is absent.
     */
    private int status;
    /**
     * Null, not empty, when the data has no sessions key, so check it before iterating.
     */
    private ArrayList<AcetechSessionResp> sessions;

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakerImage() {
        return speakerImage;
    }

    public void setSpeakerImage(String speakerImage) {
        this.speakerImage = speakerImage;
    }

    public String getSpeakerInfo() {
        return speakerInfo;
    }

    public void setSpeakerInfo(String speakerInfo) {
        this.speakerInfo = speakerInfo;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AcetechSessionResp> getSessions() {
        return sessions;
    }

    public void setSessions(ArrayList<AcetechSessionResp> sessions) {
        this.sessions = sessions;
    }
}
