package com.galnelor.melsavia_pro.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import org.litepal.crud.DataSupport;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * The sport types the app can name, by the band's type number: 1 walking, 2 running,
     * 3 cycling, 4 swimming, 5 badminton, 6 basketball, 7 football, 8 yoga, 131 rope skipping.
     */
    public static ArrayList<Integer> sportList = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 131));
    private static final int[] SPORT_NAMES = {R.string.sport_name_walking, R.string.sport_name_running,
            R.string.sport_name_cycling, R.string.sport_name_swimming, R.string.sport_name_badminton,
            R.string.sport_name_basketball, R.string.sport_name_football, R.string.sport_name_yoga,
            R.string.sport_name_rope_skipping};
    /** The sport types a ZG band offers. */
    public static List<Integer> zgSportList = Arrays.asList(2, 3, 5, 6);

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        return dip2px(context, dp);
    }

    /** Rounded half up to scale decimals: (1, 2.25) gives 2.3. */
    public static float doubleToFloat(int scale, double value) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String doubleToString(int scale, double value) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Two digits, e.g. 5 gives "05". */
    public static String getTimeString_OD(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static float meterToMile(float meter) {
        return meter / 1609.344f;
    }

    public static float kmToMile(float km) {
        return km / 1.609344f;
    }

    /** Centimetres as feet, e.g. "170" gives "5.58". */
    public static String cmToFt(String cm) {
        return doubleToString(2, Float.parseFloat(cm) / 30.48);
    }

    /** Centimetres as inches. */
    public static float cmToInFloat(String cm) {
        return Float.parseFloat(cm) / 2.54f;
    }

    /** Centimetres as whole inches, e.g. "85" gives "33". */
    public static String cmToIn(String cm) {
        return String.valueOf(Math.round(cmToInFloat(cm)));
    }

    /** Kilograms as pounds with one decimal, e.g. "50" gives "110.2". */
    public static String kgToLB(String kg) {
        return doubleToString(1, Float.parseFloat(kg) / 0.45359237);
    }

    /** Pounds as kilograms with one decimal. */
    public static String lbToKg(String lb) {
        return doubleToString(1, Float.parseFloat(lb) * 0.45359237);
    }

    /**
     * For a sport type: which 0 gives its name (string), 1 its icon when not chosen, 2 its icon
     * when chosen; -1 for a type the app cannot name.
     */
    public static int getSporyImgOrName(int which, int type) {
        int index = sportList.indexOf(type);
        if (index < 0) return -1;
        switch (which) {
            case 0:
                return SPORT_NAMES[index];
            case 1:
                return R.drawable.sport_icon_off;
            case 2:
                return R.drawable.sport_icon_on;
            default:
                return -1;
        }
    }

    /**
     * The sleep segments of the night that ends on the date, for the user and the band that
     * records sleep, in the order they were stored (times of day wrap at midnight, so they do not
     * sort).
     */
    public static List<TB_v3_sleep_data> getSleepList(DateUtil date) {
        return DataSupport.where("uid=? and data_from=? and year=? and month=? and day=?",
                String.valueOf(UserConfig.getInstance().getNewUID()), String.valueOf(UserConfig.getInstance().getSleepDevice()),
                "" + date.getYear(), "" + date.getMonth(), "" + date.getDay())
                .order("id").find(TB_v3_sleep_data.class);
    }

    /** Removes the user's uploaded sleep segments older than 30 days; the server keeps them. */
    public static void deleteSleep() {
        DateUtil limit = new DateUtil();
        limit.addDay(-30);
        DataSupport.deleteAll(TB_v3_sleep_data.class, "uid=? and _uploaded=1 and (year*10000+month*100+day)<CAST(? AS INTEGER)",
                String.valueOf(UserConfig.getInstance().getNewUID()),
                String.valueOf(limit.getYear() * 10000 + limit.getMonth() * 100 + limit.getDay()));
    }

    /** The lowercase hex MD5 of the timestamp's decimal text: the weather request's key. */
    public static String MD5ToWeather(long timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(timestamp).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format(Locale.US, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The phone and app, for the head of the log file. */
    public static String getPhoneInfo(Context context) {
        return " " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " app " + getVersionName(context);
    }

    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Hours the default time zone is ahead of UTC now. */
    public static int getTimeZoneInt() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /**
     * {latitude, longitude, altitude m}: the last known position, else the one the weather last
     * used (altitude 0), else null.
     */
    public static double[] getLocationInfo(Context context) {
        double[] info = new double[3];
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null) {
                    info[0] = l.getLatitude();
                    info[1] = l.getLongitude();
                    info[2] = l.getAltitude();
                    return info;
                }
            }
        }
        UserConfig config = UserConfig.getInstance();
        if (!TextUtils.isEmpty(config.getLatitude()) && !TextUtils.isEmpty(config.getLongitude())) {
            info[0] = Double.parseDouble(config.getLatitude());
            info[1] = Double.parseDouble(config.getLongitude());
            return info;
        }
        return null;
    }
}
