package com.priralia.tech.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * onSuccess runs for a 2XX answer, whose body may be null. A non-2XX answer reaches onError as an
 * HttpException and a transport failure as its Throwable (an IOException). onFinish always runs
 * last.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            UtilMethods.logNetworkFailure(new HttpException(response));
            onError(call, new HttpException(response));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        UtilMethods.logNetworkFailure(t);
        onError(call, t);
        onFinish();
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Throwable t);

    public void onFinish() {
    }
}
