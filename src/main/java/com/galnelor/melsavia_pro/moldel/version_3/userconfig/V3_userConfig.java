/*
 * Keeps one process-wide, in-memory copy of the user's local settings and device state, loaded
 * from and written back through V3_UserConfigDAO. The first getInstance call builds the object,
 * and its constructor asks the DAO to fill the fields. After that, callers read and change fields
 * through the accessors, and nothing is written out until save is called. Both getInstance methods
 * return the same static instance, so every caller shares one set of values. clear goes through
 * UserConfigDAO instead and does not touch the fields held in memory.
 */
package com.galnelor.melsavia_pro.moldel.version_3.userconfig;

import android.content.Context;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.dao.UserConfigDAO;
import com.galnelor.melsavia_pro.dao.V3_UserConfigDAO;

/**保存用户信息的bean类*/
public class V3_userConfig {

    //本地保存用用户基本信息
    private int epo_fail_times = 0;//epo error call
    private long last_epo_time = 0;
    private int bluetoothType =0;
    private String mac = "";
    /**
     * Kept as a string and starts at "50" unless the DAO loads another value.
     */
    private String tagetWeight = "50";
    private boolean isUserExist;
    private String date="";

    private boolean sameDevice;

    private boolean bleFlag = true;
    private boolean autoWeight=true;
    private boolean adsFlag;
    private long lastSyncDataTime;

    //check whether need to update or not
    private boolean isUpdate;
    private String loginName;
    private boolean loginSuccess;

    //check firmware update
    public String lastFwVersion="";
    /**
     * The single shared object, created lazily by getInstance(Context) and never set back to null
     * in this class.
     */
    private static V3_userConfig instance;
    private boolean appFlag;
    private String wechatOpenId;
    private int wxLoingOrBind;
    private boolean guideFlag;
    private int isWx;
    private String ticker;
    private String heartrateStr;
    private String fm_mac;
    private String fmInfoCanClear="";

    private boolean isNewProtocol;

    private long last_get_setting_time = 0l;
    private String pullView_timeStamp;
    private int index;

    private String lastDeviceAddress;
    private String avatarLastModifiTime;

    /**
     * Private so that objects come only from getInstance. Field initializers run before this body,
     * so any field the DAO does not set keeps its declared default; for example, bleFlag stays
     * true and tagetWeight stays "50".
     */
    private V3_userConfig(Context context) {
        V3_UserConfigDAO.readUserConfig(context, this);
    }

    public int getEpo_fail_times() {
        return epo_fail_times;
    }

    public void setEpo_fail_times(int epo_fail_times) {
        this.epo_fail_times = epo_fail_times;
    }

    public long getLast_epo_time() {
        return last_epo_time;
    }

    public void setLast_epo_time(long last_epo_time) {
        this.last_epo_time = last_epo_time;
    }

    public int getBluetoothType() {
        return bluetoothType;
    }

    public void setBluetoothType(int bluetoothType) {
        this.bluetoothType = bluetoothType;
    }

    public long getLastSyncDataTime() {
        return lastSyncDataTime;
    }

    public void setLastSyncDataTime(long lastSyncDataTime) {
        this.lastSyncDataTime = lastSyncDataTime;
    }

    public boolean isAutoWeight() {
        return autoWeight;
    }

    public void setAutoWeight(boolean autoWeight) {
        this.autoWeight = autoWeight;
    }

    public boolean isGuideFlag() {
        return guideFlag;
    }

