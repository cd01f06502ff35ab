/*
 * Holds one copy in memory of the signed-in user's settings for the whole process. The first
 * getInstance call builds it and UserConfigDAO fills it from storage. Callers then read and change
 * its fields through plain getters and setters. Every reader shares that copy, so a change is seen
 * at once everywhere but outlives the process only after save(). The document's other classes use
 * it too: SyncData stamps the sync time and saves, and reads power before EPO, while
 * ScheduleManager reads newUID for every schedule row.
 */
package com.galnelor.melsavia_pro.moldel;

import android.content.Context;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.dao.UserConfigDAO;

/**
 * The account, band and settings of the logged-in user, kept in SharedPreferences through
 * UserConfigDAO. Setters change only this object; save() writes it.
 */
public class UserConfig {
    /**
     * Replaced when getInstance is given another application; changes to the old object that were
     * never saved are dropped with it.
     */
    private static UserConfig instance;
    /**
     * Marked transient so Java serialization leaves it out. It is the application context chosen
     * in getInstance(Context), and save() writes through it.
     */
    private transient Context context;
    /**
     * Account id the server gave at login or sign-up; every table row of the user carries it.
     */
    private long newUID;
    /**
     * Held as given; nothing in this class checks or changes these account values.
     */
    private String userName;
    private String password;
    private String email;
    private String phone;
    private String qqOpenId;
    private int qqOtherlogin;
    private int wechatLogin;
    private boolean first;
    private String app_version;
    private int appVision;
    /**
     * True until the main screen has been opened once after installing.
     */
    private boolean spalish = true;
    private boolean upGoal;
    private boolean upUserInfoSuccess;
    private boolean hasGuideDevFrg;
    private int guideType;
    /**
     * Paired with weight; no conversion happens here, and profileUnit only records which units the
     * user picked.
     */
    private int height;
    private float weight;
    /**
     * Daily step goal as text.
     */
    private String taget_step;
    private float targetWeight2;
    /**
     * Sport goal and target weight held until they are written to TB_Sport_Purpose.
     */
    private int sportPurpose = -1;
    /**
     * Defaults to 50, apart from targetWeight2, whose default is 0. Setting one leaves the other
     * unchanged.
     */
    private int targerWeight = 50;
    private boolean firstWeight = true;
    /**
     * 2 is imperial units (ft, lb, mile); anything else metric.
     */
    private int profileUnit;
    /**
     * Temperature unit shown and sent to the band; Celsius unless set.
     */
    private boolean fahrenheit;
    private String derviceName;
    private String derviceAddress;
    private String sleepDevice;
    private String deviceModel;
    private String devicesInfo;
    /**
     * 1 for an MTK band, 0 otherwise.
     */
    private int modelType;
    /**
     * Kept as text; SyncData.setEpo parses it as a whole number. Null or empty skips that check,
     * "25" is below 30 and blocks the EPO update, and text that is not a number makes parseInt
     * throw NumberFormatException.
     */
    private String power;
    private String connectOk;
    private boolean resType;
    private boolean reflush;
    private boolean support08;
    private boolean autoHr;
    private String types;
    private String selectedTypes;
    /**
     * Milliseconds since the epoch; SyncData stores System.currentTimeMillis() here when a sync
     * ends and then calls save().
     */
    private long lastSynchronizedTime;
    private int ringModel;
    private boolean shakeBug;
    /**
     * Day (yyyyMMdd) the daily step, distance and calorie totals belong to.
     */
    private String dailyTime;
    /**
     * Step, distance and calorie totals are text, and they hold only for the day named in
     * dailyTime.
     */
    private String dailyStep;
    private String dailydistance;
    private String dailycalory;
    private boolean haveUpLogToday;
    private boolean haveUpWriteLog;
    private boolean haveUpNotifyLog;
    private String country;
    private String locality;
    /**
     * Coordinates are text, so a reader must parse them before using them as numbers.
     */
    private String latitude;
    private String longitude;
    private boolean clientWeather;
    /**
     * When the weather was last fetched.
     */
    private long weatherTime;
    private int weatherType;
    private String weather24h;
    private String temperature;

    /**
     * Field initializers run before this body, so defaults such as spalish true, sportPurpose -1
     * and targerWeight 50 hold only where readUserConfig leaves a field unset.
     */
    private UserConfig(Context context) {
        this.context = context;
        UserConfigDAO.readUserConfig(context, this);
    }

