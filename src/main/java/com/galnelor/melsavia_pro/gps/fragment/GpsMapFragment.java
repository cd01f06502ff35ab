/*
 * Shows a finished GPS activity as a route on a Google Map beside a panel of summary figures.
 * onCreateView binds the views, requests the map asynchronously, and fills the figures from
 * GpsRunActivity.instance.history. When onMapReady has configured the shared MapHelper and the
 * activity reports isOk, showMap loads the run's TB_location rows, draws them as one line and
 * refreshes the figures. Steps and stride are estimated from the user's height, and profile unit 2
 * switches the display to miles and inches. The MapView receives the fragment's lifecycle
 * callbacks, and a runnable imports hex lines from a local file into the 62-data table.
 */
package com.galnelor.melsavia_pro.gps.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.biz.TB_62_data_biz;
import com.galnelor.melsavia_pro.gps.activity.GpsRunActivity;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.gps.data.TB_location_history;
import com.galnelor.melsavia_pro.gps.util.GpsUtil;
import com.galnelor.melsavia_pro.map.MapHelper;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.ble_data.LongitudeAndLatitude;
import com.galnelor.melsavia_pro.util.ByteUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.MyScrollView;
import com.galnelor.melsavia_pro.widgets.WithUnitText;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.litepal.crud.DataSupport;

public class GpsMapFragment extends Fragment implements OnMapReadyCallback {

	private LoadingDialog mLoadingDialog = null;
	private View mLayout;

	private GoogleMap mMap;
	private UiSettings mUiSettings;

	private GpsRunActivity mActivity;

	private long uid;

	/**
	 * Static and replaced on every onCreateView; it posts to the main looper so the file import
	 * can dismiss the activity's dialog on the UI thread.
	 */
	private static Handler mHandler = null;
	private ExecutorService mExecutor;
	private String[] mMonthArrSimple;
	/**
	 * Forms part of the file name that file62ToSqlRunnable looks for.
	 */
	private String date = "";

	private Unbinder mUnbinder;

	@BindView(R.id.total_scl)
	MyScrollView mTotalScl;
	// 显示地图需要的对象
	@BindView(R.id.map_view)
	MapView mMapView;
	@BindView(R.id.time_title)
	TextView mTimeTitle;
	@BindView(R.id.time)
	MyTextView mTime;
	@BindView(R.id.distance_tv)
	WithUnitText mDistanceTv;
	@BindView(R.id.pace_title)
	TextView mPaceTitle;
	@BindView(R.id.pace_tv)
	WithUnitText mPaceTv;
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
	@BindView(R.id.total_steps_title)
	TextView mTotalStepsTitle;
	@BindView(R.id.total_steps_tv)
	WithUnitText mTotalStepsTv;
	@BindView(R.id.cal_title)
	TextView mCalTitle;
	@BindView(R.id.cal_tv)
	WithUnitText mCalTv;
	@BindView(R.id.heart_rate_title)
	TextView mHeartRateTitle;
	@BindView(R.id.heart_rate_tv)
	WithUnitText mHeartRateTv;
	@BindView(R.id.date_tv)
	TextView mDateTv;

	private int mStep;
	private int mActivity_time;
	/**
	 * mDistance holds kilometres passed through GpsUtil.doubleToFloat, while totalDis keeps the
	 * raw metres used for pace and speed.
	 */
	private float mDistance;

	private int mAvg_bpm;
	private float totalDis;

