package com.galnelor.melsavia_pro.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_sport_goalSportGroup_biz;
import com.galnelor.melsavia_pro.history.heartdetails.data.HeartDayData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.litepal.crud.DataSupport;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewUtil {

    /** Age in full years from the user's profile birthday; 0 without a profile. */
    public static int getAge(long uid) {
        TB_UserProfile profile = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_UserProfile.class);
        return profile == null ? 0 : getBirthdayAge(profile.getBirthday());
    }

    /** Age in full years of a yyyy-MM-dd birthday; 0 when it does not parse. */
    public static int getBirthdayAge(String birthday) {
        Date date = TextUtils.isEmpty(birthday) ? null : DateUtil.String2Date("yyyy-MM-dd", birthday);
        return date == null ? 0 : DateUtil.getAgeByBirthday(date);
    }

    /** The usual estimate of the highest heart rate, 220 minus the age. */
    public static int getMaxHeart(int age) {
        return 220 - age;
    }

    /** The day's hourly heart rows of a band, earliest hour first. */
    public static List<TB_v3_heartRate_data_hours> getHeartHour(long uid, int year, int month, int day, String dataFrom) {
        return DataSupport.where("uid=? and year=? and month=? and day=? and data_from=?", String.valueOf(uid),
                String.valueOf(year), String.valueOf(month), String.valueOf(day), String.valueOf(dataFrom))
                .order("hours asc").find(TB_v3_heartRate_data_hours.class);
    }

    /**
     * A day's heart rate from the hourly rows: heart holds the average of each 10 minutes (144
     * slots), aveHeart the day's average, lowest and highest, lastHeart the latest reading. A
     * minute counts when above 30 and not above maxHeart.
     */
    public static HeartDayData getDayHeart(long uid, int year, int month, int day, int maxHeart) {
        List<TB_v3_heartRate_data_hours> hours = DataSupport.where("uid=? and year=? and month=? and day=?",
                String.valueOf(uid), String.valueOf(year), String.valueOf(month), String.valueOf(day))
                .order("hours asc").find(TB_v3_heartRate_data_hours.class);
        int[] heart = new int[144];
        int[] slotSum = new int[144];
        int[] slotCount = new int[144];
        int sum = 0, count = 0, max = 0, min = 0, last = 0;
        Gson gson = new Gson();
        for (TB_v3_heartRate_data_hours hour : hours) {
            if (hour.getHours() < 0 || hour.getHours() > 23) continue;
            List<Integer> minutes;
            try {
                minutes = gson.fromJson(hour.getDetail_data(), new TypeToken<List<Integer>>() {
                }.getType());
            } catch (Exception e) {
                continue;
            }
            if (minutes == null) continue;
            for (int m = 0; m < minutes.size() && m < 60; m++) {
                Integer value = minutes.get(m);
                if (value == null || value <= 30 || value > maxHeart) continue;
                int slot = hour.getHours() * 6 + m / 10;
                slotSum[slot] += value;
                slotCount[slot]++;
                sum += value;
                count++;
                max = Math.max(max, value);
                min = min == 0 ? value : Math.min(min, value);
                last = value;
            }
        }
        for (int i = 0; i < heart.length; i++) {
            if (slotCount[i] > 0) heart[i] = slotSum[i] / slotCount[i];
        }
        HeartDayData data = new HeartDayData();
        data.setHeart(heart);
        data.setAveHeart(new int[]{count > 0 ? sum / count : 0, min, max});
        data.setLastHeart(last);
        return data;
    }

    /** Today's calorie goal: the sum of the user's sport goals for this weekday. */
    public static int getGoalCalorie() {
        String[] columns = {"sun_goal_cal", "mon_goal_cal", "tue_goal_cal", "wed_goal_cal",
                "thurs_goal_cal", "fri_goal_cal", "sat_goal_cal"};
        String column = columns[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        return (int) new V3_sport_goalSportGroup_biz().query_totalCal(column,
                String.valueOf(UserConfig.getInstance().getNewUID()));
    }

    /** The last known position as "latitude,longitude", or "" when there is none or no permission. */
    public static String getLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return "";
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return "";
        }
        return best == null ? "" : String.format(Locale.US, "%f,%f", best.getLatitude(), best.getLongitude());
    }

    /** A Celsius temperature text in Fahrenheit, whole degrees. */
    public static String celsiusToFah(String celsius) {
        return String.valueOf(Math.round(Float.parseFloat(celsius) * 9 / 5 + 32));
    }

    /** Miles of a distance in kilometres. */
    public static double kmToMile(double km) {
        return km / 1.609344;
    }
}
