/*
 * Deletes TB_61_data rows older than 15 days, then asks the server for sleep data for each pending
 * date. Pending dates are TB_http_manage rows for the current user that have type "down61" and
 * upload "0". Each date gets its own request to endpoint 38, with the loading display turned off.
 */
package com.galnelor.melsavia_pro.task;

import android.util.Log;

import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_http_manage;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.F1SleepSend;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownAllF1SleepTask implements ITask {
    public DownAllF1SleepTask() {
    }

    @Override
    public void task() {
        downAllF1Sleep();
    }

    public void downAllF1Sleep() {
        DateUtil dateUtil = new DateUtil();
        // The cutoff is the current time moved back 15 days, as a Unix timestamp; rows with time
        // strictly below it are deleted.
        dateUtil.addDay(-15);
        long times = dateUtil.getUnixTimestamp();
        Log.d("testas",""+times);
        DataSupport.deleteAll(TB_61_data.class, "time<?", "" + times);
        List<TB_http_manage> manages = DataSupport.where("uid=? and type=? and upload=?", "" + UserConfig.getInstance().getNewUID(), "down61", "0").find(TB_http_manage.class);
        // If no pending rows match, only the pruning above takes effect. Otherwise a new
        // RetrofitUserUtil is created for each date.
        for (int i = 0; i < manages.size(); i++) {
            RetrofitUserUtil userUtil = new RetrofitUserUtil();
            userUtil.setShow(false);
            HashMap<String, Object> map = new HashMap<>();
            F1SleepSend f1SleepSend = new F1SleepSend();
            f1SleepSend.setData_from(UserConfig.getInstance().getSleepDevice());
            f1SleepSend.setHeartSwitch(UserConfig.getInstance().isAutoHr() ? 1 : 0);
            f1SleepSend.setUid(UserConfig.getInstance().getNewUID());
            f1SleepSend.setRecordDate(manages.get(i).getDate());
            map.put("body", f1SleepSend);
            userUtil.postNetWork(38, map);
        }
    }
}
