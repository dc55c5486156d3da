/*
 * Eagerly created singleton: setup builds a Retrofit service for the search host with one-minute
 * connect and read timeouts and Gson conversion, and each search method forwards to that service.
 * Every request method reads the cached token from Config at the moment it is called, so a token
 * set later applies to the next call. Each method returns a Call of raw ResponseBody that has not
 * run yet, which the caller must execute or enqueue.
 */
package com.priralia.tech.utils.http;

import com.priralia.tech.models.SearchTapRequest;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Thin wrapper over RestServiceForSearch, the search host's query endpoints. Each call carries the
 * cached token.
 */
public class RestClienForSearch {

    private static RestClienForSearch mInstance = new RestClienForSearch();

    /**
     * Written only by setup; the request methods use it without a null check.
     */
    private RestServiceForSearch mRestService;

    private RestClienForSearch() {
    }

    public static RestClienForSearch getInst() {
        return mInstance;
    }

    /**
     * This must run before any request method. The host can be pointed elsewhere with the system
     * property priralia.search.host.
     */
    public void setup() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("priralia.search.host", Constants.PRIRALIA_HOST_FOR_SEARCH))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mRestService = retrofit.create(RestServiceForSearch.class);
    }

    public Call<ResponseBody> getIdeaSearchData(SearchTapRequest request) {
        return mRestService.getIdeaFilterData(Config.getInst().getCacheToken(), request);
    }

    public Call<ResponseBody> getSearchData(SearchTapRequest request) {
        return mRestService.getFilterData(Config.getInst().getCacheToken(), request);
    }

    public Call<ResponseBody> getSearchProject(SearchTapRequest request) {
        return mRestService.getFilterProject(Config.getInst().getCacheToken(), request);
    }

    public Call<ResponseBody> getSearchMagazine(SearchTapRequest request) {
        return mRestService.getMagazine(Config.getInst().getCacheToken(), request);
    }

    public Call<ResponseBody> getSearchProduct(SearchTapRequest request) {
        return mRestService.getFilterProduct(Config.getInst().getCacheToken(), request);
    }
}
