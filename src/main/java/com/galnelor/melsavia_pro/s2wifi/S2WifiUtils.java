package com.galnelor.melsavia_pro.s2wifi;

import android.text.TextUtils;

import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2WifiConfig;

import org.litepal.crud.DataSupport;

/**
 * The S2 scale bound to a user (TB_S2WifiConfig): one a user.
 */
public class S2WifiUtils {

    public static void updateMac(long uid, String mac) {
        TB_S2WifiConfig config = new TB_S2WifiConfig();
        config.setUid(uid);
        config.setMac(mac);
        config.saveOrUpdate("uid=?", String.valueOf(uid));
    }

    /** The bound scale's MAC, or null. */
    public static String wifiScaleMac(long uid) {
        TB_S2WifiConfig config = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_S2WifiConfig.class);
        return config == null ? null : config.getMac();
    }

    public static boolean s2WifiConfigMacIsOK(long uid) {
        return !TextUtils.isEmpty(wifiScaleMac(uid));
    }
}
