/*
 * Dispatches each answer by its data type: device info and battery go into UserConfig and
 * V3_userConfig, the 0x08 index sets the sync total, and the record types 0x28, 0x29, 0x51 and
 * 0x53 become table rows, each followed by SyncData.onRecord and, for most, a ViewRefresh post.
 * Every row is written with saveOrUpdate on a key of uid(), dataFrom() and the record's own date
 * or time fields. A record resent in a later sync therefore replaces its row rather than adding a
 * second one. uid() and dataFrom() are read at each write, so rows belong to whatever user and
 * sleep device UserConfig holds at that moment.
 */
package com.galnelor.melsavia_pro.receiver.parse_data_handle;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.homedata.data.EventDevice;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventDeviceInformation;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData2;
import com.galnelor.melsavia_pro.moldel.version_3.CurrData_0x29;
import com.galnelor.melsavia_pro.moldel.version_3.Detail_data;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;
import com.melsavia.blemidautumn.bluetooth.model.Power;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * Iwown数据解析处理器: stores what an Iwown band (SDK type 1) sends, in the JSON of BaseBleReceiver,
 * in the tables the screens read, for the current user and sleep device. The records of a sync
 * are reported to SyncData. The MTK and ZG presenters store their records through the helpers here.
 */
public class IwownDataParsePresenter {
    public static final int Type = 0x01;
    private static final String TAG = "IwownDataParsePresenter";
    /**
     * Shared Gson that writes Detail_data, the heart zones and the per-minute rate lists as JSON
     * strings into table columns, and reads the rate lists back in saveHeartMinute.
     */
    private static final Gson gson = new Gson();

    /**
     * Unknown data types fall to default and change nothing. Each case parses data itself, so a
     * payload that is not the expected JSON shape throws from the case that reads it.
     */
    public static void parseProtoclData(Context context, int dataType, String data) {
        KLog.d(TAG, "数据接收：" + "0x" + Integer.toHexString(dataType));
        switch (dataType) {
            case 0x00:
                saveDeviceInfo(context, data);
                break;
            case 0x01:
                savePower(data);
                break;
            case 0x08: {
                // What the band holds: the sync ends once all of it has come.
                int total = 0;
                // Each entry of infos gives a record type and how many records of it the band
                // holds. Only the four types stored below count. For example, entries {0x28, 3},
                // {0x53, 24} and {0x1A, 1} give a total of 27.
                for (JsonElement info : json(data).getAsJsonArray("infos")) {
                    int type = info.getAsJsonObject().get("type").getAsInt();
                    if (type == 0x28 || type == 0x29 || type == 0x51 || type == 0x53) {
                        total += info.getAsJsonObject().get("count").getAsInt();
                    }
                }
                // Records in UserConfig, and saves, that this band answers 0x08, before the sync
                // total is set.
                UserConfig.getInstance().setSupport08(true);
                UserConfig.getInstance().save();
                SyncData.getInstance().setTotal(total);
                break;
            }
            case 0x1A:
                // The sport types the band shows, read by AddSportActivity.
                UserConfig.getInstance().setTypes(data);
                UserConfig.getInstance().save();
                break;
            case 0x28: {
                // Detail records: a night's sleep, a sport, or an hour of walking (which the day's
                // totals of 0x29 already hold).
                JsonObject record = json(data);
                // The kind of detail record is chosen by which key is present. A record with
                // neither stages nor sport_type is not stored, but it is still counted below so
                // progress keeps pace with the 0x08 total, which includes every 0x28 record.
                if (record.has("stages")) {
                    saveSleep(record);
                    EventBus.getDefault().post(new ViewRefresh(true, 0x28));
                } else if (record.has("sport_type")) {
                    saveSport(record);
                }
                // Passes null because Iwown records are counted without a day key, unlike the MTK
                // minute and GNSS records.
                SyncData.getInstance().onRecord(null);
                break;
            }
            case 0x29:
                saveWalkDay(json(data));
                EventBus.getDefault().post(new ViewRefresh(true, 0x29));
                SyncData.getInstance().onRecord(null);
                break;
            case 0x51:
                saveSportHeart(json(data));
                SyncData.getInstance().onRecord(null);
                break;
            case 0x53:
                saveHeartHour(json(data));
                EventBus.getDefault().post(new ViewRefresh(true, 0x53));
                SyncData.getInstance().onRecord(null);
                break;
            default:
                break;
        }
    }

    /**
     * Expects a top-level object; getAsJsonObject throws IllegalStateException for an array or a
     * primitive. jsonArray below is the counterpart for the ZG list payloads.
     */
    static JsonObject json(String data) {
        return new JsonParser().parse(data).getAsJsonObject();
    }

    static JsonArray jsonArray(String data) {
        return new JsonParser().parse(data).getAsJsonArray();
    }

