/*
 * Holds one event and carries it between screens through a Parcel. Dates travel as epoch
 * milliseconds, with -1 standing for a null date.
 */
package com.priralia.tech.acetech.RestModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One ACETECH event of GET /acetechevents; Gson matches the field names. status 1 is open and 2
 * is "coming soon". booked (1 or 0) and bookingId are filled in by the app from the user's
 * registrations. Parcelable only: it travels in Intents and fragment arguments.
 */
public class AcetechEventResp implements Parcelable {

    private int eventId;
    private String eventName;
    private String location;
    private Date startDate;
    private Date endDate;
    private int status;
    private double fee;
    private int booked;
    private String bookingId;

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLocation() {
        return location;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }

    public double getFee() {
        return fee;
    }

    public int getBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked ? 1 : 0;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel is read back
     * by position. Any new field must go at the same position in both methods.
     */
    protected AcetechEventResp(Parcel in) {
        eventId = in.readInt();
        eventName = in.readString();
        location = in.readString();
        long start = in.readLong();
        startDate = start == -1 ? null : new Date(start);
        long end = in.readLong();
        endDate = end == -1 ? null : new Date(end);
        status = in.readInt();
        fee = in.readDouble();
        booked = in.readInt();
        bookingId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeString(eventName);
        dest.writeString(location);
        // A date is written as getTime milliseconds, for example 1000 for one second past the
        // epoch, and null becomes -1.
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeInt(status);
        dest.writeDouble(fee);
        dest.writeInt(booked);
        dest.writeString(bookingId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this field. Android finds it by this exact name to rebuild instances, for
     * example from Intent extras.
     */
    public static final Creator<AcetechEventResp> CREATOR = new Creator<AcetechEventResp>() {
        @Override
        public AcetechEventResp createFromParcel(Parcel in) {
            return new AcetechEventResp(in);
        }

        @Override
        public AcetechEventResp[] newArray(int size) {
            // Used when an array of events is unparcelled; the slots start null.
            return new AcetechEventResp[size];
        }
    };
}
