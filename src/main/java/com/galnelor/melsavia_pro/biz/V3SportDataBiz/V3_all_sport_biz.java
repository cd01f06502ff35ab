/*
 * Serves the upload step for one user across several LitePal tables. Each queryUpload method
 * returns rows whose _uploaded is 0. The matching updateTB method sets _uploaded to 1 on one
 * table. The update matches on uid alone, so it also marks rows that were not returned by the
 * query, such as rows saved between the two calls.
 */
package com.galnelor.melsavia_pro.biz.V3SportDataBiz;

import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v2_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class V3_all_sport_biz {
    public List<TB_v2_sleep_data> queryUploadSleep(long uid) {
        // The uid and the flag value both go in as strings because LitePal placeholders take
        // string arguments.
        return DataSupport.where(" uid=? and _uploaded=? ", uid + "", "0").find(TB_v2_sleep_data.class);
    }

    public void updateTBSleep(long uid) {
        TB_v3_sleep_data sleep_data = new TB_v3_sleep_data();
        // A fresh entity carries only the changed flag, so updateAll changes just _uploaded on
        // each of the user's rows.
        sleep_data.set_uploaded(1);
        sleep_data.updateAll("uid=?", uid + "");
    }

    public List<TB_v3_heartRate_data_hours> queryUploadHeartHour(long uid) {
        return DataSupport.where("uid=? and _uploaded=?", String.valueOf(uid), "0")
                .find(TB_v3_heartRate_data_hours.class);
    }

    public void updateTBHeartHour(long uid) {
        TB_v3_heartRate_data_hours data_hours = new TB_v3_heartRate_data_hours();
        data_hours.set_uploaded(1);
        data_hours.updateAll("uid=?", uid + "");
    }

    public List<TB_heartrate_data> queryUploadHeart(long uid) {
        // Newest heart-rate rows come first, ordered by start_time descending.
        return DataSupport.where("uid=? and _uploaded=?", uid + "", "0").order("start_time desc")
                .find(TB_heartrate_data.class);
    }

    public void updateTBHeart(long uid) {
        TB_heartrate_data data = new TB_heartrate_data();
        data.set_uploaded(1);
        data.updateAll("uid=?", uid + "");
    }

    public List<TB_v3_sport_data> queryUploadSport(long uid) {
        // Returns sport rows not yet uploaded. updateTBSport then marks all of the user's sport
        // rows.
        return DataSupport.where("uid=? and _uploaded=?", uid + "", "0").find(TB_v3_sport_data.class);
    }

    public void updateTBSport(long uid) {
        TB_v3_sport_data data = new TB_v3_sport_data();
        data.set_uploaded(1);
        data.updateAll("uid=?", uid + "");
    }

    public List<SleepUpSend> queryUpSleep(long uid) {
        queryUploadSleep(uid);
        List<SleepUpSend> sleepUpSends = new ArrayList<>();
        return sleepUpSends;
    }

    public List<TB_v3_walk> queryUploadWalk(long uid) {
        // Returns walk rows still at 0. They pair with updateTBWalk, which sets every walk row of
        // the user to 1.
        return DataSupport.where("uid=? and _uploaded=?", uid + "", "0").find(TB_v3_walk.class);
    }

    public void updateTBWalk(long uid) {
        TB_v3_walk data = new TB_v3_walk();
        data.set_uploaded(1);
        data.updateAll("uid=?", uid + "");
    }
}