	PolylineOptions polyine;
	List<PolylineOptions> polyines = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.gps_map_fragment,null);
		mUnbinder = ButterKnife.bind(this, mLayout);
		mActivity = (GpsRunActivity) getActivity();

		// Without Google services it only shows a toast and carries on building the view.
		if(!MapHelper.getInstance(mActivity).isSupportGoogleServer(mActivity.getApplicationContext())){
			Toast.makeText(mActivity, R.string.google_server_tip, Toast.LENGTH_SHORT).show();
		}
		uid = UserConfig.getInstance().getNewUID();
		mHandler = new Handler(Looper.getMainLooper());
		// The GoogleMap arrives later in onMapReady; mMap is null until then, so showMap must not
		// run before isReady is true.
		mMapView.getMapAsync(this);
		mMapView.onCreate(savedInstanceState);
		// Fills the figures at once, so they appear even before the map is ready.
		initView();
		return mLayout;
	}

	private void initPross() {
		mLoadingDialog = new LoadingDialog(getContext());
		mLoadingDialog.show();
	}

	private void initView() {
		showDataView();
	}

	List<TB_location> locations;
	public void showMap(){
		mMap.clear();
		// No order clause here, so points are drawn in the order the database returns them.
		locations = DataSupport.where("uid=? and time_id=?",uid + "",GpsRunActivity.instance.startTime + "").find(TB_location.class);
		Log.d("testgps","查询条件:"+uid + " - " + GpsRunActivity.instance.startTime+" "+locations.size());
		if(locations.size() > 0){
			List<LongitudeAndLatitude> list = new ArrayList<LongitudeAndLatitude>();
			for (int i = 0; i < locations.size(); i++) {
				Log.d("testgps","坐标:"+locations.get(i).getLat()+" - "+locations.get(i).getLon());
				LongitudeAndLatitude longitudeAndLatitude = new LongitudeAndLatitude();
				longitudeAndLatitude.setLatitude(locations.get(i).getLat());
				longitudeAndLatitude.setLongitude(locations.get(i).getLon());
				list.add(longitudeAndLatitude);
				if (i == 0||locations.get(i).getPause_type()!=locations.get(i-1).getPause_type()) {
				}
				if (i == locations.size()-1) {
				}
			}

			// Posting to the MapView's queue runs the drawing on the UI thread after the current
			// work finishes.
			mMapView.post(new Runnable() {
				@Override
				public void run() {
					MapHelper.getInstance().drawSingleLine(MapHelper.getInstance().gnssDataToFloatLatLng(list));
				}
			});
		}
		showDataView();
	}

	public void showDataView() {
		// With no history set, nothing is updated and the views keep their layout defaults.
		if (GpsRunActivity.instance.history!=null) {
			TB_UserProfile pro = DataSupport.where("uid=?", uid + "").findFirst(TB_UserProfile.class);
			// Stride estimate in centimetres is 0.45 times height, e.g. height 170 gives 76;
			// without a profile, or outside 35 to 135, it falls back to 72.
			int bufu = 0;
			if(pro != null)
				bufu = (int) (pro.getHeight() * 0.45f);
			if (bufu < 35 || bufu > 135){
				bufu = 72;
			}

			TB_location_history history2 = GpsRunActivity.instance.history;
			DateUtil stDate = new DateUtil(history2.getTime_id(),true);
			DateUtil etDate = new DateUtil(history2.getEnd_time(),true);
			String sdStr = stDate.getHHmmssDate();
			String edStr = etDate.getHHmmssDate();

			mDistance = GpsUtil.doubleToFloat(1, (float) (history2.getDistance() / 1000f));
			totalDis = (float) history2.getDistance();
			if(UserConfig.getInstance().getProfileUnit() != 2){
				mDistanceTv.setNumTv(""+mDistance);
				mDistanceTv.setUnitTv(getString(R.string.distance_unit));
			}else {
				mDistanceTv.setNumTv(""+GpsUtil.doubleToFloat(1, Utils.kmToMile(mDistance)));
				mDistanceTv.setUnitTv(getString(R.string.distance_unit_mi));
				mSpeedTv.setUnitTv(getString(R.string.unit_mi_per_hour));
				mStrideTv.setUnitTv(getString(R.string.unit_in));
			}
			mDateTv.setText(""+sdStr+" - "+edStr);
			// A stored duration of zero or less falls back to end time minus start time.
			mActivity_time = history2.getTime();
			if(mActivity_time <= 0){
				mActivity_time = (int) (history2.getEnd_time() - history2.getTime_id());
			}
			// Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
			int hours = mActivity_time/3600;
			int mins = (mActivity_time - hours*3600)/60;
			int seconds = mActivity_time%60;
			mTime.setText(getString(R.string.time_hh_mm, Utils.getTimeString_OD(mActivity_time / 60), Utils.getTimeString_OD(mActivity_time % 60)));
			// This hours:minutes:seconds text replaces the text set on the previous line.
			mTime.setText(Utils.getTimeString_OD(hours)+":"+Utils.getTimeString_OD(mins)+":"+Utils.getTimeString_OD(seconds));
			mCalTv.setNumTv(""+GpsUtil.doubleToFloat(1, history2.getCalorie()));
			// Pace and speed divide by the distance, so a zero distance shows "--" instead.
			if (totalDis > 0) {
				mPaceTv.setNumTv(getPaceStr());
				mSpeedTv.setNumTv("" + getSpeed());
			} else {
				mPaceTv.setNumTv("--");
				mSpeedTv.setNumTv("--");
			}
			mHeartRateTv.setNumTv("--");	//平均心率
			// Example: a 5000 m run with stride 76 + 13 = 89 gives 500000 / 89 = 5617 steps, and
			// over 1800 seconds a cadence of 5617 / 1800 * 60 = 187 per minute.
			if(GpsRunActivity.instance.sport_type ==  0 || GpsRunActivity.instance.sport_type == 2){	//如果跑步类型为跑步 或者 健走 就算此项
				if(GpsRunActivity.instance.sport_type ==  0){	//如果是跑步
					bufu += 13;	//则步距加13
				}
				int buShu = (int)(history2.getDistance()*100/bufu);
				mTotalStepsTv.setNumTv(""+buShu);	//总步数
				if(UserConfig.getInstance().getProfileUnit() != 2){
					mStrideTv.setNumTv(""+bufu);	//平均步距
				}else {
					mStrideTv.setNumTv(""+Utils.cmToIn(String.valueOf(bufu)));
				}
				mRateTv.setNumTv(""+(int)(buShu*1.0f/mActivity_time*60f));	//平均步频
			}else {
				mTotalStepsTv.setNumTv("--");	//总步数
				mStrideTv.setNumTv("--");	//平均步距
				mRateTv.setNumTv("--");	//平均步频
			}
		}
	}

	private String getPaceStr() {
		String strPace = "--";
		if (totalDis > 0) {
			if(UserConfig.getInstance().getProfileUnit() != 2){
				// Seconds per kilometre: 1800 s over 5000 m gives 360, shown as 6'0'' because the
				// seconds are not zero-padded.
				int pace = (int) (mActivity_time / (totalDis / 1000f));
				strPace = pace/60+"'"+ pace%60 +"''";
			}else {
				// Same calculation per mile, with the metres converted by Utils.meterToMile.
				int pace = (int) (mActivity_time / (Utils.meterToMile(totalDis)));
				strPace = pace/60+"'"+ pace%60 +"''";
			}
		}
		return strPace;
	}

	private int getStride(){
		int ret = 0;
		// A zero step count returns 0 instead of dividing; in kilometre mode, 1000 * 100 scales
		// mDistance to centimetres per step.
		if(mStep != 0){
			if(UserConfig.getInstance().getProfileUnit() != 2){
				ret = (int) (1000f*mDistance*100/mStep);
			}else {
				ret = (int) (63360f*mDistance/mStep);
			}
		}
		return ret;
	}

	private float getSpeed() {
		float speed = 0.0f;
		// Example: 5000 m in 1800 seconds gives 5 / 0.5 = 10.0 km/h; a zero duration leaves the
		// speed at 0.
		if (mActivity_time != 0) {
			if(UserConfig.getInstance().getProfileUnit() != 2){
				speed = Utils.doubleToFloat(1, (float)(totalDis / 1000f / (mActivity_time / 3600f)));
			}else {
				speed = Utils.doubleToFloat(1, (float)(Utils.meterToMile(totalDis) / (mActivity_time / 3600f)));
			}
		}
		return speed;
	}

	private void initEvent() {

	}


	@Override
	public void onStart() {
		super.onStart();
		mMapView.onStart();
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
	public void onStop() {
		super.onStop();
		mMapView.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The MapView is destroyed before unbind, while mMapView is still bound.
		mMapView.onDestroy();
		mUnbinder.unbind();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		KLog.e("testgps","onMapReady");
		mMap = googleMap;
		initEvent();
		if(googleMap == null){
			KLog.e("trace","map==null");
		}
		// Configures the MapHelper singleton that showMap later draws through, so this must run
		// before any drawing.
		MapHelper.getInstance(mActivity)
				.setMap(mMap)
				.zoomTo(15)
				.setMapType(GoogleMap.MAP_TYPE_NORMAL)
				.addTile()
				.setMapStyle(R.string.map_style)
				.setLine_color(Color.parseColor("#000000"))
				.setLineWidth(20f)
				.setStartIconRes(R.mipmap.green_dot3x)
				.setEndIconRes(R.mipmap.red_dot3x);
		// isReady is public so other code can check that mMap exists before calling showMap; here
		// the route is drawn only if the activity already reports isOk.
		isReady = true;
		if(GpsRunActivity.instance.isOk)
			showMap();
	}
	public boolean isReady = false;

	/*读取本地62文件的数据存入数据库*/
	private Runnable file62ToSqlRunnable = new Runnable() {

		@Override
		public void run() {
			// The path is built from the user id, date and sleep-device value under the external
			// storage directory.
			String filePath = Environment.getExternalStorageDirectory()+"/Melsavia/melsavia_5_0/blelog/62_data/"
					+UserConfig.getInstance().getNewUID()+"_"+date+"_"+UserConfig.getInstance().getSleepDevice()+".txt";
			LogUtil.e("trace","要寻找的62文件--path>>>>>"+filePath);
			//指向本地sd卡文件进行查看
			File file = new File(filePath);
			if(file.exists()){
				LogUtil.e("trace","本地文件夹找到62文件-->读取文件数据入数据库。。。。 "+filePath);
				BufferedReader buffereader = null;
				try {
					//读取文件数据入库
					FileReader fileReader = new FileReader(file);
					buffereader = new BufferedReader(fileReader);
					String line;
					int count = 0;
					while(( line = buffereader.readLine())!= null){
						LogUtil.e("读取62文件-->"+line);
						// Each line is parsed as hex, and each line's bytes are saved as one
						// record for the sleep device.
						byte[] datas = ByteUtil.hexToBytes(line);
						count++;
						TB_62_data_biz.getInstance().saveData(UserConfig.getInstance().getSleepDevice(), datas);
					}
					// An empty file returns here without posting the dialog dismissal.
					if(count == 0){
						LogUtil.e("此本地62文件为空:还是要去网络请求"+filePath);
						return;
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							GpsRunActivity.instance.dissDialog();
						}
					});
				} catch (FileNotFoundException e) {
					LogUtil.e("62文件FileNotFoundException-->"+filePath);
					GpsRunActivity.instance.dissDialog();
					e.printStackTrace();
				} catch (IOException e) {
					LogUtil.e("62文件IOException-->"+filePath);
					GpsRunActivity.instance.dissDialog();
					e.printStackTrace();
				} finally {
					// Closing the BufferedReader also closes the FileReader it wraps.
					if (buffereader != null) {
						try {
							buffereader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				LogUtil.e("trace","本地文件夹没找到62文件-->去网络请求");
			}
		}
	};
}
