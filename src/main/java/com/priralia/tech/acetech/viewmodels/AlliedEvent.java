/*
 * Holds one allied event prepared for display: an image URL, a name, a description and four
 * location and detail pairs. The getters drop the get prefix and use the singular detail1 to
 * detail4, while the setters use setDetails1 to setDetails4, so a search by name must try both
 * forms. No constructor is declared, so each field stays null until its setter is called.
 */
package com.priralia.tech.acetech.viewmodels;

public class AlliedEvent {
  private String imgUrl;
  private String name;
  private String desc;

  /**
   * Pairs with details1; the two are set separately, and either may stay null.
   */
  private String loc1;
  private String details1;

  private String loc2;
  private String details2;

  private String loc3;
  private String details3;

  private String loc4;
  private String details4;

  public String imgUrl() {
    return imgUrl;
  }

  public String name() {
    return name;
  }

  public String desc() {
    return desc;
  }

  public String loc1() {
    return loc1;
  }

  public String detail1() {
    return details1;
  }

  public String loc2() {
    return loc2;
  }

  public String detail2() {
    return details2;
  }

  public String loc3() {
    return loc3;
  }

  public String detail3() {
    return details3;
  }

  public String loc4() {
    return loc4;
  }

  public String detail4() {
    return details4;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setDetails1(String details1) {
    this.details1 = details1;
  }

  public void setDetails2(String details2) {
    this.details2 = details2;
  }

  public void setDetails3(String details3) {
    this.details3 = details3;
  }

  public void setDetails4(String details4) {
    this.details4 = details4;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setLoc1(String loc1) {
    this.loc1 = loc1;
  }

  public void setLoc2(String loc2) {
    this.loc2 = loc2;
  }

  public void setLoc3(String loc3) {
    this.loc3 = loc3;
  }

  public void setLoc4(String loc4) {
    this.loc4 = loc4;
  }

  public void setName(String name) {
    this.name = name;
  }
}
