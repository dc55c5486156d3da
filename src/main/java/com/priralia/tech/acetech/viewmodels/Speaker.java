/*
 * Holds a speaker's profile text, image address and sessions, and moves between processes as a
 * Parcel. writeToParcel writes the five strings and then the session list, and the Parcel
 * constructor reads them back in that same order through CREATOR. about() and setBio read and
 * write the bio field. Sessions are parceled through Session.CREATOR, and each session writes its
 * own speakers, so the graph must have no cycles.
 */
package com.priralia.tech.acetech.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Display model of a speaker with the sessions they speak at. Parcelable only, since it is put in
 * an Intent.
 */
public class Speaker implements Parcelable {
  private String name;
  private String imgUrl;
  private String designation;
  private String organization;
  private String bio;
  private ArrayList<Session> sessions;

  public Speaker() {
  }

  public String name() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String imgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String designation() {
    return designation;
  }

  public void setDesignation(String designation) {
    this.designation = designation;
  }

  public String organization() {
    return organization;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }

  public String about() {
    return bio;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  /**
   * Returns the stored list, not a copy; it is null until setSessions or the Parcel constructor
   * fills it.
   */
  public List<Session> getSessions() {
    return sessions;
  }

  public void setSessions(ArrayList<Session> sessions) {
    this.sessions = sessions;
  }

  /**
   * The read order must match writeToParcel field for field, or every later string lands in the
   * wrong field.
   */
  protected Speaker(Parcel in) {
    name = in.readString();
    imgUrl = in.readString();
    designation = in.readString();
    organization = in.readString();
    bio = in.readString();
    // Each session is rebuilt as a new instance, together with its nested speakers.
    sessions = in.createTypedArrayList(Session.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(imgUrl);
    dest.writeString(designation);
    dest.writeString(organization);
    dest.writeString(bio);
    dest.writeTypedList(sessions);
  }

  @Override
  public int describeContents() {
    // Nothing here is a file descriptor, so no content flags are reported.
    return 0;
  }

  public static final Creator<Speaker> CREATOR = new Creator<Speaker>() {
    @Override
    public Speaker createFromParcel(Parcel in) {
      return new Speaker(in);
    }

    @Override
    public Speaker[] newArray(int size) {
      return new Speaker[size];
    }
  };
}
