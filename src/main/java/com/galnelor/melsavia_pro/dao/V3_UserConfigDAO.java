/*
 * Stores one V3_userConfig in a single private preferences file and reloads it from there, one
 * preference key per field. saveUserConfig writes all 31 keys and commits them. readUserConfig
 * reads the same 31 keys back with matching value types, using each field's current value as its
 * fallback. Both methods get the preferences through the application context, whatever Context is
 * passed in. When a field is added, it needs a matching put and get under the same key and type.
 */
package com.galnelor.melsavia_pro.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;

public class V3_UserConfigDAO
{
    /**
     * Name of the preferences file, opened in MODE_PRIVATE. Renaming it starts from an empty file,
     * so the next read returns every field's current value unchanged.
     */
    private static final String PREFERENCE_FILE_NAME = "V3_UserConfig_Preferences";
    /**
     * Ignores its context parameter and opens the file from MelsaviaApplication.getContext().
     * Reads and writes therefore hit the same file no matter which activity or service calls them,
     * but the application context must already be set.
     */
    private static SharedPreferences getDefaultSharedPreferences(Context context)
    {
        return MelsaviaApplication.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }
    /**
     * Fills the passed object in place instead of returning a new one, so userConfig must not be
     * null. Each getter supplies the fallback for its key, which means keys never saved leave the
     * object's field untouched.
     */
    public static void readUserConfig(Context context, V3_userConfig userConfig)
    {
        SharedPreferences holder = getDefaultSharedPreferences(MelsaviaApplication.getContext());
        // Example: on a first launch the file is empty, so getBoolean returns isNewProtocol(), and
        // setNewProtocol writes back the value the object already had. If the stored type for a
        // key differs, for instance a key saved as an int but read with getBoolean,
        // SharedPreferences throws ClassCastException.
        userConfig.setNewProtocol(holder.getBoolean("com.kunekt.healthy.melsavia_pro.IS_NEW_PORTOCAL", userConfig.isNewProtocol()));
        userConfig.setEpo_fail_times(holder.getInt("com.kunekt.healthy.melsavia_pro.EPO_FAIL_TIMES", userConfig.getEpo_fail_times()));
        userConfig.setLast_epo_time(holder.getLong("com.kunekt.healthy.melsavia_pro.LAST_EPO_SUECESS_TIME", userConfig.getLast_epo_time()));
        userConfig.setFmInfoCanClear(holder.getString("com.kunekt.healthy.FM_INFO_CAN_CLEAR_WHEN_UNBIND", userConfig.getFmInfoCanClear()));
        userConfig.setLast_get_setting_time(holder.getLong("com.kunekt.healthy.LAST_GET_SETTING_TIME", userConfig.getLast_get_setting_time()));
        userConfig.setLastFwVersion(holder.getString("com.kunekt.healthy.LAST_FW_VERSION", userConfig.getLastFwVersion() ));
        userConfig.setLastDeviceAddress(holder.getString("com.kunekt.healthy.LAST_MAC", userConfig.getLastDeviceAddress()));
        userConfig.setPullView_timeStamp(holder.getString("com.kunekt.healthy.lingyi.v3.PULLVIEW_LAST_TIMESTAMP", userConfig.getPullView_timeStamp()));
        userConfig.setIndex(holder.getInt("com.kunekt.healthy.DATA_0X28_INDEX", userConfig.getIndex()));
        userConfig.setSameDevice(holder.getBoolean("com.kunekt.healthy.IS_SAME_DEVICE", userConfig.isSameDevice()));
        userConfig.setMac(holder.getString("com.kunekt.healthy.DEVICE_MAC", userConfig.getMac()));
        userConfig.setUserExist(holder.getBoolean("com.kunekt.healthy.USER_EXIST", userConfig.isUserExist()));
        userConfig.setTagetWeight(holder.getString("com.kunekt.healthy.TAGET_WEIGHT", userConfig.getTagetWeight()));
        userConfig.setHeartrateStr(holder.getString("com.kunekt.healthy.HEARTRATE_PARAMS_JSON", userConfig.getHeartrateStr()));
        userConfig.setIsWx(holder.getInt("com.kunekt.healthy.WX_LOGIN_ACTION",userConfig.getIsWx()));
        userConfig.setTicker(holder.getString("com.kunekt.healthy.TICKER_URL", userConfig.getTicker()));
        userConfig.setWxLoingOrBind(holder.getInt("com.kunekt.healthy.WX_BIND_OR_LOGIN",userConfig.getWxLoingOrBind()));
        userConfig.setWechatOpenId(holder.getString("com.kunekt.healthy.WX_OPEND_ID", userConfig.getWechatOpenId()));
        userConfig.setDate(holder.getString("com.kunekt.healthy.DATE_SOFT_PUSH", userConfig.getDate()));
        userConfig.setBleFlag(holder.getBoolean("com.kunekt.healthy.DEV_BLE_LOG", userConfig.isBleFlag()));
        userConfig.setAppFlag(holder.getBoolean("com.kunekt.healthy.DEV_APP_LOG", userConfig.isAppFlag()));
        userConfig.setAdsFlag(holder.getBoolean("com.kunekt.healthy.ADS_URL_CHANGE", userConfig.isAdsFlag()));
        userConfig.setFm_mac(holder.getString("com.kunekt.healthy.FM_UPDATE_MAC", userConfig.getFm_mac()));
        userConfig.setLoginName(holder.getString("com.kunekt.healthy.LOGIN_NAME", userConfig.getLoginName()));
        userConfig.setIsUpdate(holder.getBoolean("com.kunekt.healthy.IS_UPDATE", userConfig.isUpdate()));
        userConfig.setAvatarLastModifiTime(holder.getString("com.kunekt.healthy.AVATAR_LAST_MODIFI_TIME", userConfig.getAvatarLastModifiTime()));
        userConfig.setLoginSuccess(holder.getBoolean("com.kunekt.healthy.Login_Success", userConfig.isLoginSuccess()));
        userConfig.setGuideFlag(holder.getBoolean("com.kunekt.healthy.Guide_MyProfile", userConfig.isGuideFlag()));
        userConfig.setBluetoothType(holder.getInt("com.kunekt.healthy.melsavia_pro.Bluetooth_Type",userConfig.getBluetoothType()));
        userConfig.setAutoWeight(holder.getBoolean("com.kunetk.health.App_AutoWeight",userConfig.isAutoWeight()));
        // Unlike the other keys, this key has no package-style prefix. It must stay exactly as it
        // is spelled in saveUserConfig.
        userConfig.setLastSyncDataTime(holder.getLong("last_sync_data_time",userConfig.getLastSyncDataTime()));

    }