    /**
     * Loads the stored values the first time, and again for another application (a new process
     * or a new test).
     */
    public synchronized static UserConfig getInstance(Context context) {
        // getApplicationContext() can be null before the application is fully attached; the
        // context passed in is then used as is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The check is by reference. An activity and a service of the same process share one
        // application context, so they get the same object; a new process or test application
        // reloads from storage.
        if (instance == null || instance.context != app)
            instance = new UserConfig(app);
        return instance;
    }

    /**
     * The instance of the running application.
     */
    public static UserConfig getInstance() {
        Context app = MelsaviaApplication.getContext();
        // When MelsaviaApplication has no context yet, an existing instance is returned. With none
        // made, null is passed on, and getInstance(Context) throws NullPointerException at
        // getApplicationContext().
        return app == null && instance != null ? instance : getInstance(app);
    }

    public void save() {
        // Writes through the context this object was built with, not the caller's.
        UserConfigDAO.saveUserConfig(context, this);
    }

    public boolean getCentigrade() {
        // The opposite of fahrenheit, so a fresh install, where fahrenheit is false, reports
        // Celsius.
        return !fahrenheit;
    }

    public long getNewUID() {
        // 0 until login sets it. ScheduleManager turns it into the UID text, so rows saved while
        // it is 0 carry "0".
        return newUID;
    }

