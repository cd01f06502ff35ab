/*
 * Builds a table of splits for one workout segment and shows it in a RecyclerView through
 * RunBaseDataAdapter. initData queries records from SportBiz using the uid, time range and type
 * supplied by the host through ActivityFragmentCallBack, an interface that ChartFragment also
 * relies on. A first pass turns each record's distance into a per-unit time and a list of unit
 * steps held in a PaceBean. A second pass walks those steps across records, emitting one
 * DataFragmentBean of time and distance each time 1000 units are reached, plus one final row for
 * the remainder. onAttach must run before onCreateView, because initData reads the callback.
 */
package com.galnelor.melsavia_pro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.activity.RunActivity;
import com.galnelor.melsavia_pro.history.sportdetails.SportBiz;
import com.galnelor.melsavia_pro.history.sportdetails.adapter.RunBaseDataAdapter;
import com.galnelor.melsavia_pro.history.view.DlineView.DataTimeUtils;
import com.galnelor.melsavia_pro.moldel.DataFragmentBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends Fragment {
    /**
     * Host activity, cast in onAttach; it supplies the query range and type.
     */
    private ActivityFragmentCallBack mCallback;

    private View mLayout;
    @BindView(R.id.tv_distance_tag)
    TextView tvDistanceTag;  // 距离
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;  // 距离值 单位
    @BindView(R.id.tv_pace_tag)
    TextView tvPaceTag;// 配速
    @BindView(R.id.tv_speed_tag)
    TextView tvSpeedTag;// 速度
    @BindView(R.id.rlv_datas)
    RecyclerView rlvDatas;

    @BindView(R.id.tv_pace_unit)//配速单位
            TextView tvPaceUnit;
    @BindView(R.id.tv_speed_unit)//速度单位
            TextView tvSpeedUnit;

    private Unbinder mUnbinder;
    private RunActivity mActivity;
    private List<TB_v3_sport_data> datas = new ArrayList<TB_v3_sport_data>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.layout_data_fragment, null);
        mUnbinder = ButterKnife.bind(this, mLayout);
        mActivity = (RunActivity) getActivity();

        initData();
        return mLayout;
    }

    private void initData() {

        long mStartTime = mCallback.getStartTime();
        long mEndTime = mCallback.getEndTime();

        KLog.e(mStartTime + " " + mEndTime);
        // The start and end are multiplied by 1000 before formatting for the log.
        KLog.e(DataTimeUtils.getyyyyMMddHHmm(mStartTime * 1000) + " " + DataTimeUtils.getyyyyMMddHHmm(mEndTime * 1000));

        // Profile unit 2 swaps the distance, speed and pace labels to miles; the values themselves
        // are unchanged.
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            tvDistanceUnit.setText("mi");
            tvSpeedUnit.setText("(mi/h)");
            tvPaceUnit.setText("(min/mi)");

        }
        //{时间戳，距离,速度}
        List<TB_61_data> data_olds = SportBiz.get61SportByTime(UserConfig.getInstance().getNewUID(), mStartTime, mEndTime, mCallback.getType());

        List<DataFragment.PaceBean> list_pace = new ArrayList<DataFragment.PaceBean>();

        float allKM = 0;
        for (TB_61_data data : data_olds) {
            PaceBean paceBean = new PaceBean();
            // A per-unit time of 0 marks a zero-distance record; the second pass counts such a
            // record as 60 with no distance.
            if (data.getDistance() == 0)
                paceBean.time_s_one = 0;
            else
                paceBean.time_s_one = (60f / data.getDistance());
            paceBean.list_m_count = new ArrayList<Float>();
            // The cast truncates, so distance 200.5 adds 200 entries of 1 and then 0.5 as the last
            // entry, which is also stored in time_s_last.
            int one_km_count = (int) data.getDistance();  //个数
            float last_km = data.getDistance() - one_km_count;  //多余的值
            for (int i = 0; i < one_km_count; i++) {
                paceBean.list_m_count.add(1f);
            }
            if (last_km != 0) {
                KLog.e("多余小数部分 " + data.getDistance() + "  > " + last_km);
                paceBean.list_m_count.add(last_km);
                paceBean.time_s_last = last_km;
            }
            KLog.e(" " + paceBean + " " + data);
            allKM += data.getDistance();
            list_pace.add(paceBean);
        }


        KLog.e("size " + data_olds.size() + "  sum km " + allKM + " ");


        float lala = 0, time_s = 0;
        List<DataFragmentBean> datas = new ArrayList<DataFragmentBean>();

        // Each step adds the per-unit time, and a fractional last entry adds only that fraction of
        // it; for example 0.5 times 0.3 adds 0.15.
        for (PaceBean paceBean : list_pace) {
            if (paceBean.time_s_one == 0)
                time_s += 60;
            for (int i = 0; i < paceBean.list_m_count.size(); i++) {
                if (i == paceBean.list_m_count.size() - 1 && (paceBean.time_s_last != 0)) {  //最后一位
                    time_s += (paceBean.time_s_last * paceBean.time_s_one);
                } else {
                    time_s += paceBean.time_s_one;
                }
                lala += paceBean.list_m_count.get(i);
                // Each step adds at most 1, so the truncated total cannot jump past 1000. The row
                // keeps the untruncated distance, for example 1000.5, and both totals restart at
                // 0.
                if (((int) lala) == 1000) {
                    KLog.e("1km " + lala + " time_s " + time_s);
                    datas.add(new DataFragmentBean(time_s, lala));
                    time_s = 0;
                    lala = 0;
                }
            }


        }
        KLog.e("最后剩下的km " + lala + "  " + time_s);
        // The remainder is always added, so the list has at least one row, and a (0, 0) row when
        // nothing is left over.
        datas.add(new DataFragmentBean(time_s, lala));


        RunBaseDataAdapter runBaseDataAdapter = new RunBaseDataAdapter(datas, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlvDatas.setLayoutManager(linearLayoutManager);
        rlvDatas.setAdapter(runBaseDataAdapter);

    }

    /**
     * Carries one record's data from the first pass to the second pass.
     */
    static class PaceBean {
        //每跑一米的配速  60/被除数
        float time_s_one;
        //最后不足一米的小数部分
        float time_s_last;
        /**
         * One entry of 1 for each whole unit, followed by the fractional remainder if there is
         * one.
         */
        List<Float> list_m_count;

        @Override
        public String toString() {
            return "PaceBean{" +
                    "time_s_one=" + time_s_one +
                    ", time_s_last=" + time_s_last +
                    '}';
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (ActivityFragmentCallBack) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    // Container Activity must implement this interface
    public interface ActivityFragmentCallBack {
        /**
         * Passed to the SportBiz query; ChartFragment also compares it to 136 to choose its
         * layout.
         */
        public int getType();

        /**
         * The start and end bound the SportBiz query in both fragments.
         */
        public long getStartTime();

        public long getEndTime();

    }
}