    private static long uid() {
        return UserConfig.getInstance().getNewUID();
    }

    private static String dataFrom() {
        return UserConfig.getInstance().getSleepDevice();
    }

    /** The band's model and firmware (0x00, or what a ZG band sends as its settings). */
    static void saveDeviceInfo(Context context, String data) {
        // Maps the raw JSON onto FMdeviceInfo; only its model and swversion are read here.
        FMdeviceInfo deviceInfo = JsonTool.fromJson(data, FMdeviceInfo.class);
        String model = deviceInfo.getModel();
        // Only a non-null model that differs from the stored one updates the stored model and
        // posts EventDevice. The raw info, firmware version and address below are stored on every
        // call, even when the model is null or unchanged.
        if (model != null && !model.equals(UserConfig.getInstance().getDeviceModel())) {
            UserConfig.getInstance().setDeviceModel(model);
            EventBus.getDefault().post(new EventDevice());
            DataUtil.setInstabug(model, deviceInfo.getSwversion());
        }
        // The raw JSON is kept as it came in both configs. V3_userConfig also gets the address of
        // the current link from BluetoothUtil, and it is saved with the context.
        UserConfig.getInstance().setDevicesInfo(data);
        UserConfig.getInstance().save();
        V3_userConfig.getInstance(context).setLastFwVersion(deviceInfo.getSwversion());
        V3_userConfig.getInstance(context).setFmInfoCanClear(data);
        V3_userConfig.getInstance(context).setLastDeviceAddress(BluetoothUtil.getDeviceAddress());
        V3_userConfig.getInstance(context).save(context);
        // Posted on every call, so listeners get the model and firmware even when nothing changed;
        // the model may be null.
        EventBus.getDefault().post(new EventDeviceInformation(model, deviceInfo.getSwversion()));
    }

    static void savePower(String data) {
        Power power = JsonTool.fromJson(data, Power.class);
        // The battery level is stored as a string in UserConfig.
        UserConfig.getInstance().setPower(String.valueOf(power.getPower()));
        UserConfig.getInstance().save();
    }

    /**
     * A day's totals (year, month, day, steps, distance, calorie). Today's also go to the step
     * notification and Google Fit (CurrData_0x29).
     */
    static void saveWalkDay(JsonObject o) {
        // Read first because the date feeds both the row's key and the check for today below.
        int year = o.get("year").getAsInt(), month = o.get("month").getAsInt(), day = o.get("day").getAsInt();
        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(uid());
        walk.setData_from(dataFrom());
        // A day's row is keyed by that day at 08:00, as the step notification looks it up.
        walk.setRecord_date(new DateUtil(year, month, day, 8, 0, 0).getUnixTimestamp());
        walk.setYear(year);
        walk.setMonth(month);
        walk.setDay(day);
        walk.setStep(o.get("steps").getAsInt());
        walk.setDistance(o.get("distance").getAsFloat());
        walk.setCalorie(o.get("calorie").getAsFloat());
        // The key is uid, device and record_date. Because record_date is fixed per day, a later
        // total for the same day overwrites the row: steps 3000 and then 4500 for one day leave a
        // single row with 4500.
        walk.saveOrUpdate("uid=? and data_from=? and record_date=?", walk.getUid() + "", walk.getData_from() + "",
                walk.getRecord_date() + "");
        DateUtil today = new DateUtil();
        // Compared with the phone's current date. A past day's totals go only to the table; they
        // never replace the daily fields or post CurrData_0x29.
        if (today.getYear() == year && today.getMonth() == month && today.getDay() == day) {
            UserConfig.getInstance().setDailyStep(String.valueOf(walk.getStep()));
            UserConfig.getInstance().setDailydistance(String.valueOf(walk.getDistance()));
            UserConfig.getInstance().setDailycalory(String.valueOf(walk.getCalorie()));
            UserConfig.getInstance().setDailyTime(today.getY_M_D_H_M_S());
            UserConfig.getInstance().save();
            EventBus.getDefault().post(new CurrData_0x29());
        }
    }

