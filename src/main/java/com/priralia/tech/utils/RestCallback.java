/*
 * Base Retrofit callback that sorts each outcome into hooks. onStart runs from the constructor, so
 * it fires when the callback object is built, before any subclass field initialisers. A 2xx reply
 * goes to onSuccess unless its body is an empty Collection or its status is 204; both of those go
 * to onDataNotFound. A non-2xx reply is logged, then calls onResponseError and onError. A
 * transport failure calls onFailureError and onError. onFinish runs last on every path.
 */
package com.priralia.tech.utils;

import java.net.HttpURLConnection;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public abstract class RestCallback<T> implements Callback<T> {
    public RestCallback() {
        onStart();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) { // Status code 2XX(200-299)
            // A null body fails instanceof, so a 204 without a body falls through to the status
            // test below.
            if (response.body() instanceof Collection) {
                if (((Collection) response.body()).isEmpty()) {
                    // Response is an ArrayList but with no content in it.
                    onDataNotFound();
                    Timber.d("Its an empty collection");
                } else {
                    onSuccess(response.body());
                }
            } else if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // DATA NOT FOUND on 204 status code.
                onDataNotFound();
            } else {
                onSuccess(response.body());
            }
        } else {
            UtilMethods.logNetworkFailure(new HttpException(response));
            onResponseError(response);
            onError();
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        UtilMethods.logNetworkFailure(t);
        Timber.e(t.toString());
        onFailureError(t);
        onError();
        onFinish();
    }

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public void onDataNotFound() {

    }

    public void onError() {

    }

    public void onResponseError(Response<T> response) {
    }

    public void onFailureError(Throwable t) {
    }

    public void onFinish() {
    }
}
