package com.galnelor.melsavia_pro.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.common.RecorderService;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Util {
    /** A band of the I5 family: its connection is kept longer in the background. */
    public static final int BRACELET_I5 = 1;
    /** A band of the F1 family: in the background it is disconnected, not unbound. */
    public static final int BRACELET_F1 = 2;

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static double C2F(double celsius) {
        return celsius * 9 / 5 + 32;
    }

    public static double F2C(double fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }

    /** The band family by its advertised name: BRACELET_I5, BRACELET_F1 or 0. */
    public static int bracelet_type(String deviceName) {
        return family(deviceName);
    }

    /** The band family by the model its firmware reports. */
    public static int bracelet_type_bymodel(String model) {
        return family(model);
    }

    /** The band family code the server takes as device. */
    public static int device_model(String model) {
        return family(model);
    }

    private static int family(String name) {
        if (TextUtils.isEmpty(name)) return 0;
        String n = name.trim().toUpperCase(Locale.US);
        if (n.startsWith("I5")) return BRACELET_I5;
        if (n.startsWith("F1")) return BRACELET_F1;
        return 0;
    }

    /**
     * Sends the weather last fetched (UserConfig's temperature, in the unit chosen, and weather
     * type) to the band. A ZG band takes it with the time, or the time alone when no weather is
     * known; another band gets nothing then.
     */
    public static void setWeatherToWristband(Context context, boolean isZG) {
        UserConfig config = UserConfig.getInstance();
        SendBluetoothCmdImpl cmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(context);
        byte[] bytes;
        if (TextUtils.isEmpty(config.getTemperature())) {
            if (!isZG) return;
            bytes = cmd.setTimeAndWeather();
        } else {
            int celsius = (int) Float.parseFloat(config.getTemperature());
            int temp = config.getCentigrade() ? celsius : (int) Math.round(C2F(celsius));
            bytes = isZG ? cmd.setTimeAndWeather(config.getWeatherType(), temp)
                    : cmd.setWeather(config.getCentigrade() ? 0 : 1, temp, config.getWeatherType(), 0);
        }
        if (bytes != null) BackgroundThreadManager.getInstance().addWriteData(context, bytes);
    }

    /** 1 when the notification collector, the accessibility service RecorderService, is turned on; else 0. */
    public static int ensureCollectorRunning() {
        Context context = InnerAPI.context;
        if (context == null) return 0;
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        String service = context.getPackageName() + "/" + RecorderService.class.getName();
        return enabled != null && enabled.contains(service) ? 1 : 0;
    }

    public static int getClientVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getClientVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The newest last known position of any enabled provider, or null. */
    public static Location getOnceLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    /** {country code, city} of a position, or null when it cannot be looked up. */
    public static String[] getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) return null;
            Address a = addresses.get(0);
            String city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
            return new String[]{a.getCountryCode(), city};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A night's score out of 100: up to 60 for its length (full at 7 hours), 25 for its deep
     * share (full at a quarter) and 15 for going to bed by 23:00, less by 23:00 to 02:00.
     * startMin is the minute of the day sleep began, totalMin and deepMin are minutes.
     */
    public static int getSleepScore1(int startMin, int totalMin, int deepMin) {
        if (totalMin <= 0) return 0;
        double length = 60.0 * Math.min(totalMin, 420) / 420;
        double deep = 25.0 * Math.min(deepMin / (double) totalMin, 0.25) / 0.25;
        int late = startMin >= 1080 ? startMin - 1380 : startMin + 60;  // minutes after 23:00
        double bedtime = late <= 0 ? 15 : late >= 180 ? 0 : 15.0 * (180 - late) / 180;
        return (int) Math.round(length + deep + bedtime);
    }

    public static boolean hasChinese(String text) {
        return text != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    /** 6 to 15 digits, with an optional leading +. */
    public static boolean isPhoneNumber(String text) {
        return text != null && Pattern.matches("^\\+?\\d{6,15}$", text);
    }
}