    /**
     * Writes every field in one Editor, so all 31 values land together when commit runs. Keys
     * outside this list are left as they are in the file.
     */
    public static void saveUserConfig(Context context, V3_userConfig userConfig)
    {
        SharedPreferences holder = getDefaultSharedPreferences(MelsaviaApplication.getContext());
        SharedPreferences.Editor editor = holder.edit();
        // Write order does not matter, because all puts are batched in the editor until commit.
        // Each key and type here must match its get in readUserConfig.
        editor.putBoolean("com.kunekt.healthy.melsavia_pro.IS_NEW_PORTOCAL", userConfig.isNewProtocol());
        editor.putInt("com.kunekt.healthy.melsavia_pro.EPO_FAIL_TIMES", userConfig.getEpo_fail_times());
        editor.putLong("com.kunekt.healthy.melsavia_pro.LAST_EPO_SUECESS_TIME", userConfig.getLast_epo_time() );
        // Passing null to putString removes the key, so a null string field is not stored. A later
        // read then falls back to that field's current in-memory value.
        editor.putString("com.kunekt.healthy.FM_INFO_CAN_CLEAR_WHEN_UNBIND", userConfig.getFmInfoCanClear() );
        editor.putString("com.kunekt.healthy.LAST_FW_VERSION", userConfig.getLastFwVersion());
        editor.putLong("com.kunekt.healthy.LAST_GET_SETTING_TIME", userConfig.getLast_get_setting_time());
        editor.putString("com.kunekt.healthy.lingyi.v3.PULLVIEW_LAST_TIMESTAMP", userConfig.getPullView_timeStamp());
        editor.putInt("com.kunekt.healthy.DATA_0X28_INDEX", userConfig.getIndex());
        editor.putBoolean("com.kunekt.healthy.IS_SAME_DEVICE", userConfig.isSameDevice());
        editor.putString("com.kunekt.healthy.DEVICE_MAC", userConfig.getMac());
        editor.putBoolean("com.kunekt.healthy.USER_EXIST", userConfig.isUserExist());
        editor.putString("com.kunekt.healthy.TAGET_WEIGHT", userConfig.getTagetWeight());
        editor.putString("com.kunekt.healthy.HEARTRATE_PARAMS_JSON", userConfig.getHeartrateStr());
        editor.putInt("com.kunekt.healthy.WX_LOGIN_ACTION", userConfig.getIsWx());
        editor.putString("com.kunekt.healthy.TICKER_URL", userConfig.getTicker());
        editor.putInt("com.kunekt.healthy.WX_BIND_OR_LOGIN", userConfig.getWxLoingOrBind());
        editor.putString("com.kunekt.healthy.WX_OPEND_ID", userConfig.getWechatOpenId());
        editor.putString("com.kunekt.healthy.DATE_SOFT_PUSH", userConfig.getDate());
        editor.putBoolean("com.kunekt.healthy.DEV_BLE_LOG",userConfig.isBleFlag());
        editor.putBoolean("com.kunekt.healthy.DEV_APP_LOG",userConfig.isAppFlag());
        editor.putBoolean("com.kunekt.healthy.ADS_URL_CHANGE",userConfig.isAdsFlag());
        editor.putString("com.kunekt.healthy.FM_UPDATE_MAC", userConfig.getFm_mac());
        editor.putString("com.kunekt.healthy.LOGIN_NAME", userConfig.getLoginName());
        editor.putBoolean("com.kunekt.healthy.IS_UPDATE", userConfig.isUpdate());
        editor.putString("com.kunekt.healthy.AVATAR_LAST_MODIFI_TIME",userConfig.getAvatarLastModifiTime());
        editor.putBoolean("com.kunekt.healthy.Login_Success", userConfig.isLoginSuccess());
        editor.putBoolean("com.kunekt.healthy.Guide_MyProfile", userConfig.isGuideFlag());
        editor.putString("com.kunekt.healthy.LAST_MAC", userConfig.getLastDeviceAddress());
        editor.putInt("com.kunekt.healthy.melsavia_pro.Bluetooth_Type",userConfig.getBluetoothType());
        editor.putBoolean("com.kunetk.health.App_AutoWeight",userConfig.isAutoWeight());
        editor.putLong("last_sync_data_time",userConfig.getLastSyncDataTime());

        // commit writes to storage synchronously on the calling thread and blocks until the write
        // finishes. Callers on the main thread wait for the disk write.
        editor.commit();

    }
}
