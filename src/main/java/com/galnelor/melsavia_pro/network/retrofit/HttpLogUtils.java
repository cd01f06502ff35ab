package com.galnelor.melsavia_pro.network.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that logs each request and its reply. At Level.CUSTOM it logs the method,
 * address, reply code and the first 4 KB of the reply body; at Level.NONE nothing.
 */
public class HttpLogUtils implements Interceptor {
    private static final String TAG = "HttpLogUtils";

    public enum Level {
        NONE, CUSTOM
    }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " " + response.peekBody(4096).string());
        return response;
    }
}
