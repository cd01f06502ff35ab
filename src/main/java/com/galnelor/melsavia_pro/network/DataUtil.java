package com.galnelor.melsavia_pro.network;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_http_manage;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_downSleepData_biz;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.history.heartdetails.data.Heart51Day;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.FMdeviceInfo;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData2;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData2;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.instabug.library.Instabug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Data helpers shared by the screens and the network dispatchers: turning the tables' records
 * into what the server takes and back, and small lookups.
 * <p>
 * Sleep segments (TB_v3_sleep_data.sleep_type and SleepDownData2.type) are typed SLEEP_START,
 * SLEEP_END, SLEEP_DEEP, SLEEP_LIGHT, SLEEP_OFF and SLEEP_AWAKE. A night's segments close with a
 * SLEEP_END segment spanning the whole night (SLEEP_OFF when the band was taken off), and start
 * and end are minutes of the day.
 */
public class DataUtil {
    public static final int SLEEP_START = 1, SLEEP_END = 2, SLEEP_DEEP = 3, SLEEP_LIGHT = 4, SLEEP_OFF = 5, SLEEP_AWAKE = 6;

    private static final Gson gson = new Gson();

    /**
     * Stores a night from the server in TB_SLEEP_DOWNLOAD_DATA, under the day it ended on.
     */
    public static void saveSleepDown(SleepDownData1 sleep) {
        DateUtil day = new DateUtil(sleep.getEnd_time(), true);
        TB_SLEEP_DOWNLOAD_DATA data = new TB_SLEEP_DOWNLOAD_DATA();
        data.setUid(sleep.getUid());
        data.setData_from(sleep.getData_from());
        data.setDate(day.getSyyyyMMddDate());
        data.setYear(day.getYear());
        data.setMonth(day.getMonth());
        data.setStart_time(sleep.getStart_time());
        data.setEnd_time(sleep.getEnd_time());
        data.setDeepSleepTime((int) sleep.getDeep_time());
        data.setLightSleepTime((int) sleep.getLight_time());
        data.setSleep_segment(gson.toJson(sleep.getSleep_segment()));
        data.setFeel_type(sleep.getFeel_type());
        data.setAction(sleep.getAction());
        data.saveOrUpdate("uid=? and data_from=? and date=?", data.getUid() + "", data.getData_from() + "", data.getDate());
    }

    /**
     * The downloaded nights of the current user and sleep device ending on the day, earliest first.
     */
    public static List<TB_SLEEP_DOWNLOAD_DATA> getDataFromSqlite(DateUtil date) {
        return DataSupport.where("uid=? and date=? and data_from=?", UserConfig.getInstance().getNewUID() + "",
                date.getSyyyyMMddDate(), UserConfig.getInstance().getSleepDevice() + "")
                .order("start_time").find(TB_SLEEP_DOWNLOAD_DATA.class);
    }

    /**
     * A night in the newer form has only stage segments and no SLEEP_END or SLEEP_OFF segment, so
     * its totals are read from the record itself rather than from the segments.
     */
    public static boolean isNewSleep(TB_SLEEP_DOWNLOAD_DATA data) {
        List<SleepDownData2> segments = segments(data.getSleep_segment());
        for (SleepDownData2 segment : segments) {
            if (segment.getType() == SLEEP_END || segment.getType() == SLEEP_OFF) {
                return false;
            }
        }
        return true;
    }

    public static List<TB_v3_sleep_data> thisToTB_v3_sleep_dataList(TB_SLEEP_DOWNLOAD_DATA data) {
        return new V3_downSleepData_biz().thisToTB_v3_sleep_dataList(data);
    }

