/*
 * Shows the heart-rate summary for the run held by RunActivity.instance. onCreateView binds the
 * views, reads the user id, derives maxHeart from the user's age and reads the device source, then
 * schedules get53Data 200 ms later on a Handler. get53Data loads one average bpm per record for
 * the run's start and end window. It takes average, minimum and maximum over the non-zero
 * readings, counts each reading into one of six zones relative to maxHeart, and sends the results
 * to the text views, the line chart, the zone chart and the zone layout. onDestroyView drops the
 * pending callback before unbinding, so the delayed load cannot reach released views.
 */
package com.galnelor.melsavia_pro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.activity.RunActivity;
import com.galnelor.melsavia_pro.history.view.HeartF151Layout;
import com.galnelor.melsavia_pro.history.view.RunHeart51View;
import com.galnelor.melsavia_pro.history.view.RunHeartChat;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.heartrate.HeartRateDetial;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HeartFragment extends Fragment {
    private View mLayout;
    @BindView(R.id.run_heart_view)
    RunHeartChat runHeartView;
    @BindView(R.id.details_midden_txt1)
    MyTextView detailsMiddenTxt1;
    @BindView(R.id.details_midden_txt2)
    MyTextView detailsMiddenTxt2;
    @BindView(R.id.details_midden_txt3)
    MyTextView detailsMiddenTxt3;
    @BindView(R.id.run_heart51_chat)
    RunHeart51View runHeart51Chat;
    @BindView(R.id.run_heart51_layout)
    HeartF151Layout runHeart51Layout;

    private Unbinder unbinder;
    /**
     * User id, set in onCreateView; it feeds the age lookup for maxHeart and the uid filter in
     * get51Data.
     */
    long uid;

    //  心率头部区间设置
    private int maxHeart = 0;
    private String dataFrom ;

    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout params are not resolved against
        // container; the Unbinder kept here must be released in onDestroyView.
        mLayout = inflater.inflate(R.layout.layout_heart_fragment, null);
        unbinder = ButterKnife.bind(this, mLayout);

        RunActivity.instance.getStartTime();
        uid = UserConfig.getInstance().getNewUID();
        // maxHeart is the base for every zone threshold in getHeartLev and is also handed to the
        // zone layout.
        maxHeart = NewUtil.getMaxHeart(NewUtil.getAge(uid));
        dataFrom = UserConfig.getInstance().getSleepDevice();
        mHandler = new Handler();
        initData();
        return mLayout;
    }


    private void initData() {
        // The Handler was created in onCreateView, so get53Data runs on that thread after 200 ms,
        // once the views are bound.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                get53Data();
            }
        }, 200);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come before unbind: a load still pending would otherwise write to the view fields
        // that unbind sets to null.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void get53Data() {
        KLog.e("testHeart",  RunActivity.instance.getStartTime() + "  --  " + RunActivity.instance.getEndTime());
        // Uses the run's start and end times and sport_type from RunActivity.instance; one avg_bpm
        // per returned record is copied into heInt.
        List<TB_61_data> heart = DataUtil.getSport61Data(RunActivity.instance.getStartTime(), RunActivity.instance.getEndTime(), RunActivity.instance.sport_type, true);
        List<Integer> heInt = new ArrayList<>();
        for (int i = 0; i < heart.size(); i++) {
            heInt.add(heart.get(i).getAvg_bpm());
        }
        // Zone counters indexed by getHeartLev, 0 to 5.
        int[] mins = new int[6];
        Gson gson = new Gson();

        // With no records, nothing is set and the views keep their layout defaults.
        if (heart.size() > 0) {
            int max = 0;
            // Any non-zero reading lowers this start value.
            int min = Integer.MAX_VALUE;
            int avg = 0;
            int total = 0;
            int num = 0;
            int total51 = 0;
            // Zero readings are skipped for every statistic; for example [0, 90, 150] with
            // maxHeart 180 gives max 150, min 90, avg 240/2 = 120, zone 0 for 90 (<= 90) and zone
            // 4 for 150 (> 144, <= 162).
            for (int i = 0; i < heInt.size(); i++) {
                if (heInt.get(i) != 0) {
                    num++;
                    if (heInt.get(i) > max) {
                        max = heInt.get(i);
                    }
                    if (heInt.get(i) < min) {
                        min = heInt.get(i);
                    }

                    total += heInt.get(i);
                    total51++;
                    mins[getHeartLev(maxHeart, heInt.get(i))]++;
                }
            }
            // If every reading was zero, max is 0 and min would still be at its start value, so both show 0.
            if (min > max) min = max;
            // The num > 0 check avoids dividing by zero; integer division truncates the average.
            if (num > 0) avg = total / num;
            detailsMiddenTxt1.setText(String.valueOf(avg));
            detailsMiddenTxt2.setText(String.valueOf(min));
            detailsMiddenTxt3.setText(String.valueOf(max));
            // The chart gets the full list, zeros included.
            runHeartView.setData(heInt);

            KLog.e("testMain", "51数据: " + total + "-" + mins[0] + "-" + mins[1] + "-" + mins[2] + "-" + mins[3] + "-" + mins[4] + "-" + mins[5] + "-");
            // total51 counts the non-zero readings, so it equals the sum of mins.
            runHeart51Chat.setData(total51, mins);
            runHeart51Layout.setHeartData(mins);
            runHeart51Layout.setAreaData(maxHeart);
        }

    }

    // 0:<=0.5;1:<=0.6;2:<=0.7;3:<=0.8;4:<=0.9;5:>0.9;
    private int getHeartLev(int maxHeart, int heart) {
        int lev;
        // maxHeart is multiplied as a double and each bound is inclusive; if maxHeart is 0, every
        // positive reading falls into zone 5.
        if (heart <= maxHeart * 0.5) lev = 0;
        else if (heart <= maxHeart * 0.6) lev = 1;
        else if (heart <= maxHeart * 0.7) lev = 2;
        else if (heart <= maxHeart * 0.8) lev = 3;
        else if (heart <= maxHeart * 0.9) lev = 4;
        else lev = 5;

        return lev;
    }

    private void get51Data() {

        // LitePal query for this user's records that lie wholly inside the run window and come
        // from dataFrom; each argument is passed as a string.
        List<TB_heartrate_data> heartrate = DataSupport.where("uid=? and start_time>=? and end_time<=? and data_from=?", uid + "", RunActivity.instance.getStartTime() + "", RunActivity.instance.getEndTime() + "", dataFrom + "").find(TB_heartrate_data.class);
        if (heartrate.size() > 0) {
            int total = 0;
            int[] mins = new int[6];
            Gson gson = new Gson();

            for (int i = 0; i < heartrate.size(); i++) {
                // Each record's detail JSON is parsed, and its R1 to R5 times are added into
                // mins[0] to mins[4].
                HeartRateDetial detial = gson.fromJson(heartrate.get(i).getDetail_data(), HeartRateDetial.class);
                mins[0] += detial.getR1Time();
                mins[1] += detial.getR2Time();
                mins[2] += detial.getR3Time();
                mins[3] += detial.getR4Time();
                mins[4] += detial.getR5Time();

                Log.d("testMain", "51数据: " + total + "-" + mins[0] + "-" + mins[1] + "-" + mins[2] + "-" + mins[3] + "-" + mins[4] + "-" + mins[5] + "-");

            }
            // Sends the summed zone times to the same two views that get53Data fills.
            runHeart51Chat.setData(total, mins);
            runHeart51Layout.setHeartData(mins);
            runHeart51Layout.setAreaData(maxHeart);
        }


    }


}
