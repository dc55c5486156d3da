/*
 * Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor (Stetho), not the library itself.
 * There is no Chrome inspector here: the interceptor just lets the request proceed.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
