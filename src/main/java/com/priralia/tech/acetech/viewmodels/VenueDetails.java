/*
 * Holds a venue image URL and a list of hall image URLs, both passed to the constructor.
 */
package com.priralia.tech.acetech.viewmodels;

import java.util.List;

public class VenueDetails {
  private String venueImgUrl;
  private List<String> hallsImgUrl;

  public VenueDetails(String venue,List<String> halls) {
     venueImgUrl= venue;
     // Stores the caller's list itself, so later changes to that list show through getHallsImgUrl.
     hallsImgUrl = halls;
  }

  public List<String> getHallsImgUrl() {
    return hallsImgUrl;
  }

  public void setHallsImgUrl(List<String> hallsImgUrl) {
    this.hallsImgUrl = hallsImgUrl;
  }

  public String getVenueImgUrl() {
    return venueImgUrl;
  }

  public void setVenueImgUrl(String venueImgUrl) {
    this.venueImgUrl = venueImgUrl;
  }
}
