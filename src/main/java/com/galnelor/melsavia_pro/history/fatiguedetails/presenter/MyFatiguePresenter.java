/*
 * Asks the network helper to fetch a user's fatigue data, then reads locally stored rows older
 * than a moving start time. Each stored day becomes one chart column and one reading list for the
 * view. getFatigueData starts the fetch, and its end listener calls initData on success; on any
 * other result it gives the view -1 and null lists. The field start begins at zero, becomes the
 * current time on the first load, then moves back to the oldest row found, so each later call
 * reaches further into the past. uploadFatigue sends the rows not yet uploaded for the current
 * device.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_fatigue_history;
import com.galnelor.melsavia_pro.history.fatiguedetails.contract.FatigueContract;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.DataEntity;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueData;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueNet;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueSend;
import com.galnelor.melsavia_pro.history.sportdetails.SportBiz;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.NewRetrofitSportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 疲劳
 */
public class MyFatiguePresenter implements FatigueContract.FatiguePresenter {

    private Context mContext;
    private boolean isSend;

    private FatigueContract.FatigueView fatigueView;

    private NewRetrofitSportUtil sportUtil;
    private SportBiz sportBiz;


    DecimalFormat decimalFormat2;
    String dateTime;
    int mYear, mMonth, mDay;
    long uid;
    /**
     * start is the exclusive upper time bound for the next local query and the time passed to the
     * fetch; zero means nothing has loaded yet.
     */
    private long start, end;

    public MyFatiguePresenter(Context context, FatigueContract.FatigueView view, long uid) {
        mContext = context;
        fatigueView = view;
        // The helper is given downEndListener, so each fetch it finishes reports back through that
        // callback.
        sportUtil = new NewRetrofitSportUtil(mContext, downEndListener, true);
        sportBiz = new SportBiz();
        decimalFormat2 = new DecimalFormat("0.0");
        this.uid = uid;
        isSend = true;
    }


    //联网结束要做的事情
    private NewRetrofitSportUtil.onWorkEndListener downEndListener = new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int loadResult, int loadType) {
            // Result codes 0 and 10404 both lead to reading local rows, so whatever is stored is
            // still shown. Any other code sends the view -1 with null lists and the unchanged
            // start.
            if (loadResult == 0 || loadResult == 10404) {
                initData(uid, 0);
            } else {
                fatigueView.refreshView(-1, null, null, start);
            }
            // The dialog is dismissed only after the view has been refreshed, in both branches.
            sportUtil.dissMissDialog();
        }
    };

    @Override
    public void getFatigueData(long uid) {
        // The fetch uses the current start, so the first call passes 0.
        sportUtil.getFatigueNet(uid, start);
    }


    public void initData(long uid, int haProgress) {
        // On the first load start is zero, so it is set to now and the query takes every row
        // before this moment.
        if (start == 0) {
            start = System.currentTimeMillis();
        }


        List<DataEntity> dataEntities = new ArrayList<>();
        List<List<FatigueData>> all = new ArrayList<>();
        Gson gson = new Gson();
        // Rows are filtered by the device from UserConfig, so switching device shows a different
        // history.
        String dataFrom = UserConfig.getInstance().getSleepDevice();
        //获取疲劳表的数据
        List<TB_fatigue_history> oneWeekData = DataSupport.where("uid=? and data_from=? and time<?",
                uid + "", dataFrom, start + "")
                .order("time asc")
                .find(TB_fatigue_history.class);
        // With no rows, start stays unchanged and refreshView still gets empty lists.
        if (oneWeekData.size() > 0) {
            for (TB_fatigue_history sleepData : oneWeekData) {
                int max = 0;
                int min = 0;
                List<FatigueData> fatigueData = new ArrayList<>();
                List<FatigueData> retList = gson.fromJson(sleepData.getDetail(),
                        new TypeToken<List<FatigueData>>() {
                        }.getType());
                // Walks the readings backwards, so each day's list comes out in reverse stored
                // order. min begins at 0 and takes the first reading seen: values 5, 3, 8 give max
                // 8 and min 3.
                for (int i = retList.size() - 1; i >= 0; i--) {
                    if (retList.get(i).value > max) {
                        max = retList.get(i).value;
                    }
                    if (min == 0 || retList.get(i).value < min) {
                        min = retList.get(i).value;
                    }
                    fatigueData.add(new FatigueData(retList.get(i).measuretime, retList.get(i).value));
                }

                DateUtil dateUtil = new DateUtil(sleepData.getTime(), false);
                // The label joins DateUtil's month and day with a slash.
                String date = dateUtil.getMonth() + "/" + dateUtil.getDay();
                DataEntity dataEntity = new DataEntity(max, min, date);

                dataEntities.add(dataEntity);
                all.add(fatigueData);
            }
            // Rows are sorted by time ascending, so index 0 is the oldest. Moving start there
            // makes the next call return only earlier rows.
            start = oneWeekData.get(0).getTime();
        }
        fatigueView.refreshView(haProgress, dataEntities, all, start);

    }


    /**
     * Turns a count of minutes into zero-padded hours and minutes: 125 gives "02:05", 610 gives
     * "10:10". A value of 6000 or more gives three-digit hours.
     */
    private String getTime(int time) {
        String mHour = "";
        String min = "";
        int shour = time / 60;
        if (shour >= 10) {
            mHour = String.valueOf(shour);
        } else {
            mHour = "0" + shour;
        }
        int smin = time % 60;
        if (smin >= 10) {
            min = String.valueOf(smin);
        } else {
            min = "0" + smin;
        }
        return mHour + ":" + min;
    }

    @Override
    public void uploadFatigue(long uid) {
        Gson gson = new Gson();
        String from = UserConfig.getInstance().getSleepDevice() + "";
        // Unsent rows are those with upload "0" for this user and the current device, oldest
        // first.
        List<TB_fatigue_history> fatigues = DataSupport.where("uid=? and upload=? and data_from=?", uid + "", "0", from)
                .order("time asc")
                .find(TB_fatigue_history.class);
        if (fatigues.size() > 0) {
            FatigueSend send = new FatigueSend();
            send.setUid(uid);
            List<FatigueNet> fatigueNets = new ArrayList<>();
            try {
                for (int i = 0; i < fatigues.size(); i++) {
                    FatigueNet fatigueNet = new FatigueNet();
                    // The stored date must parse as an int. One bad row throws, and the catch
                    // skips the upload for the whole batch.
                    fatigueNet.setRecordDate(Integer.parseInt(fatigues.get(i).getDate()));
                    fatigueNet.setData_from(fatigues.get(i).getData_from());
                    fatigueNet.setFatigues((List<FatigueData>) gson.fromJson(fatigues.get(i).getDetail(),
                            new TypeToken<List<FatigueData>>() {
                            }.getType()));
                    fatigueNets.add(fatigueNet);
                }
                send.setDailyData(fatigueNets);
                // The oldest row's time is passed along with the batch.
                sportUtil.upFatigueNet(send, fatigues.get(0).getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private NewRetrofitSportUtil.onWorkEndListener upEndListener = new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int loadResult, int loadType) {
        }
    };

    private void setNewData() {
    }

    /**
     * Clears isSend and forwards the same call to the network helper, if one exists.
     */
    public void setNoShow() {
        isSend = false;
        if (sportUtil != null) {
            sportUtil.setNoShow();
        }
    }
}