    /**
     * The night that ended on date, from the TB_v3_sleep_data segments of the user's device, as the
     * server takes it; null when there are none. With save set it is also stored in
     * TB_SLEEP_DOWNLOAD_DATA, where the sleep history reads it.
     */
    public static SleepUpSend getSleepUp(long uid, String dataFrom, DateUtil date, boolean save) {
        List<TB_v3_sleep_data> rows = DataSupport.where("uid=? and data_from=? and year=? and month=? and day=?",
                uid + "", dataFrom + "", date.getYear() + "", date.getMonth() + "", date.getDay() + "")
                .order("id").find(TB_v3_sleep_data.class);
        if (rows.size() == 0) {
            return null;
        }
        List<SleepDownData2> segments = new ArrayList<>();
        int deep = 0;
        int light = 0;
        boolean closed = false;
        for (TB_v3_sleep_data row : rows) {
            SleepDownData2 segment = new SleepDownData2();
            segment.setSt(row.getStart_time());
            segment.setEt(row.getEnd_time());
            segment.setType(row.getSleep_type());
            segments.add(segment);
            if (row.getSleep_type() == SLEEP_DEEP) {
                deep += row.getActivity();
            } else if (row.getSleep_type() == SLEEP_LIGHT) {
                light += row.getActivity();
            } else if (row.getSleep_type() == SLEEP_END || row.getSleep_type() == SLEEP_OFF) {
                closed = true;
            }
        }
        TB_v3_sleep_data first = rows.get(0);
        TB_v3_sleep_data last = rows.get(rows.size() - 1);
        int startMin = first.getAll_end() > 0 ? first.getAll_start() : first.getStart_time();
        int endMin = first.getAll_end() > 0 ? first.getAll_end() : last.getEnd_time();
        if (!closed) {
            SleepDownData2 end = new SleepDownData2();
            end.setSt(startMin);
            end.setEt(endMin);
            end.setType(SLEEP_END);
            segments.add(end);
        }
        long midnight = new DateUtil(date.getYear(), date.getMonth(), date.getDay()).getUnixTimestamp();
        SleepUpSend send = new SleepUpSend();
        send.setUid(uid);
        send.setData_from(dataFrom);
        // A night that started after the hour it ended began the day before.
        send.setStart_time(midnight + startMin * 60L - (startMin > endMin ? 24 * 3600 : 0));
        send.setEnd_time(midnight + endMin * 60L);
        send.setDeep_time(deep);
        send.setLight_time(light);
        send.setFeel_type(first.getFeel_type());
        send.setAction(first.getAction() == null ? "" : first.getAction());
        send.setSleep_segment(segments);
        if (save) {
            saveSleepDown(gson.fromJson(gson.toJson(send), SleepDownData1.class));
        }
        return send;
    }

    /**
     * Copies the nights of the last 20 days that are in TB_v3_sleep_data into the sleep history.
     */
    public static void saveSleepHistory(long uid) {
        DateUtil date = new DateUtil();
        for (int i = 0; i < 20; i++) {
            getSleepUp(uid, UserConfig.getInstance().getSleepDevice(), date, true);
            date.addDay(-1);
        }
    }

    private static List<SleepDownData2> segments(String json) {
        List<SleepDownData2> segments = TextUtils.isEmpty(json) ? null
                : gson.<List<SleepDownData2>>fromJson(json, new TypeToken<List<SleepDownData2>>() {
                }.getType());
        return segments == null ? new ArrayList<SleepDownData2>() : segments;
    }

    /**
     * Whether the month's data of this kind ("sport", "heart51", "heart53") has been downloaded.
     */
    public static boolean isDownload(long uid, String type, int year, int month) {
        return DataSupport.isExist(TB_http_manage.class, "uid=? and type=? and date=? and upload=?",
                uid + "", type, String.format("%04d%02d", year, month), "1");
    }

    /**
     * Records that the month's data of this kind has been downloaded.
     */
    public static void updataMonth(long uid, String type, int year, int month) {
        TB_http_manage manage = new TB_http_manage();
        manage.setUid(uid);
        manage.setType(type);
        manage.setDate(String.format("%04d%02d", year, month));
        manage.setUpload(1);
        manage.saveOrUpdate("uid=? and type=? and date=?", uid + "", type, manage.getDate());
    }

    /**
     * The day's walking totals ("yyyyMMdd"), or an empty record when there are none.
     */
    public static TB_v3_walk queryWalks(long uid, String date, String dataFrom) {
        TB_v3_walk walk = DataSupport.where("uid=? and year=? and month=? and day=? and data_from=?", uid + "",
                Integer.parseInt(date.substring(0, 4)) + "", Integer.parseInt(date.substring(4, 6)) + "",
                Integer.parseInt(date.substring(6, 8)) + "", dataFrom + "").findFirst(TB_v3_walk.class);
        return walk == null ? new TB_v3_walk() : walk;
    }

    /**
     * Tags bug reports with the user and, when known, the band's model and firmware.
     */
    public static void setInstabug(String model, String swversion) {
        Instabug.setUserAttribute("uid", String.valueOf(UserConfig.getInstance().getNewUID()));
        if (model != null) {
            Instabug.setUserAttribute("model", model);
        }
        if (swversion != null) {
            Instabug.setUserAttribute("firmware", swversion);
        }
    }

