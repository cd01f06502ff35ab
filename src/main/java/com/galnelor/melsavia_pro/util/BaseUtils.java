/*
 * Static helpers that read a text asset into one string, choose the alarm limit from the device
 * type reported by SuperBleSDK, name the log file, resolve the country code and show an
 * invalid-interval toast. The methods share no mutable state and can be called in any order.
 */
package com.galnelor.melsavia_pro.util;

import android.content.Context;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class BaseUtils {
    private static final String APP_SDK_UPDATE = "app_sdk_update";

    private static String APP_SDK_UPDATE_Types = "app_sdk_update_types";

    private static String APP_SDK_UPDATE_Content = "app_sdk_update_content";


    /**
     * Lines are joined with their line breaks dropped, so "a\nb" comes back as "ab". An empty file
     * gives "", and any failure, such as a missing asset or a read error, gives null.
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";

            while ((line = bufReader.readLine()) != null)
                result += line;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * ZG 型号返回 4，其他型号返回 6
     */
    public static int getMaxAlarmNum() {
        // Starts at 6 and drops to 4 only when the SDK reports a ZG device. If that check throws,
        // the default of 6 stays.
        int maxNum = 6;
        try {
            if (SuperBleSDK.isZG(MelsaviaApplication.getContext().getApplicationContext()))
                maxNum = 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxNum;
    }

    public static String getLogFileName() {
        return "DDDLog";
    }

    /**
     * 获取国家代码，用户未设置时使用系统默认
     */
    public static String getCountry() {
        String countryTag = "";
        // A non-empty saved country wins. With an empty or null saved value the system locale's
        // country is used, which is "US" for an en_US locale and can itself be "".
        if (!TextUtils.isEmpty(UserConfig.getInstance().getCountry())) {
            countryTag = UserConfig.getInstance().getCountry();
        } else {
            countryTag = Locale.getDefault().getCountry();
        }
        return countryTag;
    }

    public static void showTimeNoOk() {
        ToastUtil.showToast("间隔时间无效");
    }

}
