/*
 * Refreshes a locally stored advertisement through two chained asynchronous requests. task reads
 * the device location and, if it is non-empty, asks a geocoding service for the matching address.
 * The short name of the first address component whose first type is "country" is then sent to the
 * ad API. If the first ad returned has not expired and its redirect differs from the stored one,
 * the ad table is cleared and refilled with that ad. An AdEvent is posted only when the ad's start
 * date has already been reached. Failures of either request are silently ignored.
 */
package com.galnelor.melsavia_pro.task;

import android.text.TextUtils;

import com.galnelor.melsavia_pro.SQLiteTable.TB_ad_url;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.eventbus.AdEvent;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.CheckAdCode;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.NewUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownAdImgTask implements ITask {
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    @Override
    public void task() {
        String location = NewUtil.getLocation(MelsaviaApplication.context());
        // An empty or null location ends the chain here, and no request is sent.
        if (!TextUtils.isEmpty(location)) {
            getCountry(location);
        }
    }

    private void getNewAdUrl(String country) {
        Call<CheckAdCode> call = APIFactory.getInstance().checkAd(country);
        call.enqueue(new Callback<CheckAdCode>() {
            @Override
            public void onResponse(Call<CheckAdCode> call, Response<CheckAdCode> response) {
                if (response != null && response.body() != null) {
                    CheckAdCode adCode = response.body();
                    // A retCode of 0 is the only value treated as success; any other code leaves
                    // the stored ad untouched.
                    if (adCode.getRetCode() == 0) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // Only the first ad is used. An empty or null data list throws inside
                            // the try, and the catch below swallows it, so nothing changes.
                            Date date = simpleDateFormat.parse(adCode.getData().get(0).getExpire_date());
                            Date date1 = simpleDateFormat.parse(adCode.getData().get(0).getStart_date());
                            // A parsed date falls at midnight in the device's default time zone,
                            // so an ad counts as expired from the start of its expiry day; values
                            // are compared in whole seconds.
                            long times = date.getTime() / 1000;
                            long startTime = date1.getTime() / 1000;
                            long nowTime = System.currentTimeMillis() / 1000;
                            if (times > nowTime) {
                                TB_ad_url myTb = DataSupport.findFirst(TB_ad_url.class);
                                // The comparison uses only the redirect, so a new image URL with
                                // the same redirect keeps the old row.
                                if (myTb == null || !TextUtils.equals(myTb.getAdOneUrl(), adCode.getData().get(0).getRedirect())) {
                                    // Clearing before saving leaves the table holding just the new
                                    // row after this branch.
                                    DataSupport.deleteAll(TB_ad_url.class);
                                    TB_ad_url ad_url = new TB_ad_url();
                                    ad_url.setAdImgUrl(adCode.getData().get(0).getUrl());
                                    ad_url.setAdOneUrl(adCode.getData().get(0).getRedirect());
                                    ad_url.setAdTime(times);
                                    ad_url.setStart_time(startTime);
                                    ad_url.save();
                                    // An ad whose start is still in the future is saved, but no
                                    // event is posted for it here.
                                    if (startTime <= nowTime) {
                                        EventBus.getDefault().post(new AdEvent(0));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckAdCode> call, Throwable t) {

            }
        });
    }

    private void getCountry(String location) {
        // The location string is appended as it is, and the response language is fixed to zh-CN.
        String url = Constants.GEOCODE_URL + "?latlng=" + location
                + "&language=zh-CN&sensor=true";
        final Request request = new Request.Builder().url(url).build();
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response != null && response.body() != null) {
                    // string() reads the whole response body at once; the body can be consumed
                    // only once.
                    String answer = response.body().string();
                    try {
                        JSONArray ja = new JSONObject(answer).getJSONArray("results");
                        if (ja.length() > 0) {
                            boolean isOk = false;
                            // The isOk flag is needed because the inner break leaves only the
                            // component loop. With it, getNewAdUrl runs at most once per response.
                            for (int i = 0; i < ja.length(); i++) {
                                JSONArray ja2 = ja.getJSONObject(i).getJSONArray("address_components");
                                for (int j = 0; j < ja2.length(); j++) {
                                    JSONObject jb3 = ja2.getJSONObject(j);
                                    // Only the first entry of each component's types array is
                                    // checked, so a component listing "country" later in the array
                                    // is skipped.
                                    String locality = jb3.getJSONArray("types").getString(0);
                                    if ("country".equals(locality)) {
                                        isOk = true;
                                        // The ad request is queued from the OkHttp callback
                                        // thread, and its own response arrives asynchronously.
                                        getNewAdUrl(jb3.getString("short_name"));
                                        break;
                                    }
                                }
                                if (isOk) {
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
