/*
 * Declares image URL and hall name accessors, backed by no fields.
 */
package com.priralia.tech.acetech.viewmodels;

public class FloorPlan {
  public String imgUrl() {
    return null;
  }

  public String hallname() {
    return null;
  }
}