    /** A sport (year, month, day, sport_type, start_time and end_time in minutes of the day, steps, distance, calorie). */
    static void saveSport(JsonObject o) {
        TB_v3_sport_data sport = new TB_v3_sport_data();
        sport.setUid(uid());
        sport.setData_from(dataFrom());
        sport.setYear(o.get("year").getAsInt());
        sport.setMonth(o.get("month").getAsInt());
        sport.setDay(o.get("day").getAsInt());
        sport.setSport_type(o.get("sport_type").getAsInt());
        sport.setStart_time(o.get("start_time").getAsInt());
        sport.setEnd_time(o.get("end_time").getAsInt());
        sport.setCalorie(o.get("calorie").getAsFloat());
        Detail_data detail = new Detail_data();
        detail.setStep(o.get("steps").getAsInt());
        detail.setDistance(o.get("distance").getAsFloat());
        // Activity is the sport's length in minutes: start_time 600 (10:00) and end_time 645 give
        // 45.
        detail.setActivity(sport.getEnd_time() - sport.getStart_time());
        sport.setDetail_data(gson.toJson(detail));
        // The key includes start_time and sport_type. Two sports of different types that start in
        // the same minute stay separate rows, while a resent sport overwrites its own row.
        sport.saveOrUpdate("uid=? and data_from=? and year=? and month=? and day=? and start_time=? and sport_type=?",
                sport.getUid() + "", sport.getData_from() + "", sport.getYear() + "", sport.getMonth() + "",
                sport.getDay() + "", sport.getStart_time() + "", sport.getSport_type() + "");
    }

    /** The band's sleep stages: 1 deep, 2 light, 3 awake. */
    private static int sleepType(int bandType) {
        // Any value other than 1 or 2, including 3 and unknown values, is stored as awake.
        switch (bandType) {
            case 1:
                return DataUtil.SLEEP_DEEP;
            case 2:
                return DataUtil.SLEEP_LIGHT;
            default:
                return DataUtil.SLEEP_AWAKE;
        }
    }

    /**
     * A night (the day it began, start_time and end_time in minutes from that midnight, and its
     * stages), stored under the day it ended as segments in minutes of the day, closed by a
     * SLEEP_END segment spanning the night.
     */
    static void saveSleep(JsonObject o) {
        // Both times are minutes from midnight of the start day, so the end passes 1440 when the
        // night crosses midnight.
        int start = o.get("start_time").getAsInt();
        int end = o.get("end_time").getAsInt();
        DateUtil date = new DateUtil(o.get("year").getAsInt(), o.get("month").getAsInt(), o.get("day").getAsInt());
        // end / 1440 moves the date to the day the night ended. Start 1380 (23:00) and end 1860
        // (07:00 next day) give 1860 / 1440 = 1, so the rows are filed under the next day.
        date.addDay(end / 1440);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1. The week number comes from the end day under
        // the default locale's week rules.
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        for (JsonElement e : o.getAsJsonArray("stages")) {
            JsonObject stage = e.getAsJsonObject();
            int stageStart = stage.get("start").getAsInt();
            int stageEnd = stage.get("end").getAsInt();
            // Each stage becomes its own row, carrying the whole night's bounds as all_start and
            // all_end.
            saveSleepSegment(date, week, sleepType(stage.get("type").getAsInt()), stageStart, stageEnd, start, end);
        }
        // Written after the stages, with the night's own start and end as its span.
        saveSleepSegment(date, week, DataUtil.SLEEP_END, start, end, start, end);
    }

    private static void saveSleepSegment(DateUtil date, int week, int type, int start, int end, int allStart, int allEnd) {
        TB_v3_sleep_data segment = new TB_v3_sleep_data();
        segment.setUid(uid());
        segment.setData_from(dataFrom());
        segment.setYear(date.getYear());
        segment.setMonth(date.getMonth());
        segment.setDay(date.getDay());
        segment.setWeek(week);
        segment.setSleep_type(type);
        // % 1440 folds times past midnight back to minutes of the day: 1860 becomes 420 (07:00).
        // Activity uses the unfolded difference, so 1380 to 1860 gives 480 minutes, not a negative
        // value.
        segment.setStart_time(start % 1440);
        segment.setEnd_time(end % 1440);
        segment.setActivity(end - start);
        segment.setAll_start(allStart % 1440);
        segment.setAll_end(allEnd % 1440);
        // The key uses the folded start_time and sleep_type, so a resent night overwrites its
        // segments. The SLEEP_END row is keyed by the night's start minute.
        segment.saveOrUpdate("uid=? and data_from=? and year=? and month=? and day=? and start_time=? and sleep_type=?",
                segment.getUid() + "", segment.getData_from() + "", segment.getYear() + "", segment.getMonth() + "",
                segment.getDay() + "", segment.getStart_time() + "", segment.getSleep_type() + "");
    }

