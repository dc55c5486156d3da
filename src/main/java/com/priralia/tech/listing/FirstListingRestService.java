/*
 * Retrofit endpoint that posts a new listing for a seller, sending the auth token as the
 * X-AUTH-TOKEN header.
 */
package com.priralia.tech.listing;

import com.priralia.tech.models.Listing;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FirstListingRestService
{
    @POST("/sellers/{sellerId}/listings")
    Call<Listing> newListing(
            @Header("X-AUTH-TOKEN") String xauthToken,
            @Path("sellerId") String sUserId,
            @Body HashMap<String, Listing> bodyJson
    );

}
