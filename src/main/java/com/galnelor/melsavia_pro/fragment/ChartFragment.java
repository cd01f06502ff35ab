/*
 * Draws two line charts for one workout segment, pace per record and step count per record, and
 * fills the fastest pace, average pace, maximum step count and average cadence labels beside them.
 * onAttach stores the host activity as the callback. onCreateView binds the views and calls
 * initData, which reads the uid, time range and type through that callback and loads records from
 * SportBiz. It turns each record into one pace point and one step point while keeping running
 * totals. The average pace and cadence strings use times read from RunActivity.instance, so that
 * instance must be set. onAttach must run before onCreateView, and onDestroyView releases the
 * bound views.
 */
package com.galnelor.melsavia_pro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.activity.RunActivity;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.history.sportdetails.SportBiz;
import com.galnelor.melsavia_pro.history.view.DlineView.DLineChartView;
import com.galnelor.melsavia_pro.history.view.DlineView.DlineDataBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChartFragment extends Fragment {
    private View mLayout;
    @BindView(R.id.tv_pace_tag)
    TextView tvPaceTag;//配速时间
    @BindView(R.id.dlcv_pace)
    DLineChartView dlcvPace;
    @BindView(R.id.tv_fastest)
    TextView tvFastest;
    @BindView(R.id.tv_avg)
    TextView tvAvg;
    @BindView(R.id.tv_fastest_value)
    TextView tvFastestValue;
    @BindView(R.id.tv_pace_avg_value)
    TextView tvPaceAvgValue;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_rate_tag)
    TextView tvRateTag;
    @BindView(R.id.dlcv_rate)
    DLineChartView dlcvRate;
    @BindView(R.id.tv_max_tag)
    TextView tvMaxTag;
    @BindView(R.id.tv_avg_tag)
    TextView tvAvgTag;
    @BindView(R.id.tv_max_value)
    TextView tvMaxValue;
    @BindView(R.id.tv_rate_avg_value)
    TextView tvRateAvgValue;

    @BindView(R.id.tv_pace_unit)//配速单位
    TextView tvPaceUnit;
    @BindView(R.id.tv_speed_unit)//速度单位
            TextView tvSpeedUnit;

    private Unbinder mUnbinder;
    /**
     * Host activity, cast in onAttach; initData reads the query range and type from it.
     */
    private DataFragment.ActivityFragmentCallBack mCallback;

    /**
     * Always formats two fraction digits with a '.' separator because of Locale.US, and
     * number2mins relies on that when it splits on '.'; for example 5.5 becomes "5.50".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.layout_chart_fragment, null);
        mUnbinder = ButterKnife.bind(this, mLayout);
        // Must come after bind, because initData writes to the bound views.
        initData();

        return mLayout;
    }

    private void initData() {
        // Profile unit 2 only swaps the unit labels to miles; the values computed below are not
        // rescaled here.
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            tvSpeedUnit.setText("(mi/h)");
            tvPaceUnit.setText("(min/mi)");

        }

        long mStartTime = mCallback.getStartTime();
        long mEndTime = mCallback.getEndTime();

        //{时间戳，距离,速度}
        List<TB_61_data> data_olds = SportBiz.get61SportByTime(UserConfig.getInstance().getNewUID(), mStartTime, mEndTime, mCallback.getType());

        //通过Distance 获取到速度然后转换为时间显示

        List<DlineDataBean> lists = new ArrayList<>();

        List<DlineDataBean> lists_rate = new ArrayList<DlineDataBean>();


        // Starts at 5000 as a sentinel meaning no non-zero pace seen yet; if no record lowers it,
        // it is reset to 0 before display.
        float max_pace_notZore = 5000;  //最快配速
        float max_pace = 0;  //最慢配速

        int max_rate = 0;     //节律最快跑步  最大

        float max_pace_sum = 0;   //计算平均配速
        float max_rate_sum = 0;   //计算平均节律
        float sum_distance = 0f;    //总距离
        float sum_steps = 0f;    //总步数


        // Pace is 1000 divided by the record distance, rounded to two decimals; for example
        // distance 250 gives 4.0. A record with distance 0 gets pace 0 but still adds points and
        // counts to the totals.
        for (TB_61_data data : data_olds) {
            float speed = 0, speed_p = 0;
            if (data.getDistance() != 0) {
                //匀速转换  总用时  总配速  ，  总距离 /1000
                speed = 1000f / data.getDistance();
                //保留两位小数
                speed_p = Utils.doubleToFloat(2, speed);
            }
            //计算总配速 总距离
            max_pace_sum += speed_p;
            // The fastest pace is the smallest non-zero pace. The test uses the unrounded speed,
            // but the rounded value is stored.
            if (speed != 0 && speed < max_pace_notZore)
                max_pace_notZore = speed_p;

            // The slowest pace is the largest value; it only sets the pace chart's Y range.
            if (speed > max_pace)
                max_pace = speed_p;

            if (data.getStep() > max_rate)
                max_rate = data.getStep();
            //Y  配速  第几分钟跑的速度
            DlineDataBean dlineDataBean = new DlineDataBean(data.getTime() / 1000, speed_p);
            lists.add(dlineDataBean);
            max_rate_sum += data.getStep();  //节律
            DlineDataBean dlineDataBean_rate = new DlineDataBean(data.getTime() / 1000, data.getStep());
            lists_rate.add(dlineDataBean_rate);
            sum_distance += data.getDistance();  //总距离
            sum_steps += data.getStep();
        }

        dlcvPace.setReverse(true);
        // Y top is 1.2 times the slowest pace, cut to int; for example 6.5 gives 7.8, which
        // becomes 7.
        dlcvPace.setMaxRealYValue((int) (max_pace * 1.2));
        dlcvPace.setShowYText(true);
        dlcvPace.setShowCorner(true);
        dlcvPace.setDatas(lists);


        // Setting the font is wrapped so a failure only prints a stack trace and the rest of
        // initData still runs.
        try {
            tvFastestValue.setTypeface(MelsaviaApplication.dincond_bold_font);
            tvPaceAvgValue.setTypeface(MelsaviaApplication.dincond_bold_font);
            tvMaxValue.setTypeface(MelsaviaApplication.dincond_bold_font);
            tvRateAvgValue.setTypeface(MelsaviaApplication.dincond_bold_font);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float avg_pace = (RunActivity.instance.endTime - RunActivity.instance.startTime) / 60;
        double avg_pace_distance = avg_pace * 1000 / sum_distance;
        try {
            Utils.doubleToFloat(2, avg_pace_distance);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Type 136 hides the rate chart, its labels and values, and the speed unit, so only the
        // pace stats are filled in.
        if (mCallback.getType() == 136) {
            showViewStatus(View.GONE, dlcvRate, tvMaxValue, tvRateAvgValue, tvRateAvgValue, tvRateTag, tvMaxTag, tvAvgTag, tvSpeedUnit);
            if (max_pace_notZore == 5000)
                max_pace_notZore = 0;
            showValueFormat(max_pace_notZore, tvFastestValue);
            // getPaceStr divides RunActivity's sport time by the summed distance; a total of 0
            // shows "--".
            tvPaceAvgValue.setText(getPaceStr(sum_distance));


        } else {
            showViewStatus(View.VISIBLE, dlcvRate, tvMaxValue, tvRateAvgValue, tvRateAvgValue, tvRateTag, tvMaxTag, tvAvgTag, tvSpeedUnit);
            //计图表信息
            dlcvRate.setMaxRealYValue((int) (max_rate * 1.2));
            dlcvRate.setShowYText(true);
            dlcvRate.setShowCorner(true);
            // Minute labels are switched on for the pace chart only in this branch.
            dlcvPace.setShowmins(true);

            dlcvRate.setDatas(lists_rate);

            if (max_pace_notZore == 5000)
                max_pace_notZore = 0;


            showValueFormat(max_pace_notZore, tvFastestValue);
            tvPaceAvgValue.setText(getPaceStr(sum_distance));


            tvMaxValue.setText(max_rate + "");
            try {
                // Uses the total step count over the whole range; an exception here leaves the
                // label unchanged.
                tvRateAvgValue.setText(getCadence((int) sum_steps) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Steps per minute, computed as steps divided by sport time times 60; for example 3000 steps
     * over a sport time of 1200 gives 150. It returns "--" unless the end time is after the start
     * time.
     */
    private String getCadence(int mStep) {

        String avg_steps;
        if (RunActivity.instance.getEndTime() > RunActivity.instance.getStartTime()) {
            long sport_time = RunActivity.instance.getSportTime();
            int value = (int) ((float) mStep / (sport_time * 1f) * 60f);
            avg_steps = value + "";
        } else {
            avg_steps = "--";
        }
        return avg_steps;
    }

    /**
     * Time per 1000 distance units, computed as sport time divided by distance times 1000, cut to
     * int and split into minutes and seconds; for example 1500 over 5000 gives 300, so "5" and "0"
     * are passed to R.string.unit_mm_ss. A distance of 0 returns "--" before any division.
     */
    private String getPaceStr(float mDistance) {
        String mPaceStr = "--";
        if (mDistance == 0)
            return mPaceStr;
        int softPace = (int) (RunActivity.instance.getSportTime() / mDistance * 1000);

        String paceMModel = String.valueOf(softPace / 60);
        // This equals softPace % 60, the leftover seconds.
        String paceSModel = String.valueOf(softPace - softPace / 60 * 60);

        // getContext must be non-null here, so the fragment has to be attached.
        mPaceStr = getContext().getResources().getString(R.string.unit_mm_ss, paceMModel, paceSModel);
        return mPaceStr;
    }

    private void showViewStatus(int visible, View... views) {
        for (View view : views)
            view.setVisibility(visible);
    }

    //转换mm'ss''
    public void showValueFormat(float max_pace_notZore, TextView tvFastestValue) {
        try {
            tvFastestValue.setText(number2mins(max_pace_notZore));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //转换mm'ss''
    public static String number2mins(float number2mins) {
        String newData = "";
        try {
            String str = decimalFormat.format(number2mins);
            String[] leftB = str.split("\\.");    //prettify the second part

            int second = (int) (Integer.parseInt(leftB[1]) * 1f / Math.pow(10, (double) leftB[1].length()) * 60);
            newData += leftB[0] + "\'" + second + "\'\'";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            newData += number2mins;
        }
        return newData;
    }


    /**
     * The host must implement ActivityFragmentCallBack, or the cast fails and a ClassCastException
     * with a new message is thrown.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (DataFragment.ActivityFragmentCallBack) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so no view code may run after this.
        mUnbinder.unbind();
    }
}
