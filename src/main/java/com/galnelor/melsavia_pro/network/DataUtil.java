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
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.FMdeviceInfo;
import com.galnelor.melsavia_pro.moldel.SleepStatusFlag;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData2;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData2;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.galnelor.melsavia_pro.util.TimeUtil;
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
 * and end are minutes of the day. A row is filed under the day its segment ended.
 */
public class DataUtil {
    public static final int SLEEP_START = 1, SLEEP_END = 2, SLEEP_DEEP = 3, SLEEP_LIGHT = 4, SLEEP_OFF = 5, SLEEP_AWAKE = 6;
    /** A segment ending at this minute or later belongs to the night that ends the next day. */
    private static final int NIGHT_START = 1080;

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
        data.setDeepSleepTime(sleep.getDeep_time());
        data.setLightSleepTime(sleep.getLight_time());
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
     * The segments of the night that ended on date (a night's rows are all filed under the day it
     * ended), in the order they were stored.
     */
    private static List<TB_v3_sleep_data> nightRows(long uid, String dataFrom, DateUtil date) {
        return DataSupport.where("uid=? and data_from=? and year=? and month=? and day=?",
                uid + "", dataFrom + "", date.getYear() + "", date.getMonth() + "", date.getDay() + "")
                .order("id").find(TB_v3_sleep_data.class);
    }

    /**
     * Marks the night that ended on date as uploaded.
     */
    static void setNightUploaded(long uid, String dataFrom, DateUtil date) {
        for (TB_v3_sleep_data row : nightRows(uid, dataFrom, date)) {
            row.set_uploaded(1);
            row.update(row.getId());
        }
    }

    /**
     * The night that ended on date, from the TB_v3_sleep_data segments of the user's device, as the
     * server takes it; null when there are none. With save set it is also stored in
     * TB_SLEEP_DOWNLOAD_DATA, where the sleep history reads it.
     */
    public static SleepUpSend getSleepUp(long uid, String dataFrom, DateUtil date, boolean save) {
        List<TB_v3_sleep_data> rows = nightRows(uid, dataFrom, date);
        if (rows.size() == 0) {
            return null;
        }
        List<SleepDownData2> segments = new ArrayList<>();
        boolean closed = false;
        for (TB_v3_sleep_data row : rows) {
            SleepDownData2 segment = new SleepDownData2();
            segment.setSt(row.getStart_time());
            segment.setEt(row.getEnd_time());
            segment.setType(row.getSleep_type());
            segments.add(segment);
            closed |= row.getSleep_type() == SLEEP_END || row.getSleep_type() == SLEEP_OFF;
        }
        HomeSleepData night = sleepDetail(rows);
        if (!closed) {
            SleepDownData2 end = new SleepDownData2();
            end.setSt(night.getStartMin());
            end.setEt(night.getEndMin());
            end.setType(SLEEP_END);
            segments.add(end);
        }
        long midnight = new DateUtil(date.getYear(), date.getMonth(), date.getDay()).getUnixTimestamp();
        SleepUpSend send = new SleepUpSend();
        send.setUid(uid);
        send.setData_from(dataFrom);
        // A night that started after the hour it ended began the day before.
        send.setStart_time(midnight + night.getStartMin() * 60L - (night.getStartMin() > night.getEndMin() ? 24 * 3600 : 0));
        send.setEnd_time(midnight + night.getEndMin() * 60L);
        send.setDeep_time(night.getDeepSleepTime());
        send.setLight_time(night.getLightSleepTime());
        send.setFeel_type(night.getFeel_type());
        send.setAction(night.getAction() == null ? "" : night.getAction());
        send.setSleep_segment(segments);
        if (save) {
            saveSleepDown(gson.fromJson(gson.toJson(send), SleepDownData1.class));
        }
        return send;
    }

