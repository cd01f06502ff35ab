/*
 * Declares the server calls as Retrofit methods: Retrofit builds each into a Call, and nothing
 * goes over the network until that Call is executed or enqueued, which a Call allows only once. On
 * every method the annotation gives the HTTP method and relative path, @Query values are appended
 * to the address, and a @Body object is turned into the request body by the converter of the
 * instance. Several paths appear twice, once as GET to read and once as POST to write, so the
 * annotation, not the path, picks the action.
 */
package com.galnelor.melsavia_pro.network.retrofit;

import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueRetCode;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueSend;
import com.galnelor.melsavia_pro.http_mode.ModeItems;
import com.galnelor.melsavia_pro.http_mode.ModeTypes;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.CheckAdCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.F1SleepData;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.FirmwareDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartHoursNewDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.LoginCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RegisterCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SportDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UpSDFileCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UploadPhotoCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UserInfoDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.WalkDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.WeightDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.CountrySend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.HeartHoursData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WeightData;
import com.galnelor.melsavia_pro.moldel.version_3.uploadModel.Upgrade;
import com.galnelor.melsavia_pro.network.appVersion.AppVersion;
import com.galnelor.melsavia_pro.network.device.FwUpdate;
import com.galnelor.melsavia_pro.network.device.FwUpdateReturnMessage;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountAddRequest;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountDelRequest;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountList;
import com.galnelor.melsavia_pro.network.family.FamilyReturnMessage;
import com.galnelor.melsavia_pro.network.goal.GoalResp;
import com.galnelor.melsavia_pro.network.wifis1.ScaleCleanWifi;
import com.galnelor.melsavia_pro.network.wifis1.ScaleDataResp;
import com.galnelor.melsavia_pro.network.wifis1.ScaleObsoleteReq;
import com.galnelor.melsavia_pro.network.wifis1.T_Weight;
import com.galnelor.melsavia_pro.network.wifis1.WifiScaleReq;
import com.galnelor.melsavia_pro.network.wifis1.WifiScaleResp;
import com.galnelor.melsavia_pro.s2wifi.MacBandS2Bean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's server calls. APIFactory creates one instance per base: NEW_API + "userservice/",
 * "sportservice/", "deviceservice/", the NEW_API root, and LOG_UPLOAD_API; each path below is
 * relative to the base its APIFactory method uses. Downloads of day data take uid, ds (number of
 * days) and st (first day, "yyyyMMdd"); uploads take uid and the list of records as the body.
 */
public interface APIService {

    // ---- userservice/

    @POST("user/register")
    Call<RegisterCode> registerRepo(@Body RegisterSend send);

    /**
     * The login details travel inside the LoginSend body, not in the query string.
     */
    @POST("user/login")
    Call<LoginCode> loginRepo(@Body LoginSend send);

    /**
     * Shares the path user/info with userInfoUpRepo; only GET versus POST tells reading the
     * profile from writing it.
     */
    @GET("user/info")
    Call<UserInfoDownCode> userInfoDownRepo(@Query("uid") long uid);

    @POST("user/info")
    Call<RetCode> userInfoUpRepo(@Body UserInfoUpdateSend send);

    /**
     * email goes in the query, so Retrofit percent-encodes it; a '+' in the address is sent as
     * %2B.
     */
    @GET("user/password/email")
    Call<RetCode> passwordEmailRepo(@Query("email") String email);

    @POST("user/password/phone")
    Call<RetCode> passwordPhoneRepo(@Body PasswordPhoneSend send);

    /**
     * The password change and the phone reset both reply with a bare RetCode, with no payload.
     */
    @POST("user/password/change")
    Call<RetCode> passwordOldRepo(@Body PasswordOldSend send);

    @GET("user/checkemail")
    Call<RetCode> checkEmailRepo(@Query("email") String email);

    @POST("user/goal")
    Call<RetCode> goalUpRepo(@Body GoalSend send);

    /**
     * Reads back, as GoalResp, what goalUpRepo posts to the same path.
     */
    @GET("user/goal")
    Call<GoalResp> getGoal(@Query("uid") long uid);

    /**
     * uid is a boxed Long: Retrofit omits a query parameter whose value is null, so passing null
     * sends the request with no uid at all.
     */
    @GET("family/noaccount/list")
    Call<FamilyNoAccountList> getFamilyNoAccountList(@Query("uid") Long uid);

