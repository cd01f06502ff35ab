/*
 * Builds the pace and step-rate charts and their summary figures for one finished GPS run.
 * onCreateView binds the layout's views and then runs initData. initData loads the run's stored
 * fixes and walks them in time order, summing straight-line distances. It cuts them into
 * one-minute buckets, and each bucket yields a pace point and a rate point while the extremes are
 * tracked. The run's start and end times and sport type come from the static
 * GpsRunActivity.instance, and the unit setting picks kilometres or miles. number2mins turns
 * decimal minutes into a minutes-and-seconds label, and onDestroyView releases the bindings.
 */
package com.galnelor.melsavia_pro.gps.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.gps.activity.GpsRunActivity;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.history.view.DlineView.DLineChartView;
import com.galnelor.melsavia_pro.history.view.DlineView.DlineDataBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class GpsChartFragment extends Fragment {
    @BindView(R.id.tv_pace_tag)
    TextView tvPaceTag;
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
    @BindView(R.id.tv_pace_unit)
    TextView tvPaceUnit;
    @BindView(R.id.tv_speed_unit)
    TextView tvSpeedUnit;
    private View mLayout;
    private Unbinder mUnbinder;
    /**
     * Shared by every instance; US symbols make the decimal separator a dot, which number2mins
     * splits on.
     */
    static DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.layout_chart_fragment, null);
        // Binding must come before initData, which writes straight into the bound views.
        mUnbinder = ButterKnife.bind(this, mLayout);
        initData();
        return mLayout;
    }

    private void initData() {
        // Distances below are computed in meters; paces are per unitMeters, a kilometre or, in
        // imperial units, a mile.
        float unitMeters = 1000;
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            //英制的
            tvSpeedUnit.setText("(mi/h)");
            tvPaceUnit.setText("(min/mi)");
            unitMeters = 1609.344f;
        }
        TB_UserProfile user = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).findFirst(TB_UserProfile.class);
        // GpsRunActivity.instance must be set before this fragment builds its view, or this line
        // throws.
        long starttime = GpsRunActivity.instance.startTime;
        long endTime = GpsRunActivity.instance.endTime;

        List<DlineDataBean> lists = new ArrayList<>();
        List<DlineDataBean> lists_rate = new ArrayList<>();
        // Sentinel for "no pace point recorded"; the display code resets it to 0 when it is still
        // untouched.
        float minY_pace = 5 * 1000;
        float maxY_pace = 0;
        int maxY_rate = 0;
        // Counts points made from closed one-minute buckets, including zero points; the trailing
        // partial point is not counted.
        int timeNum = 0;
        // Distance in the current bucket, reset to 0 each time a bucket closes.
        float disAll = 0;
        float restDis = 0;
        float allDistance = 0;
        long uid = UserConfig.getInstance().getNewUID();
        // Fixes are keyed by the run's start time and sorted by time, so each step below sees
        // non-decreasing times.
        List<TB_location> locations = DataSupport.where("uid=? and time_id=?", uid + "", GpsRunActivity.instance.startTime + "").order("time asc").find(TB_location.class);
        if (locations.size() > 1) {
            float distance = 0;

            // Start of the current bucket, beginning at the first fix.
            long time = locations.get(0).getTime();
            for (int i = 0; i < locations.size(); i++) {
                if (i > 0) {
                    float[] results = new float[1];
                    //两点之间的直线距离,单位m
                    Location.distanceBetween(locations.get(i - 1).getLat(), locations.get(i - 1).getLon(), locations.get(i).getLat(), locations.get(i).getLon(), results);
                    distance = results[0];
                    disAll = disAll + distance;
                    allDistance = allDistance + distance;
                    //每一分钟取一个数据值
                    if (locations.get(i).getTime() - time >= 60) {
                        // Whole minutes since the bucket start: 150 s gives 2.
                        int num = (int) ((locations.get(i).getTime() - time) / 60);
                        if (num > 1) {
                            if (disAll > 0) {
                                timeNum++;
                                // Spread over the elapsed minutes: 600 m over 2 minutes gives 300
                                // m per minute.
                                disAll = disAll / num;
                                // Meters in one minute turned into minutes per km (or mile):
                                // 250 m gives 4.0 per km.
                                float pace_dis = unitMeters / disAll;
                                float pace = Utils.doubleToFloat(2, pace_dis);
                                DlineDataBean dlineDataBean = new DlineDataBean(time + 60, pace);
                                lists.add(dlineDataBean);
                                // Steps per minute at stride meters a step: 300 m gives 375.
                                DlineDataBean dlineDataBean_rate = new DlineDataBean(time + 60, (int) (disAll / stride));
                                lists_rate.add(dlineDataBean_rate);
                                if (disAll / stride > maxY_rate) {
                                    maxY_rate = (int) (disAll / stride);
                                }
                                if (pace > maxY_pace) {
                                    maxY_pace = pace;
                                }
                                // Keeps the smallest, i.e. fastest, pace, compared before
                                // rounding.
                                if (pace_dis < minY_pace) {
                                    minY_pace = pace;
                                }
                            } else {
                                timeNum++;
                                // No movement in the gap gives a zero point at this fix's time.
                                DlineDataBean dlineDataBean = new DlineDataBean(locations.get(i).getTime(), 0f);
                                lists.add(dlineDataBean);
                                DlineDataBean dlineDataBean_rate = new DlineDataBean(locations.get(i).getTime(), 0f);
                                lists_rate.add(dlineDataBean_rate);
                            }
                            // Moves the bucket start by whole minutes only, so leftover seconds
                            // carry into the next bucket: start 0 and fix at 150 s gives a new
                            // start of 120.
                            time = time + num * 60;
                            // One zero point per extra minute: a 3-minute gap gives one real point
                            // and two zero points.
                            for (int j = 1; j < num; j++) {
                                timeNum++;
                                DlineDataBean dlineDataBean = new DlineDataBean(locations.get(i).getTime(), 0f);
                                lists.add(dlineDataBean);
                                DlineDataBean dlineDataBean_rate = new DlineDataBean(locations.get(i).getTime(), 0f);
                                lists_rate.add(dlineDataBean_rate);
                            }
                        } else {
                            timeNum++;
                            // With num equal to 1, the bucket restarts at this fix's time, so 75 s
                            // and 300 m still count as one minute of 300 m.
                            time = locations.get(i).getTime();
                            if (disAll > 0) {
                                float pace_dis = unitMeters / disAll;
                                float pace = Utils.doubleToFloat(2, pace_dis);
                                DlineDataBean dlineDataBean = new DlineDataBean(locations.get(i).getTime(), pace);
                                lists.add(dlineDataBean);
                                DlineDataBean dlineDataBean_rate = new DlineDataBean(locations.get(i).getTime(), (int) (disAll / stride));
                                lists_rate.add(dlineDataBean_rate);
                                if (disAll / stride > maxY_rate) {
                                    maxY_rate = (int) (disAll / stride);
                                }
                                if (pace > maxY_pace) {
                                    maxY_pace = pace;
                                }
                                if (pace_dis < minY_pace) {
                                    minY_pace = pace;
                                }
                            } else {
                                DlineDataBean dlineDataBean = new DlineDataBean(locations.get(i).getTime(), 0f);
                                lists.add(dlineDataBean);
                                DlineDataBean dlineDataBean_rate = new DlineDataBean(locations.get(i).getTime(), 0f);
                                lists_rate.add(dlineDataBean_rate);
                            }
                        }
                        disAll = 0;
                    }
                }
                if (i == locations.size() - 1) {
                    // Keeps the raw trailing distance before any scaling, for the rate average
                    // below.
                    restDis = disAll;
                    // A trailing remainder under a minute is scaled to a per-minute figure: 100 m
                    // in 30 s counts as 200 m. None is left when the last fix started a bucket.
                    if (locations.get(i).getTime() - time < 60 && locations.get(i).getTime() - time > 0 && disAll > 0) {
                        disAll = (60 * disAll) / (locations.get(i).getTime() - time);
                        float pace = Utils.doubleToFloat(2, unitMeters / disAll);
                        DlineDataBean dlineDataBean = new DlineDataBean(time + 60, pace);
                        lists.add(dlineDataBean);
                        DlineDataBean dlineDataBean_rate = new DlineDataBean(time + 60, (int) (disAll / stride));
                        lists_rate.add(dlineDataBean_rate);
                        if (disAll / stride > maxY_rate) {
                            maxY_rate = (int) (disAll / stride);
                        }
                        if (pace > maxY_pace) {
                            maxY_pace = pace;
                        }
                    }
                }
            }
        }
        // No bucket closed, so the whole run lies within its first minute; disAll holds the
        // trailing figure, scaled per minute when the trailing step ran.
        if (timeNum == 0) {
            if (disAll > 0) {
                maxY_rate = (int) (disAll / (stride));
                minY_pace = Utils.doubleToFloat(2, (unitMeters / disAll));
                maxY_pace = minY_pace;
            }
        }
        if (allDistance <= 0) {//0的话直接不显示
            return;
        }
        dlcvPace.setReverse(true);
        // 20% headroom above the slowest pace: 6.3 gives ceil(7.56) = 8.
        dlcvPace.setMaxRealYValue((int) Math.ceil(maxY_pace * 1.2));
        dlcvPace.setShowYText(true);
        dlcvPace.setShowCorner(true);
        dlcvPace.setDatas(lists);
        // Any failure applying the font is printed and the default typeface stays.
        try {
            tvFastestValue.setTypeface(MelsaviaApplication.dincond_bold_font);
            tvPaceAvgValue.setTypeface(MelsaviaApplication.dincond_bold_font);
            tvMaxValue.setTypeface(MelsaviaApplication.dincond_bold_font);
            tvRateAvgValue.setTypeface(MelsaviaApplication.dincond_bold_font);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GpsRunActivity.instance.sport_type == 1) {
            //只显示配速
            showViewStatus(View.GONE, dlcvRate, tvMaxValue, tvRateAvgValue, tvRateAvgValue, tvRateTag, tvMaxTag, tvAvgTag, tvSpeedUnit);
            //设置配速
            if (minY_pace == 5 * 1000) {
                // No pace point was recorded, so the fastest pace shows as 0.
                minY_pace = 0;
            }
            showValueFormat(minY_pace, tvFastestValue);
            // Elapsed seconds per km (or mile): 1500 s over 5000 m gives 300 per km, shown as 5'0''.
            int aver = (int) ((GpsRunActivity.instance.endTime - GpsRunActivity.instance.startTime) / (allDistance / unitMeters));
            // A non-positive average leaves the text as it was.
            if (aver > 0) {
                tvPaceAvgValue.setText(aver / 60 + "'" + aver % 60 + "''");
            }
        } else {
            showViewStatus(View.VISIBLE, dlcvRate, tvMaxValue, tvRateAvgValue, tvRateAvgValue, tvRateTag, tvMaxTag, tvAvgTag, tvSpeedUnit);
            // Truncated, not rounded up: a top rate of 375 gives 450.
            dlcvRate.setMaxRealYValue((int) (maxY_rate * 1.2));
            dlcvRate.setShowYText(true);
            dlcvRate.setShowCorner(true);
            dlcvPace.setShowmins(true);
            Log.d("jisuangs", new Gson().toJson(lists_rate));
            dlcvRate.setDatas(lists_rate);
            if (minY_pace == 5 * 1000) {
                minY_pace = 0;
            }
            showValueFormat(minY_pace, tvFastestValue);
            int aver = (int) ((GpsRunActivity.instance.endTime - GpsRunActivity.instance.startTime) / (allDistance / unitMeters));
            if (aver > 0) {
                tvPaceAvgValue.setText(aver / 60 + "'" + aver % 60 + "''");
            }
            tvMaxValue.setText(maxY_rate + "");
            if (timeNum == 0) {
                // With no bucket closed, the whole distance in steps is shown.
                tvRateAvgValue.setText((int) (allDistance / stride) + "");
            } else {
                // Divides by the number of minute points. The trailing remainder under a minute
                // is left out.
                tvRateAvgValue.setText((int) ((allDistance - restDis) / timeNum / stride) + "");
            }
        }
    }

    /**
     * Sets every given view to the same visibility; a view passed twice is simply set twice.
     */
    private void showViewStatus(int visiable, View... views) {
        for (View view : views) {
            view.setVisibility(visiable);
        }
    }

    /**
     * Any exception from the formatting is printed, and the text stays unchanged.
     */
    public void showValueFormat(float minY_pace, TextView tvFastestValue) {
        try {
            tvFastestValue.setText(number2mins(minY_pace));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns decimal minutes into minutes and seconds: 4.25 becomes "4.25", and its fraction 25
     * over 100 times 60 gives 15, so the result is 4'15''. The seconds are truncated.
     */
    public static String number2mins(float f) {
        String mins = "";
        try {
            // Rounds to two decimals first, so the fraction part always has two digits.
            String a = decimalFormat.format(f);
            String[] strings = a.split("\\.");
            int after = Integer.parseInt(strings[1]);
            int min = (int) (after * 1.0f / Math.pow(10, strings[1].length()) * 60);
            mins = strings[0] + "'" + min + "''";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On a parse failure the raw float text is returned instead.
            mins = f + "";
        }
        return mins;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so nothing may touch those views after this.
        mUnbinder.unbind();
    }

    /**
     * Meters per step; divides meters per minute into the step rate. It is set at construction,
     * before onCreateView runs.
     */
    private float stride = 0.8f;
}
