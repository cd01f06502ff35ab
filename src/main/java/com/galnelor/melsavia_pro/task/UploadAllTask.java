/*
 * task reads the user id once. It then handles five kinds in a fixed order: walk, sport, heart
 * zones, hourly heart and sleep. For each kind it queries the pending rows, maps them to request
 * objects, runs the Retrofit call synchronously, and calls the matching V3_all_sport_biz update
 * only when the server answers retCode 0. The kinds are independent: a refused upload skips only
 * its own update step, and the later kinds still go. Sleep reads its rows straight from LitePal
 * and sends rebuilt nights rather than rows. The calls block, so task must not run on the main
 * thread.
 */
package com.galnelor.melsavia_pro.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_all_sport_biz;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData2;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.HeartHoursData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.HeartHoursSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.HeartUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the current user's walk, sport, heart-rate and sleep rows not yet uploaded to the server,
 * one request a kind, and marks them uploaded once the server has taken them. It runs on the
 * upload thread; with isWait it first gives a sync that has just started 20 s to bring its rows.
 */
public class UploadAllTask implements ITask {
    private static final String TAG = "UploadAllTask";
    private Context mContext;
    private boolean isWait;
    private final Gson gson = new Gson();

    public UploadAllTask(Context context, boolean isWait) {
        this.mContext = context;
        this.isWait = isWait;
    }

    @Override
    public void task() {
        if (isWait) {
            try {
                // This blocks the calling thread; an interrupt ends the wait early, and the
                // exception is swallowed.
                Thread.sleep(20000);
            } catch (Exception e) {
            }
        }
        // The id is read once, so all five uploads name the same user even if the account changes
        // while the task runs.
        long uid = UserConfig.getInstance().getNewUID();
        V3_all_sport_biz biz = new V3_all_sport_biz();
        if (upWalk(uid, biz.queryUploadWalk(uid))) {
            biz.updateTBWalk(uid);
        }
        if (upSport(uid, biz.queryUploadSport(uid))) {
            biz.updateTBSport(uid);
        }
        if (upHeart(uid, biz.queryUploadHeart(uid))) {
            biz.updateTBHeart(uid);
        }
        if (upHeartHours(uid, biz.queryUploadHeartHour(uid))) {
            biz.updateTBHeartHour(uid);
        }
        if (upSleep(uid)) {
            biz.updateTBSleep(uid);
        }
    }

    /** Whether the server took the upload; false when there was nothing to send. */
    private boolean send(Call<RetCode> call) {
        try {
            Response<RetCode> response = call.execute();
            // A non-2xx response has a null body, so it counts as refused just like a nonzero
            // retCode.
            return response.body() != null && response.body().getRetCode() == 0;
        } catch (Exception e) {
            // Network and parsing failures are only logged, so the kind's rows are not marked and
            // task goes on to the next kind.
            KLog.e(TAG, "upload failed: " + e);
            return false;
        }
    }

    private boolean upWalk(long uid, List<TB_v3_walk> rows) {
        // Returning false for an empty list skips the update step, since there is nothing to mark.
        if (rows.isEmpty()) return false;
        List<WalkData> content = new ArrayList<>();
        for (TB_v3_walk row : rows) {
            WalkData data = new WalkData();
            data.setUid(uid);
            data.setData_from(row.getData_from());
            data.setRecord_date(row.getRecord_date());
            data.setStep(row.getStep());
            data.setDistance(row.getDistance());
            data.setCalorie(row.getCalorie());
            content.add(data);
        }
        WalkUpSend send = new WalkUpSend();
        send.setUid(uid);
        send.setContent(content);
        return send(APIFactory.getInstance().UpWalkData(send));
    }

    private boolean upSport(long uid, List<TB_v3_sport_data> rows) {
        if (rows.isEmpty()) return false;
        List<SportData> content = new ArrayList<>();
        for (TB_v3_sport_data row : rows) {
            SportData data = new SportData();
            data.setUid(uid);
            data.setData_from(row.getData_from());
            // The record date is the start of the row's calendar day, built from its year, month
            // and day fields.
            data.setRecord_date(new DateUtil(row.getYear(), row.getMonth(), row.getDay()).getUnixTimestamp());
            data.setSport_type(row.getSport_type());
            data.setStart_time(row.getStart_time());
            data.setEnd_time(row.getEnd_time());
            data.setCalorie(row.getCalorie());
            data.setDetail_data(row.getDetail_data());
            content.add(data);
        }
        SportUpSend send = new SportUpSend();
        send.setUid(uid);
        send.setContent(content);
        return send(APIFactory.getInstance().UpSportData(send));
    }

