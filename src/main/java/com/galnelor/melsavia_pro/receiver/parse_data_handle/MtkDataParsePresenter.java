/*
 * Dispatches the MTK band's data types: 0x00, 0x01 and 0x1A go unchanged to
 * IwownDataParsePresenter, 0x60 day totals through its saveWalkDay, and 0x61 and 0x62 are handled
 * here. Each 0x61 minute is first saved as its own TB_61_data row, and the sport step then reads
 * the stored minutes back. That read is why the row must be saved before saveSport runs.
 * SyncData.onRecord gets the record's day as a zero-padded yyyyMMdd string for 0x61 and 0x62, and
 * null for 0x60. Index messages, which carry a days array, count no record.
 */
package com.galnelor.melsavia_pro.receiver.parse_data_handle;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_fatigue_history;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.biz.TB_62_data_biz;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueData;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.melsavia.blemidautumn.library.KLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * MTK数据解析处理器: stores what an MTK band (SDK type 2) sends: its model, battery and sport
 * types as an Iwown band does, its daily totals (0x60), its minute records (0x61) with their heart
 * rate and its GNSS records (0x62). 0x61 and 0x62 come after an index of the days they cover. The
 * minutes of a sport make its TB_v3_sport_data row; a minute's heart-rate variability (bpm_hr) joins
 * the day's fatigue readings (TB_fatigue_history), to be uploaded.
 */
public class MtkDataParsePresenter {
    public static final int Type = 0x02;
    private static final String TAG = "MtkDataParsePresenter";
    private static final Gson gson = new Gson();

    public static void parseProtoclData(Context context, int dataType, String data) {
        KLog.d(TAG, "数据接收：" + "0x" + Integer.toHexString(dataType));
        switch (dataType) {
            case 0x00:
            case 0x01:
            case 0x1A:
                IwownDataParsePresenter.parseProtoclData(context, dataType, data);
                break;
            case 0x60:
                IwownDataParsePresenter.saveWalkDay(IwownDataParsePresenter.json(data));
                EventBus.getDefault().post(new ViewRefresh(true, 0x29));
                SyncData.getInstance().onRecord(null);
                break;
            case 0x61: {
                JsonObject o = IwownDataParsePresenter.json(data);
                // An index message only sets how many days the sync covers; the break inside this
                // block leaves the switch.
                if (o.has("days")) {
                    SyncData.getInstance().setTotalDay(o.getAsJsonArray("days").size());
                    break;
                }
                int year = o.get("year").getAsInt(), month = o.get("month").getAsInt(), day = o.get("day").getAsInt();
                int minute = o.get("minute").getAsInt();
                int heart = o.get("heart").getAsInt();
                TB_61_data record = new TB_61_data();
                record.setUid(UserConfig.getInstance().getNewUID());
                record.setData_from(UserConfig.getInstance().getSleepDevice());
                record.setYear(year);
                record.setMonth(month);
                record.setDay(day);
                // minute is the minute of the day: 615 gives hour 10 and min 15. time is the unix
                // timestamp of that minute.
                record.setHour(minute / 60);
                record.setMin(minute % 60);
                record.setTime(new DateUtil(year, month, day, minute / 60, minute % 60, 0).getUnixTimestamp());
                record.setStep(o.get("steps").getAsInt());
                // A record holds a single reading, so the average, minimum and maximum are the
                // same value.
                record.setAvg_bpm(heart);
                record.setMin_bpm(heart);
                record.setMax_bpm(heart);
                record.setSport_type(o.get("sport").getAsInt());
                record.setDistance(o.get("distance").getAsFloat());
                record.setCalorie(o.get("calorie").getAsFloat());
                record.setBpm_hr(o.get("hrv").getAsInt());
                // Keyed by the minute's timestamp, so a resent minute replaces its row.
                record.saveOrUpdate("uid=? and data_from=? and time=?", record.getUid() + "", record.getData_from() + "",
                        record.getTime() + "");
                // Runs after the save above so that saveSport's query includes this minute.
                if (record.getSport_type() > 0) {
                    saveSport(record);
                }
                if (record.getBpm_hr() > 0) {
                    saveFatigue(record);
                }
                // A heart value of 0 is not written into the hour list, which leaves that slot at
                // 0 or at its earlier value.
                if (heart > 0) {
                    IwownDataParsePresenter.saveHeartMinute(year, month, day, minute, heart);
                    EventBus.getDefault().post(new ViewRefresh(true, 0x53));
                }
                EventBus.getDefault().post(new ViewRefresh(true, 0x61));
                SyncData.getInstance().onRecord(String.format("%04d%02d%02d", year, month, day));
                break;
            }
            case 0x62: {
                JsonObject o = IwownDataParsePresenter.json(data);
                if (o.has("days")) {
                    break;
                }
                // The record is handed over as the UTF-8 bytes of its JSON under the sleep device;
                // here only its date is read, for the progress count.
                TB_62_data_biz.getInstance().saveData(UserConfig.getInstance().getSleepDevice(), data.getBytes(Charset.forName("UTF-8")));
                SyncData.getInstance().onRecord(String.format("%04d%02d%02d", o.get("year").getAsInt(),
                        o.get("month").getAsInt(), o.get("day").getAsInt()));
                break;
            }
            default:
                break;
        }
    }