    public void setGuideFlag(boolean guideFlag) {
        this.guideFlag = guideFlag;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getFm_mac() {
        return fm_mac;
    }

    public void setFm_mac(String fm_mac) {
        this.fm_mac = fm_mac;
    }

    public boolean isAdsFlag() {
        return adsFlag;
    }

    public void setAdsFlag(boolean adsFlag) {
        this.adsFlag = adsFlag;
    }

    public boolean isBleFlag() {
        return bleFlag;
    }

    public void setBleFlag(boolean bleFlag) {
        this.bleFlag = bleFlag;
    }

    public boolean isAppFlag() {
        return appFlag;
    }

    public void setAppFlag(boolean appFlag) {
        this.appFlag = appFlag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public int getWxLoingOrBind() {
        return wxLoingOrBind;
    }

    public void setWxLoingOrBind(int wxLoingOrBind) {
        this.wxLoingOrBind = wxLoingOrBind;
    }

    public int getIsWx() {
        return isWx;
    }

    public void setIsWx(int isWx) {
        this.isWx = isWx;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getHeartrateStr() {
        return heartrateStr;
    }

    public void setHeartrateStr(String heartrateStr) {
        this.heartrateStr = heartrateStr;
    }

    /**
     * Writes the same field as setUserExist, so either setter has the same effect.
     */
    public void setIsUserExist(boolean isUserExist) {
        this.isUserExist = isUserExist;
    }

    public String getTagetWeight() {
        return tagetWeight;
    }

    public void setTagetWeight(String tagetWeight) {
        this.tagetWeight = tagetWeight;
    }

    public boolean isUserExist() {
        return isUserExist;
    }

    public void setUserExist(boolean isUserExist) {
        this.isUserExist = isUserExist;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isSameDevice() {
        return sameDevice;
    }

    public void setSameDevice(boolean sameDevice) {
        this.sameDevice = sameDevice;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPullView_timeStamp() {
        return pullView_timeStamp;
    }

    public void setPullView_timeStamp(String pullView_timeStamp) {
        this.pullView_timeStamp = pullView_timeStamp;
    }

    public String getLastFwVersion() {
        return lastFwVersion;
    }

    public void setLastFwVersion(String lastFwVersion) {
        this.lastFwVersion = lastFwVersion;
    }

    public String getFmInfoCanClear() {
        return fmInfoCanClear;
    }

    public void setFmInfoCanClear(String fmInfoCanClear) {
        this.fmInfoCanClear = fmInfoCanClear;
    }

    public long getLast_get_setting_time() {
        return last_get_setting_time;
    }

    public void setLast_get_setting_time(long last_get_setting_time) {
        this.last_get_setting_time = last_get_setting_time;
    }

    /**
     * Synchronized so that concurrent first calls through this method build only one instance. The
     * application context, not the caller's context, is what gets passed to the DAO.
     */
    public synchronized static V3_userConfig getInstance(Context context) {
        if (instance == null)
            instance = new V3_userConfig(context.getApplicationContext());
        return instance;
    }

    public static V3_userConfig getInstance() {
        // Reads instance without locking. While it is still null, this falls back to the
        // synchronized overload using the context MelsaviaApplication supplies.
        return instance == null?getInstance(MelsaviaApplication.getContext()):instance;
    }

    public void save(Context context) {
        // Writes the current field values through the DAO; the setters on their own change only
        // this in-memory object.
        V3_UserConfigDAO.saveUserConfig(context, this);
    }

    public boolean isNewProtocol() {
        return isNewProtocol;
    }

    public void setNewProtocol(boolean newProtocol) {
        isNewProtocol = newProtocol;
    }

    public void clear(Context context) {
        // Delegates to UserConfigDAO rather than V3_UserConfigDAO and leaves this object's fields
        // as they are, so the getters keep returning the old values until the setters change them.
        UserConfigDAO.clearUserConfig(context);
    }

    public String getLastDeviceAddress() {
        return lastDeviceAddress;
    }

    public void setLastDeviceAddress(String lastDeviceAddress) {
        this.lastDeviceAddress = lastDeviceAddress;
    }

    public String getAvatarLastModifiTime() {
        // Null and empty both count as unset. The first such read stores the current day number in
        // this field, so later reads return that same value until setAvatarLastModifiTime replaces
        // it.
        if (TextUtils.isEmpty(avatarLastModifiTime)) {
            // days since epoch
            avatarLastModifiTime = System.currentTimeMillis() / (24 * 60 * 60 * 1000) + "";
        }
        // Example: at 1,728,000,000 ms, integer division by 86,400,000 gives 20, which is returned
        // as the string "20". The divisor fits in an int, and the long dividend keeps the division
        // in long arithmetic.
        return avatarLastModifiTime;
    }

    public void setAvatarLastModifiTime(String avatarLastModifiTime) {
        this.avatarLastModifiTime = avatarLastModifiTime;
    }
}
