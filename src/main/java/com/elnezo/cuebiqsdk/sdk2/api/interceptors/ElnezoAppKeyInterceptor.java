/*
 * Adds the app key as an authentication header on every request sent through the OkHttp client
 * holding this interceptor, so individual calls never set it themselves.
 */
package com.elnezo.cuebiqsdk.sdk2.api.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ElnezoAppKeyInterceptor implements Interceptor {
    public static final Companion Companion = new Companion();
    private static String AUTH_HEADER = "x-beintoo-auth";
    private final String appKey;

    public ElnezoAppKeyInterceptor(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any existing value of that name instead of adding a second one, and
        // the original request is left unchanged.
        Request elnezoRequest = chain.request()
            .newBuilder()
            .header(AUTH_HEADER, appKey)
            .build();

        return chain.proceed(elnezoRequest);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
