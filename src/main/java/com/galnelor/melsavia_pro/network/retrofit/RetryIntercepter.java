/*
 * OkHttp interceptor that re-sends a request while the response status is outside 2xx, up to
 * maxRetry extra attempts, and returns the last response.
 */
package com.galnelor.melsavia_pro.network.retrofit;

import com.library.KLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  okhttp拦截器用于失败重连
 */

public class RetryIntercepter implements Interceptor {
    public int maxRetry;//最大重试次数

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        KLog.i("======retryNum="+retryNum);
        Response response = null;
        try {
            response = chain.proceed(request);
            KLog.i("======9999"+response.isSuccessful());
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                KLog.i("======"+retryNum);
                // Closing the failed response releases its body and connection before the same
                // request is sent again.
                response.close();
                response = chain.proceed(request);
            }
        } catch (IOException e) {
            // An IOException from any attempt ends the loop and is rethrown, so network failures
            // are not retried.
            e.printStackTrace();
            throw e;
        }

        return response;
    }
}
