/*
 * Shows the summary of a band workout in a fragment. onCreateView binds the views, starts the
 * MapView lifecycle, asks for the map asynchronously and fills the data panel at once.
 * showDataView reads RunActivity.instance for the time range and sport type, sums the matching
 * TB_61_data records, and derives pace, speed, stride and cadence from those sums and the sport
 * time. A profile unit of 2 switches the panel to miles, miles per hour and inches. onMapReady
 * only sets up the shared MapHelper; the host must forward resume, pause and destroy to the
 * MapView, and onDestroyView releases the bindings.
 */
package com.galnelor.melsavia_pro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.activity.RunActivity;
import com.galnelor.melsavia_pro.map.MapHelper;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.MyScrollView;
import com.galnelor.melsavia_pro.widgets.WithUnitText;

import java.util.List;

/**
 * 手环运动记录的总览：地图与时间、距离、配速、心率、步数、速度、步幅、步频、卡路里
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {

	/**
	 * The MapView needs its host to pass on lifecycle calls; this fragment passes onCreate,
	 * onResume, onPause and onDestroy.
	 */
	@BindView(R.id.map_view)
	MapView mMapView;
	@BindView(R.id.date_tv)
	TextView mDateTv;
	@BindView(R.id.time_title)
	TextView mTimeTitle;
	@BindView(R.id.time)
	MyTextView mTime;
	@BindView(R.id.cal_title)
	TextView mCalTitle;
	@BindView(R.id.cal_tv)
	WithUnitText mCalTv;
	@BindView(R.id.pace_title)
	TextView mPaceTitle;
	@BindView(R.id.pace_tv)
	WithUnitText mPaceTv;
	@BindView(R.id.heart_rate_title)
	TextView mHeartRateTitle;
	@BindView(R.id.heart_rate_tv)
	WithUnitText mHeartRateTv;
	@BindView(R.id.total_steps_title)
	TextView mTotalStepsTitle;
	@BindView(R.id.total_steps_tv)
	WithUnitText mTotalStepsTv;
	@BindView(R.id.speed_title)
	TextView mSpeedTitle;
	@BindView(R.id.speed_tv)
	WithUnitText mSpeedTv;
	@BindView(R.id.stride_title)
	TextView mStrideTitle;
	@BindView(R.id.stride_tv)
	WithUnitText mStrideTv;
	@BindView(R.id.rate_title)
	TextView mRateTitle;
	@BindView(R.id.rate_tv)
	WithUnitText mRateTv;
	@BindView(R.id.total_scl)
	MyScrollView mTotalScl;
	@BindView(R.id.distance_tv)
	WithUnitText mDistanceTv;
	@BindView(R.id.data_gl)
	GridLayout mDataGl;
	@BindView(R.id.pace_rl)
	RelativeLayout mPaceRl;
	@BindView(R.id.heart_rate_rl)
	RelativeLayout mHeartRateRl;
	@BindView(R.id.steps_rl)
	RelativeLayout mStepsRl;
	@BindView(R.id.speed_rl)
	RelativeLayout mSpeedRl;
	@BindView(R.id.stride_rl)
	RelativeLayout mStrideRl;
	@BindView(R.id.rate_rl)
	RelativeLayout mRateRl;

	/**
	 * 手环的GPS(0x62)轨迹没有可读的坐标，地图只显示区域，无需等待
	 */
	public boolean is62Ok = true;

	/**
	 * Kept from onCreateView so onDestroyView can clear every bound view field.
	 */
	private Unbinder mUnbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the XML root's layout attributes are not resolved against
		// container.
		View layout = inflater.inflate(R.layout.layout_map_fragment, null);
		mUnbinder = ButterKnife.bind(this, layout);
		// onCreate must reach the MapView before getMapAsync; the map later arrives in onMapReady.
		mMapView.onCreate(savedInstanceState);
		mMapView.getMapAsync(this);
		// Runs at once and reads RunActivity.instance, so that activity must already exist when
		// the view is built.
		showDataView();
		return layout;
	}

	/**
	 * Aggregates the workout's records, then writes every value field; each derived value shows
	 * "--" when its divisor would be zero.
	 */
	public void showDataView() {
		RunActivity run = RunActivity.instance;
		List<TB_61_data> datas = DataUtil.getSport61Data(run.getStartTime(), run.getEndTime(), run.sport_type, true);
		float distance = 0;//米
		float calorie = 0;
		int steps = 0;
		// Only records with a positive average heart rate are counted, so zero readings do not
		// pull the mean down.
		int heartSum = 0, heartNum = 0;
		for (TB_61_data data : datas) {
			distance += data.getDistance();
			calorie += data.getCalorie();
			steps += data.getStep();
			// Example: bpm values 0, 120 and 130 give heartSum 250 and heartNum 2, and the panel
			// shows 125 (integer division).
			if (data.getAvg_bpm() > 0) {
				heartSum += data.getAvg_bpm();
				heartNum++;
			}
		}
		// Unit 2 selects imperial units; any other value keeps kilometres and centimetres.
		boolean isEnglish = UserConfig.getInstance().getProfileUnit() == 2;
		// unitDis is in kilometres or miles, while distance stays in metres for the stride
		// calculation.
		float unitDis = isEnglish ? Utils.meterToMile(distance) : distance / 1000f;
		int sportTime = run.getSportTime();

		mDateTv.setText(new DateUtil(run.getStartTime(), true).getHHmmssDate() + " - " + new DateUtil(run.getEndTime(), true).getHHmmssDate());
		// Splits sportTime into hours, minutes and seconds: 3725 gives 1, 2 and 5, and each part
		// goes through Utils.getTimeString_OD.
		mTime.setText(Utils.getTimeString_OD(sportTime / 3600) + ":" + Utils.getTimeString_OD(sportTime % 3600 / 60) + ":" + Utils.getTimeString_OD(sportTime % 60));
		mDistanceTv.setNumTv("" + Utils.doubleToFloat(2, unitDis));
		mDistanceTv.setUnitTv(getString(isEnglish ? R.string.distance_unit_mi : R.string.distance_unit));
		mCalTv.setNumTv("" + Utils.doubleToFloat(1, calorie));
		// Guards both divisions. Example: 1800 s over 5 km gives pace 360, shown as 6'0'', and
		// speed 5 / 0.5 = 10.0.
		if (unitDis > 0 && sportTime > 0) {
			int pace = (int) (sportTime / unitDis);
			// Seconds are not padded, so a pace of 365 shows as 6'5''.
			mPaceTv.setNumTv(pace / 60 + "'" + pace % 60 + "''");
			mSpeedTv.setNumTv("" + Utils.doubleToFloat(1, unitDis / (sportTime / 3600f)));
		} else {
			mPaceTv.setNumTv("--");
			mSpeedTv.setNumTv("--");
		}
		// Only the imperial labels are set here; in metric mode the speed and stride units keep
		// whatever the layout defines.
		if (isEnglish) {
			mSpeedTv.setUnitTv(getString(R.string.unit_mi_per_hour));
			mStrideTv.setUnitTv(getString(R.string.unit_in));
		}
		mHeartRateTv.setNumTv(heartNum > 0 ? "" + heartSum / heartNum : "--");
		if (steps > 0) {
			// Stride in whole centimetres: 4000 m * 100 / 5000 steps = 80 cm, truncated.
			int stride = (int) (distance * 100 / steps);//厘米
			mTotalStepsTv.setNumTv("" + steps);
			mStrideTv.setNumTv(isEnglish ? Utils.cmToIn(String.valueOf(stride)) : "" + stride);
			// Cadence in steps per minute: 5000 steps in 1800 s gives 166 (truncated).
			mRateTv.setNumTv(sportTime > 0 ? "" + (int) (steps * 60f / sportTime) : "--");
		} else {
			mTotalStepsTv.setNumTv("--");
			mStrideTv.setNumTv("--");
			mRateTv.setNumTv("--");
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Only configures the shared MapHelper with zoom 15 and a normal map type; nothing is
		// drawn on it here.
		MapHelper.getInstance(getActivity()).setMap(googleMap).zoomTo(15).setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mMapView.onDestroy();
		mUnbinder.unbind();
	}
}
