/*
 * Refreshes the cached weather for the user's position and reports the outcome to an optional
 * OnWeatherListener. task() first checks how long ago weather was last fetched. getOverSeaCity
 * then compares the phone's current location with the one stored in UserConfig, reverse-geocodes a
 * new country and locality when needed, and getWeather sends an asynchronous HTTP request built
 * from the stored values. handleOverseasWeather24hRsp turns the response into a Weather with an
 * hourly list, persists it and only then calls weatherSuccess. UserConfig is the shared state
 * throughout: location, weather time, temperature, hourly JSON and the client-weather flag are all
 * read and written there.
 */
package com.galnelor.melsavia_pro.task.v3_task;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.moldel.FMdeviceInfo;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.Weather;
import com.galnelor.melsavia_pro.moldel.Weather24h0verseasRsp;
import com.galnelor.melsavia_pro.moldel.Weather24hBean;
import com.galnelor.melsavia_pro.task.ITask;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.JsonUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.Utils;
import com.library.KLog;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取用户天气
 */
public class DownloadWeatherDataTask implements ITask {
    /**
     * Needed for the one-shot location lookup, reverse geocoding and reading the app version name.
     */
    private Context mContext;
    /**
     * Kept across getModel calls, so a model found once stays in use even if the stored device
     * info later lacks one.
     */
    private String model;
    private FMdeviceInfo fMdeviceInfo;
    private String regex = ".*[a-z0-9A-Z]+.*";
    private String weatherTag = "weather";
    private long weatherTime = 0;
    private boolean isClient ;
    /**
     * May stay null; every notification checks it first, so results are silently dropped without a
     * listener.
     */
    private OnWeatherListener weatherListener;

    /**
     * Copies the client-weather flag from UserConfig into isClient and writes it back through
     * saveWeather.
     */
    public DownloadWeatherDataTask(Context mContext) {
        this.mContext = mContext;
        isClient = UserConfig.getInstance().isClientWeather();
        saveWeather(isClient);
    }

    public String getClassName() {
        return this.getClass().toString();
    }

    /**
     * Entry point; the result may arrive synchronously (too soon, no locality) or later on the
     * HTTP callback thread.
     */
    @Override
    public void task() {
        getCity();
    }


    //是否本地获取的天气
    private  void saveWeather(boolean isClient){
        UserConfig.getInstance().setClientWeather(isClient);
    }

    //获取电话定位城市
    private void getCity() {
        long weatherTime = UserConfig.getInstance().getWeatherTime();
        //距上次获取天气是否超过4小时
        boolean timeOut2 = System.currentTimeMillis() - weatherTime > 4 * 60 * 60 * 1000;
        KLog.i("----------时间差----- "+timeOut2);
        if (!timeOut2) {
            //在4小时之内，不请求
            weatherFail(7);
        } else {
            getOverSeaCity();
        }
    }