    /**
     * True the first time it is asked on a new day; the day is then remembered.
     */
    public static boolean isNextDay(Context context) {
        String today = new DateUtil().getSyyyyMMddDate();
        if (today.equals(PrefUtil.getString(context, "ALL_UPLOAD_DAY"))) {
            return false;
        }
        PrefUtil.save(context, "ALL_UPLOAD_DAY", today);
        return true;
    }

    /**
     * Whether the bound band is a P1 on firmware 2 or later, which reports pauses in its sport
     * records.
     */
    public static boolean isP1Version2() {
        FMdeviceInfo info = gson.fromJson(UserConfig.getInstance().getDevicesInfo(), FMdeviceInfo.class);
        return info != null && "P1".equalsIgnoreCase(info.getModel()) && !TextUtils.isEmpty(info.getSwversion())
                && Character.isDigit(info.getSwversion().charAt(0)) && info.getSwversion().charAt(0) >= '2';
    }

    /**
     * The current user's 0x61 minute records from start to end (unix seconds), by time; with
     * bySport only those of the sport type.
     */
    public static List<TB_61_data> getSport61Data(long start, long end, int sportType, boolean bySport) {
        String uid = UserConfig.getInstance().getNewUID() + "";
        if (bySport) {
            return DataSupport.where("uid=? and time>=? and time<=? and sport_type=?", uid, start + "", end + "", sportType + "")
                    .order("time").find(TB_61_data.class);
        }
        return DataSupport.where("uid=? and time>=? and time<=?", uid, start + "", end + "").order("time").find(TB_61_data.class);
    }

    /**
     * Seconds of a sport record during which the band counted no step: one minute per such 0x61
     * record.
     */
    public static int get61SportPauseTime(long start, long end, int sportType) {
        int pause = 0;
        for (TB_61_data data : getSport61Data(start, end, sportType, true)) {
            if (data.getStep() == 0) {
                pause += 60;
            }
        }
        return pause;
    }

    /**
     * The day's minutes in each of the five heart-rate zones, summed over its sport records.
     */
    public static Heart51Day get51Times(long uid, int year, int month, int day) {
        long start = new DateUtil(year, month, day).getUnixTimestamp();
        List<TB_heartrate_data> records = DataSupport.where("uid=? and start_time>=? and start_time<?", uid + "",
                start + "", (start + 24 * 3600) + "").find(TB_heartrate_data.class);
        int[] datas = new int[5];
        int total = 0;
        for (TB_heartrate_data record : records) {
            HeartDownData2 zones = gson.fromJson(record.getDetail_data(), HeartDownData2.class);
            if (zones == null) {
                continue;
            }
            int[] times = {zones.getR1Time(), zones.getR2Time(), zones.getR3Time(), zones.getR4Time(), zones.getR5Time()};
            for (int i = 0; i < 5; i++) {
                datas[i] += times[i];
                total += times[i];
            }
        }
        Heart51Day heart51Day = new Heart51Day();
        heart51Day.setDatas(datas);
        heart51Day.setTotalMin(total);
        return heart51Day;
    }

    /**
     * Stores the points of a GPS run's track file (path under the external storage) in
     * TB_location, replacing the run's earlier ones. Each line of the file is one point:
     * "time,lat,lon,pause_type", time in unix seconds.
     */
    public static void saveGpsTBDown(String path, long startTime, int sportType) {
        long uid = UserConfig.getInstance().getNewUID();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
        List<TB_location> points = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.trim().split(",");
                    if (parts.length < 3) {
                        continue;
                    }
                    TB_location point = new TB_location();
                    point.setUid(uid);
                    point.setTime_id(startTime);
                    point.setTime(Long.parseLong(parts[0]));
                    point.setLat(Double.parseDouble(parts[1]));
                    point.setLon(Double.parseDouble(parts[2]));
                    point.setPause_type(parts.length > 3 ? Integer.parseInt(parts[3]) : 0);
                    points.add(point);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        DataSupport.deleteAll(TB_location.class, "uid=? and time_id=?", uid + "", startTime + "");
        for (TB_location point : points) {
            point.save();
        }
    }

    /**
     * Whether any weighing of the current user is stored.
     */
    public static boolean isExistWeight() {
        return DataSupport.isExist(TB_Weight.class, "uid=?", UserConfig.getInstance().getNewUID() + "");
    }
}
