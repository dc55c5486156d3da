/*
 * Holds another user's display data, a name, an image URL and an about text, all fixed at
 * construction, plus a User record attached later.
 */
package com.priralia.tech.acetech.viewmodels;

import com.priralia.tech.models.User;

public class ConnectUser {
  private String userImg;
  private String userName;
  private String userAbout;
  /**
   * Null until setBasicInfo is called, because the constructor does not set it.
   */
  private User basicInfo;
  public String userImg() {
    return userImg;
  }

  public String name() {
    return userName;
  }

  public void setBasicInfo(User _basicInfo) {
    this.basicInfo = _basicInfo;
  }

  public ConnectUser(String _userName, String _userImg,String _userAbout) {
    this.userAbout = _userAbout;
    this.userImg = _userImg;
    this.userName = _userName;
  }

  public User getBasicInfo() {
    return basicInfo;
  }

  public String about() {
    return userAbout;
  }
}
