/*
 * Holds one exhibitor that is built field by field through the setters and then read through
 * accessors named after each field. The Parcel constructor and writeToParcel move all nine strings
 * in the same fixed order, and CREATOR lets Android rebuild the object from a Parcel. Any field
 * added must be written and read at the same position.
 */
package com.priralia.tech.acetech.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Display model of an exhibitor; Parcelable for the details fragment's arguments.
 */
public class Exhibitor implements Parcelable {
  private String name;
  private String imgUrl;
  private String segment;
  private String stallnum;
  private String location;
  private String address;
  private String contact;
  private String email;
  private String website;

  /**
   * Empty constructor, so an instance can be created first and filled with the setters.
   */
  public Exhibitor() {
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

  public String segment() {
    return segment;
  }

  public void setSegment(String segment) {
    this.segment = segment;
  }

  public String stallnum() {
    return stallnum;
  }

  public void setStallnum(String stallnum) {
    this.stallnum = stallnum;
  }

  public String location() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String address() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String contact() {
    return contact;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  public String email() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String website() {
    return website;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  /**
   * Reads the strings in write order. Parcel strings keep null, so fields that were never set are
   * still null after the trip.
   */
  protected Exhibitor(Parcel in) {
    name = in.readString();
    imgUrl = in.readString();
    segment = in.readString();
    stallnum = in.readString();
    location = in.readString();
    address = in.readString();
    contact = in.readString();
    email = in.readString();
    website = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(imgUrl);
    dest.writeString(segment);
    dest.writeString(stallnum);
    dest.writeString(location);
    dest.writeString(address);
    dest.writeString(contact);
    dest.writeString(email);
    dest.writeString(website);
  }

  @Override
  public int describeContents() {
    // Returns 0 because the object holds no file descriptors.
    return 0;
  }

  /**
   * Android looks up this static field by name when unparcelling, for example from fragment
   * arguments.
   */
  public static final Creator<Exhibitor> CREATOR = new Creator<Exhibitor>() {
    @Override
    public Exhibitor createFromParcel(Parcel in) {
      return new Exhibitor(in);
    }

    @Override
    public Exhibitor[] newArray(int size) {
      // The slots start null; this is used when an array of exhibitors is unparcelled.
      return new Exhibitor[size];
    }
  };
}
