/*
 * Dispatches the ZG band's data types and reshapes each record into the JSON fields that
 * IwownDataParsePresenter's savers read, storing it through them. When a message carries a list,
 * one SyncData record is counted per element, so progress can reach the total summed from the
 * summary message. Unknown types change nothing.
 */
package com.galnelor.melsavia_pro.receiver.parse_data_handle;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.melsavia.blemidautumn.library.KLog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ZG数据解析处理器: stores what a ZG band (SDK type 3) sends. BaseBleReceiver reports its
 * records under 89 (the summary: how many of each kind it holds), 90 walk, 91 heart, 92 sleep and
 * 93 sport, and its settings under the command 0x85 as a signed byte.
 */
public class ZGDataParsePresenter {
    public static final int Type = 0x03;
    private static final String TAG = "ZGDataParsePresenter";

    public static void parseProtoclData(Context context, int dataType, String data) {
        KLog.d(TAG, "数据接收：" + dataType);
        switch (dataType) {
            // (byte) 0x85 is -123, so this case matches only when dataType arrives as that
            // negative int.
            case (byte) 0x85: {
                // The settings carry the firmware version and the model.
                JsonObject setting = IwownDataParsePresenter.json(data);
                // Only model and swversion are copied into a new object, so saveDeviceInfo stores
                // just these two fields, not the full settings.
                JsonObject info = new JsonObject();
                info.add("model", setting.get("model"));
                info.add("swversion", setting.get("swversion"));
                IwownDataParsePresenter.saveDeviceInfo(context, info.toString());
                break;
            }
            case 89: {
                JsonObject total = IwownDataParsePresenter.json(data);
                // The four counts are summed: 24 walk, 24 heart, 1 sleep and 2 sport give a total
                // of 53.
                SyncData.getInstance().setTotal(total.get("walkCount").getAsInt() + total.get("heartCount").getAsInt()
                        + total.get("sleepCount").getAsInt() + total.get("sportCount").getAsInt());
                break;
            }
            case 90: {
                // Hours of steps; a day's row holds their sum.
                JsonArray hours = IwownDataParsePresenter.jsonArray(data);
                // The LinkedHashMap keeps days in the order first seen. Two hours of the same date
                // with 300 and 450 steps give one day entry of 750.
                Map<String, Integer> days = new LinkedHashMap<>();
                for (JsonElement e : hours) {
                    JsonObject hour = e.getAsJsonObject();
                    String date = hour.get("date").getAsString();
                    Integer steps = days.get(date);
                    days.put(date, (steps == null ? 0 : steps) + hour.get("steps").getAsInt());
                }
                for (Map.Entry<String, Integer> day : days.entrySet()) {
                    // The date string is split on '-' into year, month and day, in that order.
                    String[] ymd = day.getKey().split("-");
                    JsonObject walk = new JsonObject();
                    walk.addProperty("year", Integer.parseInt(ymd[0]));
                    walk.addProperty("month", Integer.parseInt(ymd[1]));
                    walk.addProperty("day", Integer.parseInt(ymd[2]));
                    walk.addProperty("steps", day.getValue());
                    // Only steps are read from the hours, so each day's row is written with
                    // distance and calorie 0, replacing earlier values for that day.
                    walk.addProperty("distance", 0);
                    walk.addProperty("calorie", 0);
                    IwownDataParsePresenter.saveWalkDay(walk);
                }
                EventBus.getDefault().post(new ViewRefresh(true, 0x29));
                // Counted per hour element received, not per day written.
                for (int i = 0; i < hours.size(); i++) {
                    SyncData.getInstance().onRecord(null);
                }
                break;
            }
            case 91:
                IwownDataParsePresenter.saveHeartHour(IwownDataParsePresenter.json(data));
                EventBus.getDefault().post(new ViewRefresh(true, 0x53));
                SyncData.getInstance().onRecord(null);
                break;
            case 92: {
                JsonArray nights = IwownDataParsePresenter.jsonArray(data);
                for (JsonElement night : nights) {
                    // Each element must have the night shape saveSleep reads: year, month, day,
                    // start_time, end_time and stages.
                    IwownDataParsePresenter.saveSleep(night.getAsJsonObject());
                }
                EventBus.getDefault().post(new ViewRefresh(true, 0x28));
                for (int i = 0; i < nights.size(); i++) {
                    SyncData.getInstance().onRecord(null);
                }
                break;
            }
            case 93: {
                JsonArray sports = IwownDataParsePresenter.jsonArray(data);
                for (JsonElement sport : sports) {
                    // Sports post no ViewRefresh, unlike walk, heart and sleep.
                    IwownDataParsePresenter.saveSport(sport.getAsJsonObject());
                }
                for (int i = 0; i < sports.size(); i++) {
                    SyncData.getInstance().onRecord(null);
                }
                break;
            }
            default:
                break;
        }
    }
}
