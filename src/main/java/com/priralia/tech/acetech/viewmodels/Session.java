/*
 * Holds a session's display text and its speakers, and moves between processes as a Parcel.
 * writeToParcel writes the four strings and then the speaker list, and the Parcel constructor
 * reads them back in the same order. CREATOR is the entry point the platform uses to rebuild the
 * object. Each speaker is written in full together with its own sessions, so the session and
 * speaker graph must have no cycles when it is parceled.
 */
package com.priralia.tech.acetech.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Display model of a session: name, short time range, full timing text, details and speakers.
 * Parcelable only, since it is put in an Intent.
 */
public class Session implements Parcelable {
  private String name;
  private String time;
  private String sessionTimingsFull;
  private String detail;
  private ArrayList<Speaker> speakers;

  public Session() {
  }

  public String name() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String time() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String timings() {
    return sessionTimingsFull;
  }

  public void setSessionTimingsFull(String sessionTimingsFull) {
    this.sessionTimingsFull = sessionTimingsFull;
  }

  public String detail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  /**
   * Returns the stored list itself, so edits made through it change this session; it is null until
   * setSpeakers or the Parcel constructor sets it.
   */
  public List<Speaker> getSpeakers() {
    return speakers;
  }

  public void setSpeakers(ArrayList<Speaker> speakers) {
    this.speakers = speakers;
  }

  /**
   * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
   * every later value into the wrong field.
   */
  protected Session(Parcel in) {
    name = in.readString();
    time = in.readString();
    sessionTimingsFull = in.readString();
    detail = in.readString();
    // Each speaker is rebuilt through Speaker.CREATOR, so it comes back as a new instance; a null
    // list written by writeTypedList comes back as null.
    speakers = in.createTypedArrayList(Speaker.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(time);
    dest.writeString(sessionTimingsFull);
    dest.writeString(detail);
    dest.writeTypedList(speakers);
  }

  @Override
  public int describeContents() {
    // Nothing here is a file descriptor, so no content flags are reported.
    return 0;
  }

  public static final Creator<Session> CREATOR = new Creator<Session>() {
    @Override
    public Session createFromParcel(Parcel in) {
      return new Session(in);
    }

    @Override
    public Session[] newArray(int size) {
      return new Session[size];
    }
  };
}
