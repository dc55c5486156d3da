/*
 * Retrofit interface with one POST to a seller's listings path, sending the token in the
 * X-AUTH-TOKEN header and the map as the body.
 */
package com.priralia.tech.mcq;

import com.priralia.tech.models.Listing;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MCQRestService {

    @POST("/sellers/{sellerId}/listings")
    Call<String> requestForQuote(@Header("X-AUTH-TOKEN") String authToken,
                                 @Path("sellerId") String sellerId,
                                 @Body HashMap<String, Listing> body);


}
