/*
 * Converts REST response objects for sessions, speakers, exhibitors and allied events into the
 * view-model objects the screens use, copying fields one to one and building display strings where
 * the raw values need formatting. Every method is static and builds a fresh view model per call,
 * so there is no shared state. Session and speaker conversion call each other: a session's
 * speakers are converted with speaker(), and each speaker's sessions are converted back with
 * session(), so the depth of conversion follows however deeply the response nests those lists.
 */
package com.priralia.tech.acetech;

import android.text.TextUtils;

import com.priralia.tech.acetech.RestModels.AcetechExhibitorResp;
import com.priralia.tech.acetech.RestModels.AcetechSessionResp;
import com.priralia.tech.acetech.RestModels.AcetechSpeakerResp;
import com.priralia.tech.acetech.RestModels.AlliedEventResp;
import com.priralia.tech.acetech.viewmodels.AlliedEvent;
import com.priralia.tech.acetech.viewmodels.Exhibitor;
import com.priralia.tech.acetech.viewmodels.Session;
import com.priralia.tech.acetech.viewmodels.Speaker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RestToViewModel {

    /**
     * Builds a short time range and a multi-line summary from the start and end times, formatted
     * in the device's default time zone and locale.
     */
    public static Session session(AcetechSessionResp restModel){
        Session session = new Session();
        session.setName(restModel.getSessionName());
        // For a start at 09:30 and an end at 11:00 this pattern gives the range "09:30 - 11:00";
        // HH is the 24-hour clock, so an evening end shows as 18:00, not 6:00.
        SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm");
        String st = localDateFormat.format(restModel.getStartTime());
        String et = localDateFormat.format(restModel.getEndTime());
        session.setTime(String.format("%s - %s", st, et));
        Calendar cal = Calendar.getInstance();
        cal.setTime(restModel.getStartTime());
        // Four lines: full month name with day and year, the same time range, the weekday name,
        // then the location; month, day, year and weekday all come from the start time, so a
        // session ending on another day still shows only its start date.
        String timingInfoFull =
                cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                        + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR) + "\n"
                        + String.format("%s - %s", st, et) + "\n"
                        + cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
                        + "\n" + restModel.getLocation();
        session.setSessionTimingsFull(timingInfoFull);
        session.setDetail(restModel.getSessionDetails());
        // When the response has no speaker list, the view model's speakers are left unset rather
        // than set to an empty list.
        if(restModel.getSpeakers() != null){
            ArrayList<Speaker> speakers = new ArrayList<>();
            for(int i =0;i<restModel.getSpeakers().size();i++){
                speakers.add(speaker(restModel.getSpeakers().get(i)));
            }
            session.setSpeakers(speakers);
        }
        return  session;
    }

    public static AlliedEvent alliedEvent(AlliedEventResp alliedEventResp) {
        AlliedEvent alliedEvent = new AlliedEvent();
        alliedEvent.setName(alliedEventResp.getEvent_name());
        alliedEvent.setDesc(alliedEventResp.getEvent_desc());
        alliedEvent.setImgUrl(alliedEventResp.getEvent_logo());
        alliedEvent.setImgUrl(alliedEventResp.getEvent_logo());

        alliedEvent.setDetails1(getConcatDetails(alliedEventResp.getEvent_time1(),
                alliedEventResp.getEvent_date1(), alliedEventResp.getEvent_loc1()));

        alliedEvent.setDetails2(getConcatDetails(alliedEventResp.getEvent_time2(),
                alliedEventResp.getEvent_date2(), alliedEventResp.getEvent_loc2()));

        alliedEvent.setDetails3(getConcatDetails(alliedEventResp.getEvent_time3(),
                alliedEventResp.getEvent_date3(), alliedEventResp.getEvent_loc3()));

        alliedEvent.setDetails4(getConcatDetails(alliedEventResp.getEvent_time4(),
                alliedEventResp.getEvent_date4(), alliedEventResp.getEvent_loc4()));

        return alliedEvent;
    }

    /**
     * Joins whichever of date, time and location are non-empty, in that order, skipping null or
     * empty ones; date and time each carry a trailing newline, location does not. With no date,
     * time "10:00" and location "Hall B" the result is "10:00\nHall B"; with only a date the
     * string ends in a newline; with all three empty it is the empty string.
     */
    private static String getConcatDetails(String event_time1, String event_date1, String event_loc1) {

        String concat = "";

        if (!TextUtils.isEmpty(event_date1)) {
            concat += event_date1;
            concat += "\n";
        }

        if (!TextUtils.isEmpty(event_time1)) {
            concat += event_time1;
            concat += "\n";
        }

        if (!TextUtils.isEmpty(event_loc1)) {
            concat += event_loc1;
        }
        return concat;
    }

    /**
     * Straight field copy; the stall maps to stallnum, the exhibitor type to segment and the phone
     * to contact.
     */
    public static Exhibitor exhibitor(AcetechExhibitorResp acetechExhibitorResp) {
        Exhibitor e = new Exhibitor();

        e.setName(acetechExhibitorResp.getExhibitorName());
        e.setImgUrl(acetechExhibitorResp.getExhibitorImage());
        e.setSegment(acetechExhibitorResp.getExhibitorType());
        e.setStallnum(acetechExhibitorResp.getStall());
        e.setLocation(acetechExhibitorResp.getLocation());
        e.setAddress(acetechExhibitorResp.getAddress());
        e.setContact(acetechExhibitorResp.getPhone());
        e.setEmail(acetechExhibitorResp.getEmail());
        e.setWebsite(acetechExhibitorResp.getWebsite());

        return e;
    }

    public static Speaker speaker(AcetechSpeakerResp acetechSpeakerResp) {
        Speaker s = new Speaker();

        s.setBio(acetechSpeakerResp.getSpeakerInfo());
        s.setDesignation(acetechSpeakerResp.getDesignation());
        s.setImgUrl(acetechSpeakerResp.getSpeakerImage());
        s.setName(acetechSpeakerResp.getSpeakerName());
        s.setOrganization(acetechSpeakerResp.getOrganisation());
        // As in session(), a null session list leaves the speaker's sessions unset; each nested
        // session is converted in full, including its own speakers.
        if(acetechSpeakerResp.getSessions() != null){
            ArrayList<Session> sessions = new ArrayList<>();
            for(int i =0;i<acetechSpeakerResp.getSessions().size();i++){
                sessions.add(session(acetechSpeakerResp.getSessions().get(i)));
            }
            s.setSessions(sessions);
        }

        return s;
    }

}