    /**
     * Add and edit take the same request class; for an edit its familyUid names the member to
     * change.
     */
    @POST("family/noaccount/add")
    Call<FamilyReturnMessage> postFamilyNoAccountAdd(@Body FamilyNoAccountAddRequest request);

    @POST("family/noaccount/edit")
    Call<FamilyReturnMessage> postFamilyNoAccountEdit(@Body FamilyNoAccountAddRequest request);

    /**
     * Delete needs only the owner uid and the member's familyUid.
     */
    @POST("family/noaccount/delete")
    Call<FamilyReturnMessage> postFamilyNoAccountDelete(@Body FamilyNoAccountDelRequest request);

    // ---- sportservice/

    @GET("sleep/download")
    Call<SleepDownCode> sleepDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    /**
     * uid rides in the query and the records in the body; an empty list still makes a request,
     * since nothing here skips it.
     */
    @POST("sleep/upload")
    Call<RetCode> sleepUpRepo(@Query("uid") long uid, @Body List<SleepUpSend> content);

    @GET("heart/download")
    Call<HeartDownCode> heartDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    /**
     * The record type is HeartDownData1 from the retrofit_gain package, not a retrofit_send class
     * as for the other uploads.
     */
    @POST("heart/upload")
    Call<RetCode> heartUpRepo(@Query("uid") long uid, @Body List<HeartDownData1> content);

    /**
     * Hourly heart data has its own path pair and its own reply type, HeartHoursNewDownCode.
     */
    @GET("hearthours/download")
    Call<HeartHoursNewDownCode> heartHoursDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    @POST("hearthours/upload")
    Call<RetCode> heartHoursUpRepo(@Query("uid") long uid, @Body List<HeartHoursData> content);

    @GET("weight/download")
    Call<WeightDownCode> weightDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    /**
     * WeightData here is the retrofit_send class imported above, not the wifis1 class of the same
     * name.
     */
    @POST("weight/upload")
    Call<RetCode> weightUpRepo(@Query("uid") long uid, @Body List<WeightData> content);

    @GET("sport/download")
    Call<SportDownCode> sportDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    @POST("sport/upload")
    Call<RetCode> sportUpRepo(@Query("uid") long uid, @Body List<SportData> content);

    @GET("walk/download")
    Call<WalkDownCode> walkDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    @POST("walk/upload")
    Call<RetCode> walkUpRepo(@Query("uid") long uid, @Body List<WalkData> content);

    /** Raw weighings of the Wi-Fi scale scaleid made after ut (unix seconds) that nobody took yet. */
    @GET("scale/wifidata")
    Call<WifiScaleResp> getWifiScaleData(@Query("uid") long uid, @Query("ut") long ut, @Query("scaleid") String scaleid);

    /**
     * WifiScaleReq holds one weightid, so assigning several raw weighings takes one call each.
     */
    @POST("scale/archive")
    Call<RetCode> postArchiveData(@Body WifiScaleReq request);

    /**
     * Unlike archive, obsolete takes an array, so several weighings go in one call.
     */
    @POST("scale/obsolete")
    Call<RetCode> postObsoleteData(@Body ScaleObsoleteReq request);

    /**
     * Uploads processed weighings as T_Weight; the GET on scale/download replies with
     * ScaleDataResp holding ScaleBodyFat.
     */
    @POST("scale/upload")
    Call<RetCode> postWeightProfile(@Query("uid") long uid, @Body List<T_Weight> list);