    /** One entry a day and band, holding the zones of each of its sports. */
    private boolean upHeart(long uid, List<TB_heartrate_data> rows) {
        if (rows.isEmpty()) return false;
        // LinkedHashMap keeps the days in the order they are first met in the rows.
        Map<String, HeartDownData1> days = new LinkedHashMap<>();
        for (TB_heartrate_data row : rows) {
            DateUtil start = new DateUtil(row.getStart_time(), true);
            // Rows from the same band that start at 08:00 and at 14:30 on one day share the key
            // "band|midnight". Both then land in a single entry's detail list.
            long midnight = new DateUtil(start.getYear(), start.getMonth(), start.getDay()).getUnixTimestamp();
            String key = row.getData_from() + "|" + midnight;
            HeartDownData1 day = days.get(key);
            if (day == null) {
                day = new HeartDownData1();
                day.setUid(uid);
                day.setData_from(row.getData_from());
                day.setRecord_date(midnight);
                day.setDetail(new ArrayList<HeartDownData2>());
                days.put(key, day);
            }
            // Each row adds one element. Malformed detail_data throws out of task, so heart,
            // hourly heart and sleep are not sent on that run.
            day.getDetail().add(gson.fromJson(row.getDetail_data(), HeartDownData2.class));
        }
        HeartUpSend send = new HeartUpSend();
        send.setUid(uid);
        send.setContent(new ArrayList<>(days.values()));
        return send(APIFactory.getInstance().UpHeartData(send));
    }

    private boolean upHeartHours(long uid, List<TB_v3_heartRate_data_hours> rows) {
        if (rows.isEmpty()) return false;
        List<HeartHoursData> content = new ArrayList<>();
        for (TB_v3_heartRate_data_hours row : rows) {
            HeartHoursData data = new HeartHoursData();
            data.setUid(uid);
            data.setData_from(row.getData_from());
            // Each hourly row is stamped at the top of its hour on its own date.
            data.setRecord_date(new DateUtil(row.getYear(), row.getMonth(), row.getDay(), row.getHours(), 0, 0).getUnixTimestamp());
            // The TypeToken subclass carries the List<Integer> type, so Gson builds Integers; a
            // raw List would get Doubles.
            List<Integer> detail = gson.fromJson(row.getDetail_data(), new TypeToken<List<Integer>>() {
            }.getType());
            data.setDetail(detail);
            content.add(data);
        }
        HeartHoursSend send = new HeartHoursSend();
        send.setUid(uid);
        send.setContent(content);
        return send(APIFactory.getInstance().UpHeartHoursData(send));
    }

    /** The nights of the days that have segments not yet uploaded, one a day and band. */
    private boolean upSleep(long uid) {
        // uid is turned into a string for the placeholder, and the flag is matched against "0",
        // which selects the rows not yet uploaded.
        List<TB_v3_sleep_data> rows = DataSupport.where("uid=? and _uploaded=?", uid + "", "0")
                .find(TB_v3_sleep_data.class);
        if (rows.isEmpty()) return false;
        Map<String, SleepUpSend> nights = new LinkedHashMap<>();
        for (TB_v3_sleep_data row : rows) {
            // The key is per band and calendar day. Month and day are not padded, but the dashes
            // keep "2024-1-12" and "2024-11-2" apart.
            String key = row.getData_from() + "|" + row.getYear() + "-" + row.getMonth() + "-" + row.getDay();
            if (!nights.containsKey(key)) {
                // Only the first row of a band and day triggers the rebuild. getSleepUp builds the
                // whole night, so a day with one new segment sends all of its segments.
                nights.put(key, DataUtil.getSleepUp(uid, row.getData_from(),
                        new DateUtil(row.getYear(), row.getMonth(), row.getDay()), false));
            }
        }
        // A night of no band (no sleep device set) cannot be looked up again.
        nights.values().removeAll(Collections.singleton(null));
        // If every night was removed as null, the request still goes out with an empty content
        // list.
        SleepUpNewSend send = new SleepUpNewSend();
        send.setUid(uid);
        send.setContent(new ArrayList<>(nights.values()));
        return send(APIFactory.getInstance().UpSleepData(send));
    }
}
