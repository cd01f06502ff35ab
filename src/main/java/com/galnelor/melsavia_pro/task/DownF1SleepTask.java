/*
 * Requests today's sleep record from the server when none is stored locally for the current user.
 * With isWait true, task first blocks its calling thread for 20 seconds. An interruption ends that
 * wait early and is ignored. The request body matches DownAllF1SleepTask's, but it carries today's
 * date.
 */
package com.galnelor.melsavia_pro.task;

import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.F1SleepSend;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownF1SleepTask implements ITask {
    private boolean isWait;

    public DownF1SleepTask(boolean isWait) {
        this.isWait = isWait;
    }

    @Override
    public void task() {
        if (isWait) {
            try {
                // 20000 ms is 20 seconds of blocking, so a task built with isWait true must not
                // run on the UI thread.
                Thread.sleep(20000);
            } catch (Exception e) {
            }
        }
        DateUtil dateUtil = new DateUtil();
        // Year, month and day are matched as strings built from the current date.
        List<TB_v3_sleep_data> data = DataSupport.where("uid=? and year=? and month=? and day=?",
                "" + UserConfig.getInstance().getNewUID(), dateUtil.getYear() + "",
                dateUtil.getMonth() + "", dateUtil.getDay() + ""
        ).find(TB_v3_sleep_data.class);
        // A single stored row for today is enough to skip the download.
        if (data.size() <= 0) {
            RetrofitUserUtil userUtil = new RetrofitUserUtil();
            userUtil.setShow(false);
            HashMap<String, Object> map = new HashMap<>();
            F1SleepSend f1SleepSend = new F1SleepSend();
            f1SleepSend.setData_from(UserConfig.getInstance().getSleepDevice());
            f1SleepSend.setHeartSwitch(UserConfig.getInstance().isAutoHr() ? 1 : 0);
            f1SleepSend.setUid(UserConfig.getInstance().getNewUID());
            f1SleepSend.setRecordDate(dateUtil.getSyyyyMMddDate());
            map.put("body", f1SleepSend);
            userUtil.postNetWork(38, map);
        }
    }
}
