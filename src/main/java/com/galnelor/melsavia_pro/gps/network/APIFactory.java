/*
 * Builds one lazily created Retrofit client for the GPS sport service and exposes one call method
 * per request. Each public method returns an unstarted Call, so the caller decides whether to
 * execute it directly or enqueue it.
 */
package com.galnelor.melsavia_pro.gps.network;

import com.galnelor.melsavia_pro.gps.model.GpsAllRetCode;
import com.galnelor.melsavia_pro.gps.model.GpsDownCode;
import com.galnelor.melsavia_pro.gps.model.GpsUpTotal;
import com.galnelor.melsavia_pro.network.retrofit.HttpLogUtils;
import com.galnelor.melsavia_pro.util.Constants;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIFactory {
    private static APIFactory apiFactory;
    private APIService apiService1;

    public static APIFactory getInstance() {
        if (apiFactory == null) {
            apiFactory = new APIFactory();
        }
        return apiFactory;
    }

    /**
     * Built on first use and then reused. It has a 30 second connect timeout, a logging
     * interceptor and Gson for JSON. The base URL ends in sportservice/ with a trailing slash,
     * which Retrofit needs to resolve the relative paths in APIService beneath it.
     */
    private APIService getApiService() {
        if (apiService1 == null) {
            HttpLogUtils httpLogUtils = new HttpLogUtils();
            httpLogUtils.setLevel(HttpLogUtils.Level.CUSTOM);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(httpLogUtils)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.NEW_API + "sportservice/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    // Replies reach the listeners on the main thread, as Retrofit does on a device;
                    // the host's JVM is not taken for Android.
                    .callbackExecutor(com.galnelor.melsavia_pro.network.retrofit.APIFactory.MAIN_THREAD)
                    .build();
            apiService1 = retrofit.create(APIService.class);
        }
        return apiService1;
    }

    public Call<GpsAllRetCode> downGpsAllData(long uid) {
        return getApiService().getAllGpsRepo(uid);
    }

    public Call<GpsRetCode> upGpsFile(long uid, RequestBody file){
        return getApiService().uploadGpsRepo(uid, file);
    }

    /**
     * The list is sent as the JSON request body, and the user id goes as a query parameter.
     */
    public Call<RetCode> upGpsDetailData(long uid, List<GpsUpTotal> totalList){
        return getApiService().upGpsDetailRepo(uid, totalList);
    }

    /**
     * Page index and sport type are passed straight through as query parameters.
     */
    public Call<GpsDownCode> downGpsPageData(long uid, int pageIndex, int sportsType){
        return getApiService().getGpsPageRepo(uid, pageIndex, sportsType);
    }
}
