/*
 * Looks up the country for a location string and reports it, with phone details, to the app's
 * server. task() skips empty locations; getCountry sends an asynchronous reverse-geocoding GET,
 * scans the JSON for the first address component whose first type is "country", and passes its
 * short_name to uploadCountry. uploadCountry builds the payload in getUpData and sends it through
 * the Retrofit API. Both requests ignore their results, so failures leave nothing behind but
 * printed stack traces.
 */
package com.galnelor.melsavia_pro.task.v3_task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.CountrySend;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.task.ITask;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户手机信息及所在国家
 *
 */

public class UploadUserPhoneTask implements ITask {
    /**
     * Inserted verbatim as the latlng query value.
     */
    private String location;

    public UploadUserPhoneTask(String location) {
        this.location = location;
    }

    @Override
    public void task() {
        // A null or empty location only logs and makes no request.
        if (!TextUtils.isEmpty(location)) {

            getCountry(location);
        } else {
            LogUtil.d("userInfo","上传时地理位置为空-->");
        }
    }

    private void getCountry(String loca){
        // Language and sensor are fixed; the location is not URL-encoded here.
        String url = Constants.GEOCODE_URL + "?latlng=" +loca
                + "&language=zh-CN&sensor=true";
        final Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response != null&&response.body()!=null) {
                    String answer= response.body().string();
                    try {
                        JSONObject jsonObject=new JSONObject(answer);
                        // A missing "results" (or any later missing key) throws JSONException,
                        // caught below, which ends the search without an upload.
                        JSONArray jsonArray=jsonObject.getJSONArray("results");
                        int length=jsonArray.length();

                        if(length>0){
                            boolean returnValues=false;
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);

                                JSONArray jsonArray2=jsonObject2.getJSONArray("address_components");
                                for(int j=0;j<jsonArray2.length();j++){
                                    JSONObject jsonObject3=jsonArray2.getJSONObject(j);
                                    JSONArray jsonArray3=jsonObject3.getJSONArray("types");
                                    // Only the first entry of each component's "types" is checked.
                                    String value=jsonArray3.getString(0);
                                    if("country".equals(value)){
                                        returnValues=true;
                                        uploadCountry(jsonObject3.getString("short_name"));
                                        break;
                                    }
                                }
                                // returnValues lets the inner break also end the outer loop, so at
                                // most one upload is made per response.
                                if(returnValues){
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
    private void  uploadCountry(String country){
        // Runs on the OkHttp callback thread; enqueue sends asynchronously and the reply is
        // discarded.
        retrofit2.Call<RetCode> call = APIFactory.getInstance().uploadCountry(getUpData(country));
        call.enqueue(new retrofit2.Callback<RetCode>() {
            @Override
            public void onResponse(retrofit2.Call<RetCode> call, retrofit2.Response<RetCode> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<RetCode> call, Throwable t) {

            }
        });
    }
    /**
     * Any exception stops filling the payload, and the partly filled CountrySend is still returned
     * and sent.
     */
    private CountrySend getUpData(String country){
        CountrySend send=new CountrySend();
        try {
            try {
                PackageManager manager = MelsaviaApplication.context().getPackageManager();
                // Only versionCode is used from this PackageInfo, as the app version.
                PackageInfo info = manager.getPackageInfo(MelsaviaApplication.context().getPackageName(), PackageManager.GET_CONFIGURATIONS);
                send.setModel(android.os.Build.MODEL);
                send.setBrand(Build.BRAND);
                send.setSdk_version(android.os.Build.VERSION.RELEASE);
                send.setCountry(country);
                send.setUid(UserConfig.getInstance().getNewUID());
                send.setApp(11);
                send.setApp_version(info.versionCode);
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }catch (Throwable e){

        }
        return send;
    }


}