    //获取海外城市
    public void getOverSeaCity() {
        // May be null, in which case no new city is derived and the already stored locality
        // decides whether weather is requested.
        Location location = Util.getOnceLocation(mContext);
        String latStr = UserConfig.getInstance().getLatitude();
        //是否有新位置
        boolean hasNewCity = false;
        String[] newCitys = null;
        double newLat = 0, newLon = 0;
        KLog.e("-------weather location----- "+location +" == "+latStr);
        //此时有城市位置，检查新位置
        if (!TextUtils.isEmpty(latStr)) {
            // Any exception in this block, including a non-numeric stored coordinate, is only
            // printed, and the method carries on with the stored values.
            try {
                double lat = Double.parseDouble(UserConfig.getInstance().getLatitude());
                double lon = Double.parseDouble(UserConfig.getInstance().getLongitude());
                boolean timeOut = System.currentTimeMillis() - weatherTime > 7 * 24 * 60 * 60 * 1000;

                if (location != null) {
                    float distance[] = new float[1];
                    newLat = location.getLatitude();
                    newLon = location.getLongitude();
                    // distanceBetween writes the distance in metres into distance[0]; 50000 m is
                    // 50 km, so a move of 60 km sets isDistance.
                    android.location.Location.distanceBetween(lat, lon, newLat, newLon, distance);
                    boolean isDistance = distance[0] > 50000;
                    String apiLocality = UserConfig.getInstance().getLocality();
                    // Re-geocodes when the phone moved over 50 km, when the 7-day limit
                    // (604,800,000 ms) has passed, or when no locality is stored yet.
                    if (isDistance || timeOut||TextUtils.isEmpty(apiLocality)) {//50 km
                        //获取新位置的城市
                        hasNewCity = true;
                        // Index 0 is used as the country and index 1 as the locality, matching the
                        // saveNewLocation call below.
                        newCitys = Util.getAddress(mContext, newLat, newLon);
                        KLog.e("no2855获取到的历史位置11-->" + newLat + " - " + newLon + " - " + newCitys[0] + " - " + newCitys[1]);
                        KLog.e("--------->"+newLat + " - " + newLon + " - " + newCitys[0] + " - " + newCitys[1]);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//首次使用
            if (location != null) {
                newLat = location.getLatitude();
                newLon = location.getLongitude();
                // A coordinate of exactly 0 on either axis ends the method with neither a request
                // nor a listener callback.
                if (newLat == 0 || newLon == 0) {
                    return;
                }
                hasNewCity = true;
                newCitys = Util.getAddress(mContext, newLat, newLon);
            }
        }

        if (newCitys != null && newCitys.length > 1) {
            KLog.e("no2855获取到的历史位置-->" + newLat + " - " + newLon + " - " + newCitys[0] + " - " + newCitys[1]);
        }else {
            KLog.e("----has city fail----- "+(newCitys!=null));
        }

        // Only persists when geocoding gave at least two elements; otherwise the old stored
        // location stays.
        if (hasNewCity && newCitys != null && newCitys.length > 1) {
            //有新位置时保存
            saveNewLocation(newLat, newLon, newCitys[0], newCitys[1]);
        }

        //显示获取的城市
        String weaCity = UserConfig.getInstance().getLocality();
        // This is the stored locality, either just saved above or left from an earlier run.
        if (!android.text.TextUtils.isEmpty(weaCity)) {
            //有城市时请求天气
            String weaLog = UserConfig.getInstance().getLongitude();
            String weaLat = UserConfig.getInstance().getLatitude();
            // Compares the stored coordinate strings; the request is made only when neither equals
            // "0", otherwise nothing is reported.
            if (!weaLog.equals("0") && !weaLat.equals("0")) {

                //国家
                String country = UserConfig.getInstance().getCountry();
                long newTime = System.currentTimeMillis();
                getWeather(weaCity, weaLat + "", weaLog + "", newTime, country, true);
            }
        } else {
            KLog.e("----has city is has null----- ");
            weatherFail(1);
        }


    }

    /**
     * Writes country, locality and the coordinates as decimal strings into UserConfig and persists
     * them with save(), so the next getOverSeaCity compares against this position.
     */
    public void saveNewLocation(double saveLat, double saveLon, String saveCountry, String saveLoc) {
        UserConfig.getInstance().setCountry(saveCountry);
        UserConfig.getInstance().setLocality(saveLoc);
        UserConfig.getInstance().setLatitude(String.valueOf(saveLat));
        UserConfig.getInstance().setLongitude(String.valueOf(saveLon));
        KLog.e("----save new city----- "+UserConfig.getInstance().getLocality());
        UserConfig.getInstance().save();
    }

    /**
     * Reparses the stored device-info JSON on every call and returns an empty string rather than
     * null when no model is known.
     */
    private String getModel() {
        if (!TextUtils.isEmpty(UserConfig.getInstance().getDevicesInfo())) {
            KLog.e(UserConfig.getInstance().getDevicesInfo());
            fMdeviceInfo = jsonToFMdeviceInfo(UserConfig.getInstance().getDevicesInfo());
        }
        if (fMdeviceInfo != null && !TextUtils.isEmpty(fMdeviceInfo.getModel())) {
            model = fMdeviceInfo.getModel();
        }
        if (TextUtils.isEmpty(model)) {
            model = "";
        }
        return model;
    }

    private FMdeviceInfo jsonToFMdeviceInfo(String json) {
        Gson gson = new Gson();
        FMdeviceInfo fMdeviceInfo = gson.fromJson(json, FMdeviceInfo.class);
        return fMdeviceInfo;
    }

    //提交服务器，获取天气信息
    private void getWeather(String city, String lat, String lng, long time, String country, boolean isint) {

        // An empty city clears the client-weather flag and reports code 1.
        if (TextUtils.isEmpty(city)) {
            saveWeather(false);
            //获取不到天气，同时没有手动填写天气
            weatherFail(1);
        } else {
            LogUtil.d(weatherTag, "开启请求天气服务器接口");
            String url = Constants.WEATHER_URL;
            long newTime = System.currentTimeMillis();
            // The key is derived from newTime and the same newTime is sent as timestamp, so both
            // must come from this one reading.
            String md5 = Utils.MD5ToWeather(newTime);
            String version = Utils.getVersionName(mContext);
            FormBody build = new FormBody.Builder().add("uid", String.valueOf(UserConfig.getInstance().getNewUID())).add("lat", lat).add("lon", lng).add("city", city).add("key", md5).add("timestamp", String.valueOf(newTime)).add("appversion", "com.donki.healthy" + version).add("country", country==null?"":country).add("app", "11").add("device", "" + Util.device_model(getModel())).build();
            // Parameters travel in the query string of a GET request (the Request.Builder
            // default); values are appended as they are.
            url = url + "?uid=" + UserConfig.getInstance().getNewUID() + "&lat=" + lat + "&lon=" + lng + "&city=" + city + "&country=" + country + "&appversion=com.donki.healthy" + version + "&timestamp=" + String.valueOf(newTime) + "&key=" + md5 + "&app=11&device=" + Util.device_model(getModel());
            KLog.i("----"+url);
            final Request request = new Request.Builder().url(url).build();
            final String finalCountry = country;
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, so the
            // listener is notified off the main thread.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.writeBleUpData2SD("weather-->获取天气失败---->" + "onFailure" + e.toString());
                    //请求失败
                    saveWeather(false);
                    // Network-level failure is reported as code 4.
                    weatherFail(4);
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null && response.body() != null) {
                        // string() reads the whole body once and closes it; it cannot be read
                        // again.
                        String answer = response.body().string();
                        LogUtil.writeBleUpData2SD("weather-->answer : " + answer);

                        //将weatherJson存放本地
                        Weather24h0verseasRsp weaRsp = (Weather24h0verseasRsp) JsonUtil.fromJson(answer, Weather24h0verseasRsp.class);
                        handleOverseasWeather24hRsp(weaRsp);
                        //保存最新上传成功的位置，用于对比
                        UserConfig.getInstance().setLatitude(lat);
                        UserConfig.getInstance().setLongitude(lng);
                        UserConfig.getInstance().setLocality(city);
                        UserConfig.getInstance().setClientWeather(false);
                        UserConfig.getInstance().setWeatherTime(newTime);
                        UserConfig.getInstance().setCountry(finalCountry);
                        UserConfig.getInstance().setWeatherTime(System.currentTimeMillis());
                        UserConfig.getInstance().save();
                    } else {
                        LogUtil.writeBleUpData2SD("weather-->获取天气失败---->" + "response is null");
                        //请求失败
                        weatherFail(4);
                        saveWeather(false);
                    }

                }

            });
        }


    }


    //-----------天气接口----------------
    public interface OnWeatherListener {
        void onSuccess(Weather weather);

        /**
         * The codes sent by this class are 1 when no city is known, 4 when the request or its data
         * fails, and 7 when the fetch is skipped as too recent or unchanged.
         */
        void weatherFail(int type);
    }

    /**
     * Must be set before task(), since some outcomes are reported synchronously inside it.
     */
    public void setWeatherListener(OnWeatherListener weatherListener) {
        this.weatherListener = weatherListener;
    }

    // 同步天气
    private void weatherSuccess(Weather weather) {
        if (weatherListener != null) {
            weatherListener.onSuccess(weather);
        }
    }

    private void weatherFail(int weatherType) {
        if (weatherListener != null) {
            weatherListener.weatherFail(weatherType);
        }
    }



    /**
     * A null or empty data list gives code 4. Otherwise the last entry is taken as the current
     * hour: its temperature becomes the Weather's main value, every entry becomes a Celsius
     * Weather24hBean, and the list is stored as JSON for the next comparison.
     */
    private void handleOverseasWeather24hRsp(Weather24h0verseasRsp weaRsp) {
        if (weaRsp == null || weaRsp.getData() == null || weaRsp.getData().size() == 0) {
            weatherFail(4);
            return;
        }
        //当前时间点的温度值
        Weather24h0verseasRsp.DataBean curr = weaRsp.getData().get(weaRsp.getData().size() - 1);
        //检查后台返回的信息是否变化了
        String cacheWeatherLocal = UserConfig.getInstance().getWeather24h();
        if (!TextUtils.isEmpty(cacheWeatherLocal)) {
            List<Weather24hBean> weas = JsonTool.getListJson(cacheWeatherLocal, Weather24hBean.class);
            if (weas != null && weas.size() != 0) {
                Weather24hBean localCurr = weas.get(weas.size() - 1);
                long time = localCurr.getTime_stamp();
                // Equal timestamps on the newest cached and newest received entries mean the
                // server has no newer data, reported as code 7.
                if (time == curr.getEpochDateTime()) {
                    //数据未更新
                    KLog.e("这次的请求结果和本地缓存的一样，服务器没有更新");
                    weatherFail(7);
                }
            }
        }
        double currTmp = 0;
        double currF_Tmp = 0;
        //统一转换为摄氏，再算出华氏
        if (curr.getTemperature().getUnit().equals("F")) {
            currTmp = (int) Util.F2C(curr.getTemperature().getValue());
            currF_Tmp = (int) Util.C2F(currTmp);
        } else {
            currTmp = (int) curr.getTemperature().getValue();
            currF_Tmp = (int) Util.C2F(currTmp);
        }
        Weather weather = new Weather(
                currTmp,
                "");
        weather.setF_tmp(currF_Tmp);
        weather.overseas24Converter(curr.getWeatherIcon());
        for (Weather24h0verseasRsp.DataBean Bean : weaRsp.getData()) {
            Weather24hBean item = new Weather24hBean();
            item.isCentigrade = true;//海外使用摄氏
            // Same conversion per hour, so every stored item is in whole Celsius degrees.
            item.temperature = (int) (Bean.getTemperature().getUnit().equals("F")
                    ? Util.F2C(Bean.getTemperature().getValue()) : Bean.getTemperature().getValue());
            item.time_stamp = Bean.getEpochDateTime();
            item.weather_type = Weather.overseas24WeatherTypeConverter(Bean.getWeatherIcon());
            weather.getWeather24hBeans().add(item);
        }
        KLog.e("weather-->" + JsonTool.toJson(weather));
        //保存到本地
        UserConfig.getInstance().setTemperature(String.valueOf((int) currTmp));
        UserConfig.getInstance().setClientWeather(false);
        UserConfig.getInstance().setWeatherTime(System.currentTimeMillis());
        UserConfig.getInstance().setWeatherType(Weather.weather_type_num);
        // This JSON is what the cache check above reads on the next response.
        UserConfig.getInstance().setWeather24h(JsonTool.toJson(weather.getWeather24hBeans()));
        UserConfig.getInstance().save();
        // The listener hears of success only after everything is saved.
        weatherSuccess(weather);
    }



}