    @GET("scale/download")
    Call<ScaleDataResp> getScaleWeight(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    /** Fatigue days before date ("yyyyMMdd"), newest first, at most pageSize of them. */
    @GET("fatigue/download")
    Call<FatigueRetCode> getFatigue(@Query("uid") long uid, @Query("pageSize") int pageSize, @Query("date") String date);

    /**
     * Unlike the other uploads, no uid goes in the query; everything travels in the FatigueSend
     * body.
     */
    @POST("fatigue/upload")
    Call<RetCode> sendFatigue(@Body FatigueSend send);

    // ---- deviceservice/

    @GET("settings")
    Call<DeviceSettingsDownCode> downDevSettingsRepo(@Query("app") int app, @Query("app_platform") int appPlatform,
                                                     @Query("model") String model, @Query("version") String version);

    /**
     * scaleid is sent twice: as a query parameter and as the only field of the ScaleCleanWifi
     * body.
     */
    @POST("scale/cleanwifi")
    Call<RetCode> postCleanWifi(@Query("uid") long uid, @Query("scaleid") String scaleid, @Body ScaleCleanWifi wifi);

    /**
     * Same shape as postCleanWifi, except the query carries unit in place of uid.
     */
    @POST("scale/unit")
    Call<RetCode> scaleSetUnit(@Query("unit") int unit, @Query("scaleid") String scaleid, @Body ScaleCleanWifi wifi);

    /**
     * Here the body alone names the scale; no query parameters are sent.
     */
    @POST("scale/unbind")
    Call<RetCode> unBindScale(@Body ScaleCleanWifi wifi);

    @POST("scale/bind")
    Call<RetCode> bindScale(@Body MacBandS2Bean bean);

    /**
     * class1modelist and class2modelist take the same classId and region and differ only in path
     * and reply type.
     */
    @GET("modelist/types")
    Call<ModeTypes> class1modelist(@Query("classId") int classId, @Query("region") String region);

    @GET("modelist/items")
    Call<ModeItems> class2modelist(@Query("classId") int classId, @Query("region") String region);

    // ---- NEW_API root

    @POST("user/portrait")
    Call<UploadPhotoCode> uploadImageRepo(@Query("uid") long uid, @Body RequestBody image);

    /** Any file the server serves, by its full address; end is the file's suffix. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url, @Query("end") String end);

    /**
     * advise is sent as a plain int query value alongside uid, date and mac.
     */
    @GET("sleep61/download")
    Call<F1SleepData> down61SleepData(@Query("uid") long uid, @Query("date") String date,
                                      @Query("mac") String mac, @Query("advise") int advise);

    /**
     * A POST although it only looks something up: the band details go in the FwUpdate body rather
     * than the query.
     */
    @POST("firmware/check")
    Call<FwUpdateReturnMessage> fwupdateRepo(@Body FwUpdate send);

    /**
     * POST and GET share firmware/upgrade: this one sends an Upgrade body, while the GET on the
     * same path takes only uid and replies with FirmwareDownCode.
     */
    @POST("firmware/upgrade")
    Call<RetCode> uploadUpgradeRepo(@Body Upgrade upgrade);

    @GET("firmware/upgrade")
    Call<FirmwareDownCode> downUpgradeRepo(@Query("uid") long uid);

    /**
     * All three values are ints, so version is a numeric code, not a display name.
     */
    @GET("appversion")
    Call<AppVersion> checkAppVersion(@Query("app") int app, @Query("platform") int platform, @Query("version") int version);

    /**
     * The relative path carries its own wawaservice/ prefix, since this instance's base is the
     * NEW_API root.
     */
    @GET("wawaservice/advertise/startpage")
    Call<CheckAdCode> checkAdRepo(@Query("region") String region);

    /**
     * The country goes in a CountrySend body; no uid appears in the query.
     */
    @POST("country")
    Call<RetCode> uploadCountryRepo(@Body CountrySend send);

    // ---- LOG_UPLOAD_API

    /** A log file; type 2006 ble, 2206 notify, 2306 write; time its day ("yyyy-MM-dd"). */
    @POST("log/upload")
    Call<UpSDFileCode> uploadSDFileRepo(@Query("uid") long uid, @Query("type") int type, @Query("time") String time,
                                        @Body RequestBody file);

    @Multipart
    @POST("file61/upload")
    Call<UpSDFileCode> uploadSDFile_61_data(@Query("uid") long uid, @Query("date") String date, @Query("sn") String sn,
                                            @Part MultipartBody.Part file);

    /**
     * Same as the 61 upload, on the file62 path.
     */
    @Multipart
    @POST("file62/upload")
    Call<UpSDFileCode> uploadSDFile_62_data(@Query("uid") long uid, @Query("date") String date, @Query("sn") String sn,
                                            @Part MultipartBody.Part file);

    /**
     * Shares UpSDFileCode with the uploads as reply type; uid, date and sn pick the file.
     */
    @GET("file61/url")
    Call<UpSDFileCode> get61FileUrl(@Query("uid") long uid, @Query("date") String date, @Query("sn") String sn);

    @GET("file62/url")
    Call<UpSDFileCode> get62FileUrl(@Query("uid") long uid, @Query("date") String date, @Query("sn") String sn);
}
