package com.priralia.tech.acetech.RestModels;

import java.util.List;

/**
 * GET /acetechfloorplan: the venue image URL and one image URL per hall.
 */
public class AcetechVenueDetailsResp {

    private String venue;
    private List<String> halls;

    public String getVenue() {
        return venue;
    }

    public List<String> getHalls() {
        return halls;
    }
}