    /**
     * A night's totals and bar from its segments. The SLEEP_END segment, when there is one, gives
     * the night's start and end; SLEEP_START, SLEEP_END and SLEEP_OFF draw no bar; a gap between
     * segments is drawn as awake.
     */
    public static HomeSleepData sleepDetail(List<TB_v3_sleep_data> rows) {
        HomeSleepData data = new HomeSleepData();
        List<SleepDownData2> stages = new ArrayList<>();
        int start = -1;
        int end = -1;
        for (TB_v3_sleep_data row : rows) {
            if (row.getSleep_type() == SLEEP_END) {
                start = row.getStart_time();
                end = row.getEnd_time();
            } else if (row.getSleep_type() == SLEEP_DEEP || row.getSleep_type() == SLEEP_LIGHT || row.getSleep_type() == SLEEP_AWAKE) {
                SleepDownData2 stage = new SleepDownData2();
                stage.setSt(row.getStart_time());
                stage.setEt(row.getEnd_time());
                stage.setType(row.getSleep_type());
                stages.add(stage);
            }
            if (data.getAction() == null && !TextUtils.isEmpty(row.getAction())) {
                data.setAction(row.getAction());
            }
            if (data.getFeel_type() == 0) {
                data.setFeel_type(row.getFeel_type());
            }
        }
        if (start < 0 && stages.size() > 0) {
            start = stages.get(0).getSt();
            end = stages.get(stages.size() - 1).getEt();
        }
        fillNight(data, start, end, stages);
        return data;
    }

    /**
     * A night from the server in the newer form: its span and totals come from the record, the bar
     * from its stage segments.
     */
    public static HomeSleepData newSleepDetail(TB_SLEEP_DOWNLOAD_DATA download) {
        HomeSleepData data = new HomeSleepData();
        DateUtil start = new DateUtil(download.getStart_time(), true);
        DateUtil end = new DateUtil(download.getEnd_time(), true);
        List<SleepDownData2> stages = new ArrayList<>();
        for (SleepDownData2 segment : segments(download.getSleep_segment())) {
            if (segment.getType() == SLEEP_DEEP || segment.getType() == SLEEP_LIGHT || segment.getType() == SLEEP_AWAKE) {
                stages.add(segment);
            }
        }
        fillNight(data, start.getHour() * 60 + start.getMinute(), end.getHour() * 60 + end.getMinute(), stages);
        data.setDeepSleepTime((int) download.getDeepSleepTime());
        data.setLightSleepTime((int) download.getLightSleepTime());
        data.setTotalMin(data.getDeepSleepTime() + data.getLightSleepTime());
        data.setAwakeSleepTime(Math.max(0, data.getTotalTimeIncludeNoSleep() - data.getTotalMin()));
        data.setFeel_type(download.getFeel_type());
        data.setAction(download.getAction());
        return data;
    }

    private static int minutes(int start, int end) {
        return start <= end ? end - start : end - start + 1440;
    }

    private static void fillNight(HomeSleepData data, int start, int end, List<SleepDownData2> stages) {
        if (start < 0) {
            return;
        }
        data.setStartMin(start);
        data.setEndMin(end);
        data.setTotalTimeIncludeNoSleep(minutes(start, end));
        int deep = 0;
        int light = 0;
        int at = start;
        for (SleepDownData2 stage : stages) {
            if (stage.getSt() != at && minutes(start, stage.getSt()) > minutes(start, at)) {
                data.getBarWidth().add(minutes(at, stage.getSt()));
                data.getSleepStatus().add(new SleepStatusFlag(3));
            }
            int length = minutes(stage.getSt(), stage.getEt());
            data.getBarWidth().add(length);
            if (stage.getType() == SLEEP_DEEP) {
                deep += length;
                data.getSleepStatus().add(new SleepStatusFlag(1));
            } else if (stage.getType() == SLEEP_LIGHT) {
                light += length;
                data.getSleepStatus().add(new SleepStatusFlag(2));
            } else {
                data.getSleepStatus().add(new SleepStatusFlag(3));
            }
            at = stage.getEt();
        }
        data.setDeepSleepTime(deep);
        data.setLightSleepTime(light);
        data.setTotalMin(deep + light);
        data.setAwakeSleepTime(Math.max(0, data.getTotalTimeIncludeNoSleep() - deep - light));
        data.getNonbott().add(TimeUtil.getFormatedHM(start));
        data.getNonbott().add(TimeUtil.getFormatedHM(end));
    }

