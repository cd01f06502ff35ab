/*
 * Hands out unexecuted Retrofit calls for the app's web endpoints, one public method per request.
 * Each method asks getApiService for a service by key. On first use of a key, getApiService builds
 * an OkHttp client with the custom logging interceptor and a Retrofit instance with the Gson
 * converter and the main-thread callback executor, then caches the created APIService in a field
 * so later calls reuse it. The keys "user", "sport", "device" and "log_up" each get their own base
 * URL, and any other key shares one general service rooted at Constants.NEW_API. Callers run the
 * returned Call themselves, and callbacks from enqueue arrive on the main looper.
 */
package com.galnelor.melsavia_pro.network.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueRetCode;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueSend;
import com.galnelor.melsavia_pro.http_mode.ModeItems;
import com.galnelor.melsavia_pro.http_mode.ModeTypes;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.CheckAdCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.F1SleepData;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.FirmwareDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownCode;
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
import com.galnelor.melsavia_pro.moldel.retrofit_send.DeviceSettingsSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.HeartHoursSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.HeartUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WeightUpSend;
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
import com.galnelor.melsavia_pro.util.Constants;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIFactory {

    /**
     * Keys for getApiService: USER, SPORT, DEVICE and LOG_UP each pick a dedicated service, while
     * OTHERS and FIRMWARE have no branch and fall through to the general service.
     */
    private final String USER = "user";
    private final String SPORT = "sport";
    private final String FIRMWARE = "firmware";
    private final String OTHERS = "others";
    private final String DEVICE = "device";
    private final String LOG_UP = "log_up";
    private final String BLE_61_DATA = "BLE_61_DATA";

    /**
     * Operation codes that familyPost switches on; they must match exactly, because any other
     * string leaves familyPost returning null.
     */
    public static final String addFamilyNoAccount = "com.iwown.addFamilyNoAccount";
    public static final String deleteFamilyNoAccount = "com.iwown.deleteFamilyNoAccount";
    public static final String editFamilyNoAccount = "com.iwown.editFamilyNoAccount";

    /**
     * Each field caches the APIService built for one key on its first request; apiService3 is the
     * shared one for every key without its own branch.
     */
    private APIService apiService1, apiService2, apiService3, apiService4, apiService5, apiService6, apiService7;
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static APIFactory apiFactory;
    /**
     * Replies reach the callbacks on the main thread, as Retrofit does on a device; the host's JVM
     * is not taken for Android.
     */
    public static final Executor MAIN_THREAD = new Executor() {
        // The Handler is bound to the main looper once, when APIFactory is initialised, and each
        // callback is posted to that queue in the order Retrofit hands them over.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static APIFactory getInstance() {
        if (apiFactory == null) {
            apiFactory = new APIFactory();
        }
        return apiFactory;
    }

    /**
     * Picks, and on first use builds, the Retrofit service for a key. Matching calls equals on the
     * constant, so a null key reaches the else branch instead of throwing. Example: the first
     * getApiService("sport") builds apiService2 with base NEW_API + "sportservice/", and every
     * later SPORT or "sport" request returns that same instance.
     */
    private APIService getApiService(String str) {
        APIService apiService = null;
        if (USER.equals(str)) {
            if (apiService1 == null) {
                //设置log等级
                HttpLogUtils httpLogUtils = new HttpLogUtils();
                // Each client gets its own HttpLogUtils set to CUSTOM; as an application
                // interceptor it sees every call made through that client.
                httpLogUtils.setLevel(HttpLogUtils.Level.CUSTOM);
                // The user client sets only a 30 s connect timeout, so read and write keep
                // OkHttp's defaults.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(httpLogUtils)
                        .build();
                //设置retrofit信息
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.NEW_API + "userservice/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .callbackExecutor(MAIN_THREAD)
                        .build();
                // Retrofit.create returns a proxy implementing APIService; caching it means the
                // client and converter are built once per key.
                apiService1 = retrofit.create(APIService.class);
            }
            apiService = apiService1;
        } else if (SPORT.equals(str)) {
            // The sport client sets no timeouts, so all of them are OkHttp's defaults.
            if (apiService2 == null) {
                //设置log等级
                HttpLogUtils httpLogUtils = new HttpLogUtils();
                httpLogUtils.setLevel(HttpLogUtils.Level.CUSTOM);
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(httpLogUtils)
                        .build();
                //设置retrofit信息
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.NEW_API + "sportservice/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .callbackExecutor(MAIN_THREAD)
                        .build();
                apiService2 = retrofit.create(APIService.class);
            }
            apiService = apiService2;
        } else if (DEVICE.equals(str)) {
            // Device endpoints get their own instance rooted at NEW_API + "deviceservice/", with
            // default timeouts.
            if (apiService4 == null) {
                //设置log等级
                HttpLogUtils httpLogUtils = new HttpLogUtils();
                httpLogUtils.setLevel(HttpLogUtils.Level.CUSTOM);
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(httpLogUtils)
                        .build();
                //设置retrofit信息
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.NEW_API + "deviceservice/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .callbackExecutor(MAIN_THREAD)
                        .build();
                apiService4 = retrofit.create(APIService.class);
            }
            apiService = apiService4;
        } else if (LOG_UP.equals(str)) {
            // LOG_UP is the only branch whose base URL does not come from NEW_API; the SD file
            // upload and file URL methods route here.
            if (apiService5 == null) {
                //设置log等级
                HttpLogUtils httpLogUtils = new HttpLogUtils();
                httpLogUtils.setLevel(HttpLogUtils.Level.CUSTOM);
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(httpLogUtils)
                        .build();
                //设置retrofit信息
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.LOG_UPLOAD_API)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .callbackExecutor(MAIN_THREAD)
                        .build();
                apiService5 = retrofit.create(APIService.class);
            }
            apiService = apiService5;
        }else {
            // Default branch: OTHERS, FIRMWARE and any unmatched key, null included, share
            // apiService3.
            if (apiService3 == null) {
                //设置log等级
                HttpLogUtils httpLogUtils = new HttpLogUtils();
                httpLogUtils.setLevel(HttpLogUtils.Level.CUSTOM);
                // This shared client is the only one that sets a read timeout (90 s), and it adds
                // a 30 s connect timeout; postImage and downLoadFile go through it.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(90, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(httpLogUtils)
                        .build();
                //设置retrofit信息
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.NEW_API)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .callbackExecutor(MAIN_THREAD)
                        .build();
                apiService3 = retrofit.create(APIService.class);
            }
            apiService = apiService3;
        }
        // Never null, since every branch assigns a built service before reaching here.
        return apiService;
    }

    /**
     * Sends the caller-built body for the given uid through the shared service; no multipart
     * wrapping happens here, unlike the SD file uploads.
     */
    public Call<UploadPhotoCode> postImage(long uid,RequestBody requestBody){
        return getApiService(OTHERS).uploadImageRepo(uid,requestBody);
    }

    /**
     * Wraps the file as a multipart part named "aFile" carrying the file's own name, then hands it
     * to the log-upload service with uid, date and sn. A RequestBody made from a File reads the
     * file only when the call is sent, so the file must still exist at that point.
     */
    public Call<UpSDFileCode> upSd_61_File(long uid,String date,String sn,File file){
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

// MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        return getApiService(LOG_UP).uploadSDFile_61_data(uid,date,sn,body);
    }

    /**
     * Same wrapping as upSd_61_File, sent to the 62 endpoint instead.
     */
    public Call<UpSDFileCode> upSd_62_File(long uid,String date,String sn,File file){
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

// MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        return getApiService(LOG_UP).uploadSDFile_62_data(uid,date,sn,body);
    }

    /**
     * Asks the log-upload service for a stored file URL keyed by uid, date and sn; get61FileUrl
     * below does the same for the 61 endpoint.
     */
    public Call<UpSDFileCode> get62FileUrl(long uid,String date, String sn){
        return getApiService(LOG_UP).get62FileUrl(uid,date,sn);
    }

    public Call<UpSDFileCode> get61FileUrl(long uid,String date, String sn){
        return getApiService(LOG_UP).get61FileUrl(uid,date,sn);
    }

    /**
     * The reply is a raw ResponseBody, not parsed by Gson, and OkHttp requires it to be closed
     * after reading.
     */
    public Call<ResponseBody> downLoadFile(String url,String end){
        return getApiService(OTHERS).downloadFile(url,end);
    }

    /**
     * This sleep download goes through the shared service rather than the sport one, passing uid,
     * date, mac and advise as given.
     */
    public Call<F1SleepData> down_61_sleep_data(long uid, String date, String mac, int advise){
        return getApiService(OTHERS).down61SleepData(uid, date, mac,advise);
    }

    /**
     * Unlike upSd_61_File, this takes a ready RequestBody plus a type and a time and sends them to
     * the log-upload service.
     */
    public Call<UpSDFileCode> upSdFile(long uid, int type, String time, RequestBody file){
        return getApiService(LOG_UP).uploadSDFileRepo(uid,type, time, file);
    }

    /**
     * The account calls from here through upGoalData all use the user service rooted at NEW_API +
     * "userservice/".
     */
    public Call<RegisterCode> postRegister(RegisterSend register){
        return getApiService(USER).registerRepo(register);
    }

    public Call<LoginCode> postLogin(LoginSend login){
        return getApiService(USER).loginRepo(login);
    }

    public Call<UserInfoDownCode> getUserInfo(long uid){
        return getApiService(USER).userInfoDownRepo(uid);
    }

    public Call<RetCode> postUserInfoUp(UserInfoUpdateSend send){
        return getApiService(USER).userInfoUpRepo(send);
    }

    /**
     * The map must hold "uid" as a Long, because an Integer there fails the cast with
     * ClassCastException; other entries are ignored.
     */
    public Call<FamilyNoAccountList> getFamilyNoAccountList(Map<String,Object> map){
        // The literal "user" equals USER, so this shares the cached apiService1.
        APIService apiService = getApiService("user");
        Call<FamilyNoAccountList> call = apiService.getFamilyNoAccountList((Long) map.get("uid"));
        return call;
    }

    //发送家庭无账户操作
    public Call<FamilyReturnMessage> familyPost(String code,Map<String,Object> map){
        // Dispatches one of the three family operation codes to its endpoint on the user service,
        // casting the map's "body" entry to the request class that case expects.
        APIService apiService = getApiService("user");
        // Stays null unless code matches one of the three constants.
        Call<FamilyReturnMessage> call = null;
        // A switch on a String calls hashCode on it, so a null code throws NullPointerException.
        switch (code){
            case APIFactory.addFamilyNoAccount:
                call = apiService.postFamilyNoAccountAdd((FamilyNoAccountAddRequest) map.get("body"));
                break;
            // Edit sends the same FamilyNoAccountAddRequest type as add, only to a different
            // endpoint, while delete needs a FamilyNoAccountDelRequest.
            case APIFactory.editFamilyNoAccount:
                call = apiService.postFamilyNoAccountEdit((FamilyNoAccountAddRequest) map.get("body"));
                break;
            case APIFactory.deleteFamilyNoAccount:
                call = apiService.postFamilyNoAccountDelete((FamilyNoAccountDelRequest) map.get("body"));
                break;
        }
        // Callers get null for an unknown code and have to check it before enqueueing.
        return call;
    }

    public Call<RetCode> getPasswordEmail(String email){
        return getApiService(USER).passwordEmailRepo(email);
    }

    public Call<RetCode> postPasswordPhone(PasswordPhoneSend send){
        return getApiService(USER).passwordPhoneRepo(send);
    }

    public Call<RetCode> postPasswordOld(PasswordOldSend send){
        return getApiService(USER).passwordOldRepo(send);
    }

    public Call<RetCode> getCheckEmail(String email){
        return getApiService(USER).checkEmailRepo(email);
    }

    public Call<RetCode> upGoalData(GoalSend send){
        return getApiService(USER).goalUpRepo(send);
    }

    /**
     * Each download here splits a SportDownSend into uid, ds and st as separate arguments, and
     * each upload sends uid and content; the sleep, heart, hourly heart, weight, sport and walk
     * pairs all use the sport service.
     */
    public Call<SleepDownCode> downSleepData(SportDownSend send){
        return getApiService(SPORT).sleepDownRepo(send.getUid(),send.getDs(),send.getSt());
    }

    public Call<RetCode> UpSleepData(SleepUpNewSend send){
        return getApiService(SPORT).sleepUpRepo(send.getUid(),send.getContent());
    }

    public Call<HeartDownCode> downHeartData(SportDownSend send){
        return getApiService(SPORT).heartDownRepo(send.getUid(),send.getDs(),send.getSt());
    }

    public Call<RetCode> UpHeartData(HeartUpSend send){
        return getApiService(SPORT).heartUpRepo(send.getUid(),send.getContent());
    }

    public Call<HeartHoursNewDownCode> downHeartHoursData(SportDownSend send){
        return getApiService(SPORT).heartHoursDownRepo(send.getUid(),send.getDs(),send.getSt());
    }

    public Call<RetCode> UpHeartHoursData(HeartHoursSend send){
        return getApiService(SPORT).heartHoursUpRepo(send.getUid(),send.getContent());
    }

    public Call<WeightDownCode> downWeightData(SportDownSend send){
        return getApiService(SPORT).weightDownRepo(send.getUid(),send.getDs(),send.getSt());
    }

    public Call<RetCode> UpWeightData(WeightUpSend send){
        return getApiService(SPORT).weightUpRepo(send.getUid(),send.getContent());
    }

    public Call<SportDownCode> downSportData(SportDownSend send){
        return getApiService(SPORT).sportDownRepo(send.getUid(),send.getDs(),send.getSt());
    }

    public Call<RetCode> UpSportData(SportUpSend send){
        return getApiService(SPORT).sportUpRepo(send.getUid(),send.getContent());
    }

    public Call<WalkDownCode> downWalkData(SportDownSend send){
        return getApiService(SPORT).walkDownRepo(send.getUid(),send.getDs(),send.getSt());
    }

    public Call<RetCode> UpWalkData(WalkUpSend send){
        return getApiService(SPORT).walkUpRepo(send.getUid(),send.getContent());
    }

    /**
     * FIRMWARE has no branch in getApiService, so firmware upgrade and app version checks run on
     * the shared NEW_API service with its 90 s read timeout.
     */
    public Call<FwUpdateReturnMessage> upFirmware(FwUpdate send){
        return getApiService(FIRMWARE).fwupdateRepo(send);
    }

    public Call<RetCode> upFirmwareUser(Upgrade upgrade){
        return getApiService(FIRMWARE).uploadUpgradeRepo(upgrade);
    }

    public Call<FirmwareDownCode> downFirmwareUser(long uid){
        return getApiService(FIRMWARE).downUpgradeRepo(uid);
    }

    /**
     * app, platform and version pass straight through as integers.
     */
    public Call<AppVersion> checkAppVersion(int app, int platform, int version){
        return getApiService(FIRMWARE).checkAppVersion(app, platform, version);
    }

    public Call<GoalResp> getGoal(long uid){
        return getApiService(USER).getGoal(uid);
    }

    /**
     * checkAd and uploadCountry also reach the shared service, through OTHERS.
     */
    public Call<CheckAdCode> checkAd(String region){
        return getApiService(OTHERS).checkAdRepo(region);
    }

    public Call<RetCode> uploadCountry(CountrySend send){
        return getApiService(OTHERS).uploadCountryRepo(send);
    }

    /**
     * Unpacks app, platform, model and version from the send object into separate arguments for
     * the device service.
     */
    public Call<DeviceSettingsDownCode> downDevSettings(DeviceSettingsSend send){
        return getApiService(DEVICE).downDevSettingsRepo(send.getApp(), send.getApp_platform(),
                send.getModel(), send.getVersion());
    }

    /**
     * The scale methods through downLoadScaleData use the literal "sport", which resolves to the
     * same cached instance as SPORT.
     */
    public Call<WifiScaleResp> getWifiScaleData(long uid, long ut, String scaleid){
        APIService apiService = getApiService("sport");
        Call<WifiScaleResp> call = apiService.getWifiScaleData(uid,ut,scaleid);
        return call;
    }

    public Call<RetCode> archiveData(WifiScaleReq scaleReq){
        APIService apiService = getApiService("sport");
        Call<RetCode> call = apiService.postArchiveData(scaleReq);
        return call;
    }

    public Call<RetCode> obsoleteData(ScaleObsoleteReq request){
        APIService apiService = getApiService("sport");
        Call<RetCode> call = apiService.postObsoleteData(request);
        return call;
    }

    /**
     * Sends uid with the list exactly as given, so an empty list is passed on unchanged.
     */
    public Call<RetCode> upScaleData(long uid, List<T_Weight> list){
        APIService apiService = getApiService("sport");
        Call<RetCode> call = apiService.postWeightProfile(uid,list);
        return call;
    }

    public Call<ScaleDataResp> downLoadScaleData(long uid, int ds, String st){
        APIService apiService = getApiService("sport");
        Call<ScaleDataResp> call = apiService.getScaleWeight(uid,ds,st);
        return call;
    }

    /**
     * Clearing scale Wi-Fi, setting the unit, binding and unbinding all go to the device service.
     */
    public Call<RetCode> scaleCleanWifi(long uid,String scaleid,ScaleCleanWifi wifi){
        APIService apiService = getApiService(DEVICE);
        Call<RetCode> call = apiService.postCleanWifi(uid, scaleid, wifi);
        return call;
    }

    /**
     * Sends a unit integer where scaleCleanWifi sends a uid, with the same scaleid and
     * ScaleCleanWifi body.
     */
    public Call<RetCode> scaleSetUnit(int unit,String scaleid,ScaleCleanWifi wifi){
        APIService apiService = getApiService(DEVICE);
        Call<RetCode> call = apiService.scaleSetUnit(unit, scaleid, wifi);
        return call;
    }

    public Call<RetCode> unbindScale(ScaleCleanWifi scaleReq){
        APIService apiService = getApiService(DEVICE);
        Call<RetCode> call = apiService.unBindScale(scaleReq);
        return call;
    }

    public Call<RetCode> bindScale(MacBandS2Bean mac){
        APIService apiService = getApiService(DEVICE);
        Call<RetCode> call = apiService.bindScale(mac);
        return call;
    }

    /**
     * Both model-list lookups take a class id and a region and use the device service; they differ
     * only in the endpoint and in the reply type, ModeTypes or ModeItems.
     */
    public Call<ModeTypes> deviceClassId_1(int classId_1,String region){
        APIService apiService = getApiService(DEVICE);
        return apiService.class1modelist(classId_1, region);
    }

    public Call<ModeItems> deviceClassIdDetail(int classId_1,String region){
        APIService apiService = getApiService(DEVICE);
        return apiService.class2modelist(classId_1, region);
    }

    /**
     * Fatigue fetch and send go to the sport service through the "sport" literal; uid, pageSize
     * and date pass through unchanged.
     */
    public Call<FatigueRetCode> getFatigueData(long uid, int pageSize, String date){
        APIService apiService = getApiService("sport");
        Call<FatigueRetCode> call = apiService.getFatigue(uid,pageSize,date);
        return call;
    }

    public Call<RetCode> sendFatigue(FatigueSend fatigueSend){
        APIService apiService = getApiService("sport");
        Call<RetCode> call = apiService.sendFatigue(fatigueSend);
        return call;
    }


}
