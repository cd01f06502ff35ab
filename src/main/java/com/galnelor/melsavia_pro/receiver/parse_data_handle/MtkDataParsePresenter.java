package com.galnelor.melsavia_pro.receiver.parse_data_handle;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.biz.TB_62_data_biz;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.melsavia.blemidautumn.library.KLog;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

/**
 * MTK数据解析处理器: stores what an MTK band (SDK type 2) sends: its model, battery and sport
 * types as an Iwown band does, its daily totals (0x60), its minute records (0x61) with their heart
 * rate and its GNSS records (0x62). 0x61 and 0x62 come after an index of the days they cover.
 */
public class MtkDataParsePresenter {
    public static final int Type = 0x02;
    private static final String TAG = "MtkDataParsePresenter";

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
                record.setHour(minute / 60);
                record.setMin(minute % 60);
                record.setTime(new DateUtil(year, month, day, minute / 60, minute % 60, 0).getUnixTimestamp());
                record.setStep(o.get("steps").getAsInt());
                record.setAvg_bpm(heart);
                record.setMin_bpm(heart);
                record.setMax_bpm(heart);
                record.saveOrUpdate("uid=? and data_from=? and time=?", record.getUid() + "", record.getData_from() + "",
                        record.getTime() + "");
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
                TB_62_data_biz.getInstance().saveData(UserConfig.getInstance().getSleepDevice(), data.getBytes(Charset.forName("UTF-8")));
                SyncData.getInstance().onRecord(String.format("%04d%02d%02d", o.get("year").getAsInt(),
                        o.get("month").getAsInt(), o.get("day").getAsInt()));
                break;
            }
            default:
                break;
        }
    }
}
