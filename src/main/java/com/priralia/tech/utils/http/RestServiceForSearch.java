/*
 * Declares Retrofit POST endpoints that send a SearchTapRequest body with the token header to
 * collection query paths and return the raw ResponseBody, leaving parsing to the caller.
 */
package com.priralia.tech.utils.http;

import com.priralia.tech.models.SearchTapRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RestServiceForSearch {

    /**
     * These paths lack a leading slash, so Retrofit resolves them relative to the base URL's path;
     * the caller must close each returned ResponseBody.
     */
    @POST("v1/collections/prod_ideas/query")
    Call<ResponseBody> getIdeaFilterData(@Header("X-AUTH-TOKEN")String token, @Body SearchTapRequest searchTapRequest);

    @POST("v1/collections/prod_experts/query")
    Call<ResponseBody> getFilterData(@Header("X-AUTH-TOKEN")String token, @Body SearchTapRequest searchTapRequest);


    @POST("v1/collections/prod_projects/query")
    Call<ResponseBody> getFilterProject(@Header("X-AUTH-TOKEN")String token, @Body SearchTapRequest searchTapRequest);

    @POST("v1/collections/prod_magazine/query")
    Call<ResponseBody> getMagazine(@Header("X-AUTH-TOKEN")String token, @Body SearchTapRequest searchTapRequest);

    @POST("v1/collections/prod_listings/query")
    Call<ResponseBody> getFilterProduct(@Header("X-AUTH-TOKEN")String token, @Body SearchTapRequest searchTapRequest);
}