    /**
     * For bands that send 0x61 minute records (model type 1), works out the night that ended on
     * date when it is not stored yet: the longest still stretch (no steps, records at most 30
     * minutes apart, at least an hour) between 20:00 the day before and 12:00, each record deep
     * when its heart rate is in the lowest third of the night's, light otherwise, awake when it
     * has steps. The segments are stored in TB_v3_sleep_data, not uploaded.
     */
    public static void getFileSleep(DateUtil date) {
        long uid = UserConfig.getInstance().getNewUID();
        String dataFrom = UserConfig.getInstance().getSleepDevice() + "";
        if (nightRows(uid, dataFrom, date).size() > 0) {
            return;
        }
        long midnight = new DateUtil(date.getYear(), date.getMonth(), date.getDay()).getUnixTimestamp();
        List<TB_61_data> records = DataSupport.where("uid=? and data_from=? and time>=? and time<?", uid + "", dataFrom,
                (midnight - 4 * 3600) + "", (midnight + 12 * 3600) + "").order("time").find(TB_61_data.class);
        int bestFrom = 0, bestTo = -1, from = -1;
        for (int i = 0; i <= records.size(); i++) {
            boolean still = i < records.size() && records.get(i).getStep() == 0
                    && (from < 0 || records.get(i).getTime() - records.get(i - 1).getTime() <= 30 * 60);
            if (still && from < 0) {
                from = i;
            } else if (!still && from >= 0) {
                if (bestTo < 0 || records.get(i - 1).getTime() - records.get(from).getTime()
                        > records.get(bestTo).getTime() - records.get(bestFrom).getTime()) {
                    bestFrom = from;
                    bestTo = i - 1;
                }
                from = i < records.size() && records.get(i).getStep() == 0 ? i : -1;
            }
        }
        if (bestTo < 0 || records.get(bestTo).getTime() - records.get(bestFrom).getTime() < 3600) {
            return;
        }
        int low = Integer.MAX_VALUE, high = 0;
        for (int i = bestFrom; i <= bestTo; i++) {
            int bpm = records.get(i).getAvg_bpm();
            if (bpm > 0) {
                low = Math.min(low, bpm);
                high = Math.max(high, bpm);
            }
        }
        int deepBelow = low == Integer.MAX_VALUE ? 0 : low + (high - low) / 3;
        int nightStart = minuteOfDay(records.get(bestFrom).getTime());
        int nightEnd = minuteOfDay(records.get(bestTo).getTime());
        for (int i = bestFrom; i < bestTo; ) {
            int type = stageOf(records.get(i), deepBelow);
            int j = i + 1;
            while (j < bestTo && stageOf(records.get(j), deepBelow) == type) {
                j++;
            }
            TB_v3_sleep_data segment = new TB_v3_sleep_data();
            segment.setUid(uid);
            segment.setData_from(dataFrom);
            segment.setYear(date.getYear());
            segment.setMonth(date.getMonth());
            segment.setDay(date.getDay());
            segment.setStart_time(minuteOfDay(records.get(i).getTime()));
            segment.setEnd_time(minuteOfDay(records.get(j).getTime()));
            segment.setActivity(minutes(segment.getStart_time(), segment.getEnd_time()));
            segment.setSleep_type(type);
            segment.setAll_start(nightStart);
            segment.setAll_end(nightEnd);
            segment.save();
            i = j;
        }
    }

    private static int stageOf(TB_61_data record, int deepBelow) {
        if (record.getStep() > 0) {
            return SLEEP_AWAKE;
        }
        return record.getAvg_bpm() > 0 && record.getAvg_bpm() <= deepBelow ? SLEEP_DEEP : SLEEP_LIGHT;
    }

    private static int minuteOfDay(long unixSeconds) {
        DateUtil time = new DateUtil(unixSeconds, true);
        return time.getHour() * 60 + time.getMinute();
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
