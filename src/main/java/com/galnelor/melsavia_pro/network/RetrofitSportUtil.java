package com.galnelor.melsavia_pro.network;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_download_data;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData1;
import com.galnelor.melsavia_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.goal.GoalResp;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;

import java.util.Map;

/**
 * Runs the sleep and goal requests by number, with the request object under map key "body":
 * 11 sleep upload (SleepUpNewSend), 12 sleep download (SportDownSend), 35 goal upload (GoalSend),
 * 36 the current user's goal download (no body).
 * <p>
 * Uploaded days and goals are marked as uploaded, downloaded nights go to TB_SLEEP_DOWNLOAD_DATA,
 * and a downloaded goal to the user's profile. The listener gets the server's retCode on the main
 * thread, 11000 when the server cannot be reached and 10001 when it gives no reply.
 */
public class RetrofitSportUtil {
    private final RetrofitUserUtil util;

    public interface onWorkEndListener extends RetrofitUserUtil.onWorkEndListener {
    }

    public RetrofitSportUtil(onWorkEndListener listener) {
        this(null, listener, false);
    }

    public RetrofitSportUtil(Context context, onWorkEndListener listener, boolean isShow) {
        util = new RetrofitUserUtil(context, isShow);
        util.setWorkEndListener(listener);
    }

    /**
     * Once destroyed, replies are no longer passed to the listener.
     */
    public void setDestroy(boolean isDestroy) {
        util.setDestroy(isDestroy);
    }

    public void postNetWork(int type, Map<String, Object> map) {
        Object body = map.get("body");
        switch (type) {
            case 11:
                final SleepUpNewSend upSend = (SleepUpNewSend) body;
                util.enqueue(APIFactory.getInstance().UpSleepData(upSend), new RetrofitUserUtil.OnOk<RetCode>() {
                    @Override
                    public void onOk(RetCode reply) {
                        for (SleepUpSend night : upSend.getContent()) {
                            DataUtil.setNightUploaded(upSend.getUid(), night.getData_from(), new DateUtil(night.getEnd_time(), true));
                        }
                    }
                });
                break;
            case 12:
                util.enqueue(APIFactory.getInstance().downSleepData((SportDownSend) body), new RetrofitUserUtil.OnOk<SleepDownCode>() {
                    @Override
                    public void onOk(SleepDownCode reply) {
                        if (reply.getContent() != null) {
                            for (SleepDownData1 sleep : reply.getContent()) {
                                DataUtil.saveSleepDown(sleep);
                            }
                        }
                        // Records that today's sleep history download has been done.
                        DateUtil today = new DateUtil();
                        TB_v3_download_data downloaded = new TB_v3_download_data();
                        downloaded.setUid(UserConfig.getInstance().getNewUID());
                        downloaded.setYear(today.getYear());
                        downloaded.setMonth(today.getMonth());
                        downloaded.setDay(today.getDay());
                        downloaded.setDown_type(12);
                        downloaded.save();
                    }
                });
                break;
            case 35:
                util.enqueue(APIFactory.getInstance().upGoalData((GoalSend) map.get("body")), new RetrofitUserUtil.OnOk<RetCode>() {
                    @Override
                    public void onOk(RetCode reply) {
                        UserConfig.getInstance().setUpGoal(true);
                        UserConfig.getInstance().save();
                    }
                });
                break;
            case 36:
                final long uid = UserConfig.getInstance().getNewUID();
                util.enqueue(APIFactory.getInstance().getGoal(uid), new RetrofitUserUtil.OnOk<GoalResp>() {
                    @Override
                    public void onOk(GoalResp reply) {
                        TB_UserProfile profile = new TB_UserProfile();
                        profile.setTarget_step(reply.getTarget_step());
                        profile.setTarget_weight(reply.getTarget_weight());
                        profile.updateAll("uid=?", uid + "");
                    }
                });
                break;
        }
    }
}