    public void setNewUID(long newUID) {
        // ScheduleManager reads this on every call, so after a change the rows saved under the old
        // id no longer match its queries.
        this.newUID = newUID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public int getQqOtherlogin() {
        return qqOtherlogin;
    }

    public void setQqOtherlogin(int qqOtherlogin) {
        this.qqOtherlogin = qqOtherlogin;
    }

    public int getWechatLogin() {
        return wechatLogin;
    }

    public void setWechatLogin(int wechatLogin) {
        this.wechatLogin = wechatLogin;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getAppVision() {
        return appVision;
    }

    public void setAppVision(int appVision) {
        this.appVision = appVision;
    }

    public boolean isSpalish() {
        return spalish;
    }

    public void setSpalish(boolean spalish) {
        this.spalish = spalish;
    }

    public boolean isUpGoal() {
        return upGoal;
    }

    public void setUpGoal(boolean upGoal) {
        this.upGoal = upGoal;
    }

    public boolean isUpUserInfoSuccess() {
        return upUserInfoSuccess;
    }

    public void setUpUserInfoSuccess(boolean upUserInfoSuccess) {
        this.upUserInfoSuccess = upUserInfoSuccess;
    }

    public boolean isHasGuideDevFrg() {
        return hasGuideDevFrg;
    }

    public void setHasGuideDevFrg(boolean hasGuideDevFrg) {
        this.hasGuideDevFrg = hasGuideDevFrg;
    }

    public int getGuideType() {
        return guideType;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getTaget_step() {
        return taget_step;
    }

    public void setTaget_step(String taget_step) {
        // Stored as text, so a caller must parse it before comparing steps; nothing here checks
        // that it is a number.
        this.taget_step = taget_step;
    }

    public float getTargetWeight2() {
        return targetWeight2;
    }

    public void setTargetWeight2(float targetWeight2) {
        this.targetWeight2 = targetWeight2;
    }

    public int getSportPurpose() {
        return sportPurpose;
    }

    public void setSportPurpose(int sportPurpose) {
        // -1 is the value before any goal is chosen; a chosen goal replaces it.
        this.sportPurpose = sportPurpose;
    }

    public int getTargerWeight() {
        return targerWeight;
    }

    public void setTargerWeight(int targerWeight) {
        this.targerWeight = targerWeight;
    }

    public boolean isFirstWeight() {
        return firstWeight;
    }

    public void setFirstWeight(boolean firstWeight) {
        this.firstWeight = firstWeight;
    }

    public int getProfileUnit() {
        return profileUnit;
    }

    public void setProfileUnit(int profileUnit) {
        // Only the value 2 switches to imperial; 0, 1 or any other number stays metric.
        this.profileUnit = profileUnit;
    }

    public boolean isFahrenheit() {
        return fahrenheit;
    }

    public void setFahrenheit(boolean fahrenheit) {
        // Read back through getCentigrade as well, which always returns the opposite value.
        this.fahrenheit = fahrenheit;
    }

    public String getDerviceName() {
        return derviceName;
    }

    public void setDerviceName(String derviceName) {
        this.derviceName = derviceName;
    }

    public String getDerviceAddress() {
        return derviceAddress;
    }

    public void setDerviceAddress(String derviceAddress) {
        this.derviceAddress = derviceAddress;
    }

    public String getSleepDevice() {
        return sleepDevice;
    }

    public void setSleepDevice(String sleepDevice) {
        this.sleepDevice = sleepDevice;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(String devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        // Any value other than 1 is treated as a band that is not MTK.
        this.modelType = modelType;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        // Takes the battery text as the band reports it; setEpo compares it with 30 the next time
        // an EPO update runs.
        this.power = power;
    }

    public String getConnectOk() {
        return connectOk;
    }

    public void setConnectOk(String connectOk) {
        this.connectOk = connectOk;
    }

    public boolean isResType() {
        return resType;
    }

    public void setResType(boolean resType) {
        this.resType = resType;
    }

    public boolean isReflush() {
        return reflush;
    }

    public void setReflush(boolean reflush) {
        this.reflush = reflush;
    }

    public boolean isSupport08() {
        return support08;
    }

    public void setSupport08(boolean support08) {
        this.support08 = support08;
    }

    public boolean isAutoHr() {
        return autoHr;
    }

    public void setAutoHr(boolean autoHr) {
        this.autoHr = autoHr;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getSelectedTypes() {
        return selectedTypes;
    }

    public void setSelectedTypes(String selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    public long getLastSynchronizedTime() {
        return lastSynchronizedTime;
    }

    public void setLastSynchronizedTime(long lastSynchronizedTime) {
        // Expects milliseconds, matching what SyncData stores; nothing here rejects a value in
        // seconds.
        this.lastSynchronizedTime = lastSynchronizedTime;
    }

    public int getRingModel() {
        return ringModel;
    }

    public void setRingModel(int ringModel) {
        this.ringModel = ringModel;
    }

    public boolean isShakeBug() {
        return shakeBug;
    }

    public void setShakeBug(boolean shakeBug) {
        this.shakeBug = shakeBug;
    }

    public String getDailyTime() {
        return dailyTime;
    }

    public void setDailyTime(String dailyTime) {
        // Expects a "yyyyMMdd" day such as "20170307", the form DateUtil.getSyyyyMMddDate gives.
        this.dailyTime = dailyTime;
    }

    public String getDailyStep() {
        return dailyStep;
    }

    public void setDailyStep(String dailyStep) {
        this.dailyStep = dailyStep;
    }

    public String getDailydistance() {
        return dailydistance;
    }

    public void setDailydistance(String dailydistance) {
        this.dailydistance = dailydistance;
    }

    public String getDailycalory() {
        return dailycalory;
    }

    public void setDailycalory(String dailycalory) {
        this.dailycalory = dailycalory;
    }

    public boolean isHaveUpLogToday() {
        return haveUpLogToday;
    }

    public void setHaveUpLogToday(boolean haveUpLogToday) {
        this.haveUpLogToday = haveUpLogToday;
    }

    public boolean isHaveUpWriteLog() {
        return haveUpWriteLog;
    }

    public void setHaveUpWriteLog(boolean haveUpWriteLog) {
        this.haveUpWriteLog = haveUpWriteLog;
    }

    public boolean isHaveUpNotifyLog() {
        return haveUpNotifyLog;
    }

    public void setHaveUpNotifyLog(boolean haveUpNotifyLog) {
        this.haveUpNotifyLog = haveUpNotifyLog;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        // Stored as given; nothing here checks that the text is a valid coordinate.
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isClientWeather() {
        return clientWeather;
    }

    public void setClientWeather(boolean clientWeather) {
        this.clientWeather = clientWeather;
    }

    public long getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(long weatherTime) {
        // Not written to storage until save() runs, so a restart before that loses the new fetch
        // time.
        this.weatherTime = weatherTime;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public String getWeather24h() {
        return weather24h;
    }

    public void setWeather24h(String weather24h) {
        this.weather24h = weather24h;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
