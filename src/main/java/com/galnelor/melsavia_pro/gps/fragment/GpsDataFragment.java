/*
 * Splits one recorded GPS run into per-kilometre segments and lists them in a RecyclerView.
 * onAttach stores the host as an ActivityFragmentCallBack. onCreateView binds the views and calls
 * initData, which loads the current user's TB_location rows for GpsRunActivity.instance.startTime
 * in time order. It then walks consecutive points, summing distances, and emits one
 * DataFragmentBean per completed 1000 m plus one final partial segment. The list goes to a
 * RunBaseDataAdapter, and ButterKnife bindings are released in onDestroyView.
 */
package com.galnelor.melsavia_pro.gps.fragment;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.activity.GpsRunActivity;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.history.sportdetails.adapter.RunBaseDataAdapter;
import com.galnelor.melsavia_pro.history.view.DlineView.DataTimeUtils;
import com.galnelor.melsavia_pro.moldel.DataFragmentBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 进行跑步相关的数据展示
 */

public class GpsDataFragment extends Fragment {

    private View mLayout;

    private GpsRunActivity mActivity;

	/**
	 * Assigned in onAttach, which Android runs before onCreateView, so initData can dereference it
	 * without a null check.
	 */
	private ActivityFragmentCallBack mCallback;
	
	@BindView(R.id.rlv_datas)
	RecyclerView rlvDatas;
    @BindView(R.id.tv_distance_tag)
	TextView tvDistanceTag;
    @BindView(R.id.tv_distance_unit)
	TextView tvDistanceUnit;
    @BindView(R.id.tv_pace_tag)
	TextView tvPaceTag;
    @BindView(R.id.tv_speed_tag)
	TextView tvSpeedTag;
    @BindView(R.id.tv_pace_unit)
	TextView tvPaceUnit;
    @BindView(R.id.tv_speed_unit)
	TextView tvSpeedUnit;

	private Unbinder mUnbinder;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.layout_data_fragment, null);
		mUnbinder = ButterKnife.bind(this, mLayout);
		mActivity = (GpsRunActivity) getActivity();
		initData();
		return mLayout;
	}

	private void initData() {
        // These start and end times, read from the host, are multiplied by 1000 before formatting,
        // so they are seconds; here they are only logged.
        long start_time = mCallback.getStartTime();
        long end_time = mCallback.getEndTime();

        KLog.e(start_time+" "+end_time);
		KLog.e(DataTimeUtils.getyyyyMMddHHmm(1000 *start_time) + " " + DataTimeUtils.getyyyyMMddHHmm(1000 *end_time));
        // Profile unit 2 switches only the unit labels to miles; the segment split below still
        // cuts at 1000 metres.
        if(UserConfig.getInstance().getProfileUnit() == 2){
            tvDistanceUnit.setText("mi");
            tvSpeedUnit.setText("(mi/h)");
            tvPaceUnit.setText("(min/mi)");
        }
		long uid = UserConfig.getInstance().getNewUID();
		List<TB_location> locations = DataSupport.where("uid=? and time_id=?",uid + "",GpsRunActivity.instance.startTime + "")
				.order("time asc")
				.find(TB_location.class);
		List<DataFragmentBean> mData = new ArrayList<>();
		// At least two points are needed to form a distance, so with zero or one point mData stays
		// empty and the list shows nothing.
		if (locations.size() > 1){

		    //计算gps总距离
            float add_dis = 0;
            // The segment clock starts from the first row's time_id, the same run key the query
            // filters on.
            long add_time = locations.get(0).getTime_id();

            for (int i = 0; i < locations.size(); i++) {
                if (i < 1)
                    continue; //如果是第一个，dis=0，不算
                //公式：Location.distanceBetween(lat1, lng1, lat2, lng2, re);
                float[] dis = new float[1];
                // Writes the metres between the previous and current point into dis[0].
                Location.distanceBetween(locations.get(i - 1).getLat(),
                        locations.get(i - 1).getLon(),
                        locations.get(i).getLat(),
                        locations.get(i).getLon(),
                        dis);
                Log.d("jisuangs","计算出gpstime:"+"距离: "+dis[0]);

                //进行拆分在add_distance小于1000，并且dis大于等于1000
                if(dis[0]+add_dis>=1000){
                    //进行累加一公里数据
                    float subtraction_one_km = dis[0]+add_dis-1000;
                    // Worked example: carried add_dis 900 m, step 200 m, points 40 apart; the
                    // overshoot is 100 m, so sub_time = 40 * 100 / 200 = 20, placing the kilometre
                    // mark 20 before the current point.
                    int subtraction_one_km_earn_time = (int)(locations.get(i).getTime() - locations.get(i - 1).getTime());
                    int sub_time = (int) (subtraction_one_km_earn_time*subtraction_one_km/dis[0]);
                    // The bean's time runs from add_time to the interpolated kilometre mark;
                    // Math.abs keeps it non-negative.
                    mData.add(new DataFragmentBean(Math.abs((locations.get(i).getTime()-add_time)-sub_time),1000f));
                    Log.d("jisuangs","计算出gpstime:"+add_time+" - "+add_dis+" - "+locations.get(i).getTime()+" - "+sub_time+" - "+(locations.get(i).getTime()-add_time-sub_time));
                    // The next segment starts at the interpolated mark, and the overshoot metres
                    // carry into it.
                    add_time = locations.get(i).getTime()-sub_time;
                    add_dis = subtraction_one_km;
                }else {
                    add_dis = add_dis + dis[0];
                }

                // On the last point, a leftover distance under 100 m is dropped rather than shown
                // as a short segment.
                if (i == locations.size() - 1) {
                    //如果是最后一个点
                    //这个item的距离要超过100m才算
                    if (add_dis >= 100) {
                        mData.add(new DataFragmentBean(locations.get(i).getTime()-add_time,add_dis));
                    }
                }
            }
        }

		RunBaseDataAdapter runBaseDataAdapter = new RunBaseDataAdapter(mData,getActivity());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		rlvDatas.setLayoutManager(linearLayoutManager);
		rlvDatas.setAdapter(runBaseDataAdapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields so they do not outlive the fragment's view.
		mUnbinder.unbind();
	}
    
    /**
     * 用来向Activity进行传值的回调函数
     */
    public interface ActivityFragmentCallBack {
        long getEndTime();
        long getStartTime();
        int getType();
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
    
    /**
     * toString prints only the two time fields and leaves out list_m_count.
     */
    static class PaceBean{
    	float time_s_one;
    	float time_s_last;
    	List<Float> list_m_count;
		@Override
		public String toString() {
			return "PaceBean{time_s_one=" + time_s_one + ", time_s_last="
					+ time_s_last + "}";
		}
    }
}