    /** A sport minute ends the sport of its type that ended where it starts, or begins one. */
    private static void saveSport(TB_61_data minute) {
        int at = minute.getHour() * 60 + minute.getMin();
        // Looks for a row of the same type and day that ends exactly at this minute. Because each
        // write sets end_time to at + 1, consecutive minutes extend one sport. For minutes 600,
        // 601 and 602, the first finds nothing (start 600, end 601), the next finds the row ending
        // at 601 (end 602), and so on.
        TB_v3_sport_data last = DataSupport.where("uid=? and data_from=? and year=? and month=? and day=? and sport_type=? and end_time=?",
                minute.getUid() + "", minute.getData_from() + "", minute.getYear() + "", minute.getMonth() + "",
                minute.getDay() + "", minute.getSport_type() + "", at + "").findFirst(TB_v3_sport_data.class);
        int start = last == null ? at : last.getStart_time();
        int steps = 0;
        float distance = 0, calorie = 0;
        // Sums every stored minute of this type from the sport's start to this one, reaching back
        // (at - start) * 60 seconds. At 602 with start 600 that is 120 s, three minutes.
        for (TB_61_data m : DataSupport.where("uid=? and data_from=? and sport_type=? and time>=? and time<=?",
                minute.getUid() + "", minute.getData_from() + "", minute.getSport_type() + "",
                (minute.getTime() - (at - start) * 60L) + "", minute.getTime() + "").find(TB_61_data.class)) {
            steps += m.getStep();
            distance += m.getDistance();
            calorie += Math.round(m.getCalorie() * 10); // the band counts tenths of a kcal
        }
        JsonObject o = new JsonObject();
        o.addProperty("year", minute.getYear());
        o.addProperty("month", minute.getMonth());
        o.addProperty("day", minute.getDay());
        o.addProperty("sport_type", minute.getSport_type());
        o.addProperty("start_time", start);
        o.addProperty("end_time", at + 1);
        o.addProperty("steps", steps);
        o.addProperty("distance", distance);
        // Each minute's calorie is rounded to tenths before summing: 0.34 and 0.27 add as 3 + 3 =
        // 6, giving 0.6.
        o.addProperty("calorie", calorie / 10);
        // The start is unchanged while a sport grows, so saveSport's key of day, start_time and
        // sport_type keeps overwriting the same row with the later end.
        IwownDataParsePresenter.saveSport(o);
    }

    /**
     * One row per day. An earlier reading at the same HH:mm is dropped before the new one is
     * appended, so a resent minute replaces its reading instead of doubling it. upload goes back
     * to 0 on every write.
     */
    private static void saveFatigue(TB_61_data minute) {
        String date = String.format("%04d%02d%02d", minute.getYear(), minute.getMonth(), minute.getDay());
        String time = String.format("%02d:%02d", minute.getHour(), minute.getMin());
        TB_fatigue_history day = DataSupport.where("uid=? and data_from=? and date=?", minute.getUid() + "",
                minute.getData_from() + "", date).findFirst(TB_fatigue_history.class);
        List<FatigueData> readings = new ArrayList<>();
        // With no row for the day, the loop runs over the empty list and adds nothing.
        for (FatigueData f : day == null ? readings : gson.<List<FatigueData>>fromJson(day.getDetail(),
                new TypeToken<List<FatigueData>>() {
                }.getType())) {
            if (!time.equals(f.getMeasuretime())) {
                readings.add(f);
            }
        }
        readings.add(new FatigueData(time, minute.getBpm_hr()));
        TB_fatigue_history row = new TB_fatigue_history();
        row.setUid(minute.getUid());
        row.setData_from(minute.getData_from());
        row.setYear(minute.getYear());
        row.setMonth(minute.getMonth());
        row.setDay(minute.getDay());
        row.setTime(new DateUtil(minute.getYear(), minute.getMonth(), minute.getDay()).getTimestamp());
        row.setDate(date);
        row.setDetail(gson.toJson(readings));
        row.setUpload(0);
        row.saveOrUpdate("uid=? and data_from=? and date=?", row.getUid() + "", row.getData_from() + "", date);
    }
}