    /** The heart rate of a sport by zone (DataDetailHeart); start and end kept in unix seconds. */
    static void saveSportHeart(JsonObject o) {
        HeartDownData2 zones = new HeartDownData2();
        // Here the sport type is read from the "type" field, not from sport_type as in the 0x28
        // sports.
        zones.setSport_type(o.get("type").getAsInt());
        zones.setStart_time(o.get("start_time").getAsInt());
        zones.setEnd_time(o.get("end_time").getAsInt());
        zones.setEnergy(o.get("energy").getAsFloat());
        zones.setR1Time(o.get("r1Time").getAsInt());
        zones.setR2Time(o.get("r2Time").getAsInt());
        zones.setR3Time(o.get("r3Time").getAsInt());
        zones.setR4Time(o.get("r4Time").getAsInt());
        zones.setR5Time(o.get("r5Time").getAsInt());
        // The JSON names the per-zone calories rNcalorie; they are stored in the Energy fields.
        zones.setR1Energy(o.get("r1calorie").getAsFloat());
        zones.setR2Energy(o.get("r2calorie").getAsFloat());
        zones.setR3Energy(o.get("r3calorie").getAsFloat());
        zones.setR4Energy(o.get("r4calorie").getAsFloat());
        zones.setR5Energy(o.get("r5calorie").getAsFloat());
        zones.setR1Hr(o.get("r1Hr").getAsInt());
        zones.setR2Hr(o.get("r2Hr").getAsInt());
        zones.setR3Hr(o.get("r3Hr").getAsInt());
        zones.setR4Hr(o.get("r4Hr").getAsInt());
        zones.setR5Hr(o.get("r5Hr").getAsInt());
        // Midnight of the record's day in unix seconds. Minutes of the day are added as seconds:
        // start_time 480 becomes midnight + 28800 (08:00). The zones JSON keeps the raw minute
        // values.
        long midnight = new DateUtil(o.get("year").getAsInt(), o.get("month").getAsInt(), o.get("day").getAsInt()).getUnixTimestamp();
        TB_heartrate_data heart = new TB_heartrate_data();
        heart.setUid(uid());
        heart.setData_from(dataFrom());
        heart.setSport_type(zones.getSport_type());
        heart.setStart_time(midnight + zones.getStart_time() * 60L);
        heart.setEnd_time(midnight + zones.getEnd_time() * 60L);
        heart.setDetail_data(gson.toJson(zones));
        // The key is only user, device and start second, so two records starting at the same
        // second share one row.
        heart.saveOrUpdate("uid=? and data_from=? and start_time=?", heart.getUid() + "", heart.getData_from() + "",
                heart.getStart_time() + "");
    }

    /** An hour of heart rate (year, month, day, hour, rates: one a minute, 0 for none). */
    static void saveHeartHour(JsonObject o) {
        // The rates list is stored exactly as received, so its length is whatever the band sent;
        // it is not padded to 60.
        List<Integer> rates = gson.fromJson(o.get("rates"), new TypeToken<List<Integer>>() {
        }.getType());
        saveHeartHour(o.get("year").getAsInt(), o.get("month").getAsInt(), o.get("day").getAsInt(),
                o.get("hour").getAsInt(), rates);
    }

    /** One minute's heart rate (an MTK minute record) into its hour's row. */
    static void saveHeartMinute(int year, int month, int day, int minuteOfDay, int heart) {
        // Read, modify, write on the hour's row. minuteOfDay 615 gives hour 10 and slot 15, and
        // the other minutes already stored for that hour are kept.
        TB_v3_heartRate_data_hours row = findHeartHour(year, month, day, minuteOfDay / 60);
        List<Integer> rates = row == null ? null : gson.<List<Integer>>fromJson(row.getDetail_data(),
                new TypeToken<List<Integer>>() {
                }.getType());
        if (rates == null) {
            rates = new ArrayList<>();
        }
        // Padding with zeros makes index minuteOfDay % 60 (0 to 59) exist even for a new or short
        // row. A list longer than 60 is left as it is.
        while (rates.size() < 60) {
            rates.add(0);
        }
        rates.set(minuteOfDay % 60, heart);
        saveHeartHour(year, month, day, minuteOfDay / 60, rates);
    }

    private static TB_v3_heartRate_data_hours findHeartHour(int year, int month, int day, int hour) {
        // Returns the first row for this user, device, date and hour, or null when there is none.
        return DataSupport.where("uid=? and data_from=? and year=? and month=? and day=? and hours=?",
                uid() + "", dataFrom() + "", year + "", month + "", day + "", hour + "")
                .findFirst(TB_v3_heartRate_data_hours.class);
    }

    /**
     * Shared writer for the band's hour records and the MTK minutes. Its key matches
     * findHeartHour's query, so the read and the write reach the same row.
     */
    private static void saveHeartHour(int year, int month, int day, int hour, List<Integer> rates) {
        TB_v3_heartRate_data_hours row = new TB_v3_heartRate_data_hours();
        row.setUid(uid());
        row.setData_from(dataFrom());
        row.setYear(year);
        row.setMonth(month);
        row.setDay(day);
        row.setHours(hour);
        row.setDetail_data(gson.toJson(rates));
        row.saveOrUpdate("uid=? and data_from=? and year=? and month=? and day=? and hours=?", row.getUid() + "",
                row.getData_from() + "", year + "", month + "", day + "", hour + "");
    }
}
