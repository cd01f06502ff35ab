/*
 * Shows a user's weight history from the local LitePal database as a line chart, with a seven-row
 * list of body-composition readings for the chart point the user picks. onCreate binds the views,
 * registers with EventBus, builds the HTTP helper and calls initView. initView requests recent
 * scale data, sets up the list adapter and calls showData to load the chart. Picking a point calls
 * initData, which rebuilds the list from the matching TB_Weight row and schedules a download of
 * older records. The uid field is shared by showData, the chart callback and the runnable, and
 * EventBus events can re-run initView or refresh the banner for unassigned records.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Context;
import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2BleWeight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.s2wifi.S2PopWindow;
import com.galnelor.melsavia_pro.s2wifi.S2WifiUtils;
import com.galnelor.melsavia_pro.s2wifi.WrapContentLinearLayoutManager;
import com.galnelor.melsavia_pro.s2wifi.bean.ComViewHolder;
import com.galnelor.melsavia_pro.s2wifi.bean.CommonRecyAdapter;
import com.galnelor.melsavia_pro.s2wifi.bean.WeightDetailBean;
import com.galnelor.melsavia_pro.s2wifi.data.UnitUtil;
import com.galnelor.melsavia_pro.s2wifi.data.WeightDataUtils;
import com.galnelor.melsavia_pro.s2wifi.view.NumberProgressBar;
import com.galnelor.melsavia_pro.s2wifi.view.WeightLineChartView;
import com.galnelor.melsavia_pro.s2wifi.view.WeightLineLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class WeightPageActivity extends BaseActivity2 {
    /**
     * Holds the seven rows built by initData for data types 1 to 7. It is passed to the adapter in
     * initView and is only cleared and refilled in place, followed by notifyDataSetChanged.
     */
    List<WeightDetailBean> dataList = new ArrayList<>();
    /**
     * Chart points rebuilt by showData in ascending time order, one for each stored weight that
     * has both a weight string and an address.
     */
    List<WeightLineChartView.Data> datas = new ArrayList<>();
    @BindView(R.id.not_belong_to_data)
    TextView notBelongToData;
    @BindView(R.id.delete_weight_data)
    ImageView deleteWeightData;
    @BindView(R.id.not_belong_to_layout)
    RelativeLayout notBelongToLayout;

    @BindView(R.id.line_chart_view)
    WeightLineLayout lineChartView;
    @BindView(R.id.scale_wifi_weight)
    TextView scaleWifiWeight;
    @BindView(R.id.scale_wifi_time)
    TextView scaleWifiTime;
    @BindView(R.id.scale_wifi_unit)
    TextView scaleWifiUnit;
    @BindView(R.id.weight_list_view)
    RecyclerView weightListView;
    View view;
    String mac;

    @BindView(R.id.user_goal_txt)
    TextView goalTxt;
    /**
     * User whose data is shown. showData sets it, and the chart callback and the delayed runnable
     * read it.
     */
    long uid;
    S2PopWindow popWindow;

    @BindView(R.id.no_data_weight)
    ImageView noDataWeight;
    /**
     * Finds this user's oldest stored TB_Weight and requests server data starting 30 days before
     * its time stamp. Nothing is requested when the user has no stored weights.
     */
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            TB_Weight tw = DataSupport.where("uid=? ", String.valueOf(uid)).order("time_stamp asc").findFirst(TB_Weight.class);
            if (tw != null) {
                long time = tw.getTime_stamp();
                DateUtil date = new DateUtil();
                date.setTimestamp(time);
                date.addDay(-30);
                util.downloadScaleData(uid, date.getSyyyyMMddDate(), 2);
            }
        }
    };
    MyAdapter adapter;
    HttpRetrofitUtil util;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The inflated root is kept in a field because initData uses it to post and cancel the
        // delayed download runnable.
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_weight_page, null);
        setContentView(view);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods run only
        // while the activity exists.
        EventBus.getDefault().register(this);
        util = new HttpRetrofitUtil(mContext);
        WeightDataUtils.initBodyFatData();
        setLeftBackTo();
        // Opens on the logged-in user. The action 8 event calls initView again with the uid it
        // carries.
        initView(UserConfig.getInstance().getNewUID());

        uploadWeight();
    }

    /**
     * Sends every locally stored weight whose upload column is not 1 in a single batch. When none
     * are pending, no request is made.
     */
    private void uploadWeight() {
        List<TB_Weight> uploadList = DataSupport.where("upload!=1").find(TB_Weight.class);
        if (uploadList != null && uploadList.size() > 0) {
            HttpRetrofitUtil.uploadMyWeight(uploadList);
        }
    }

    /**
     * Rebuilds the seven body-composition rows for the reading whose time_stamp equals time
     * exactly. The values come from that TB_Weight row, or stay 0 when no row matches, as with the
     * (0, 0) call for an empty history.
     */
    private void initData(long uid, float currentWeight, long time) {
        // Cancelling before posting keeps only one pending download when points are picked
        // quickly, and it runs one second after the last pick.
        view.removeCallbacks(runable);
        view.postDelayed(runable, 1000);
        dataList.clear();
        TB_Weight tb_weight = DataSupport.where("uid=? and time_stamp =?", String.valueOf(uid), String.valueOf(time))
                .order("time_stamp desc").findFirst(TB_Weight.class);
        TB_WeightUser personal = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_WeightUser.class);
        // These defaults apply when the user has no TB_WeightUser profile: height 170, age 26 and
        // sex 1.
        float height = 170;
        int age = 26;
        int sex = 1;
        if (personal != null) {

            height = personal.getHeight();
            Date date = DateUtil.String2Date("yyyy-MM-dd", personal.getBirthday());
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            calendar.setTime(date);
            int mYear = calendar.get(Calendar.YEAR);
            // Age counts calendar years plus one and ignores month and day. A current year 40
            // years after the birth year gives 41.
            age = year - mYear + 1;
            sex = personal.getGender();
        }
        // Every reading defaults to 0, so a missing record still yields seven rows that show 0.0
        // or 0.
        double bmi = 0, bodyFat = 0, muscle = 0, water = 0, weight = 0, bone = 0;
        int vfal = 0;
        int bmr = 0;
        if (tb_weight != null) {
            bmi = tb_weight.getHtBMI();
            bodyFat = tb_weight.getHtBodyfatPercentage();
            muscle = tb_weight.getHtMuscleKg();
            water = tb_weight.getHtWaterPercentage();
            weight = tb_weight.getWeight();
            bone = tb_weight.getHtBoneKg();
            vfal = tb_weight.getHtVFAL();
            bmr = tb_weight.getHtBMR();
        }
        WeightDetailBean bean1 = new WeightDetailBean();
        bean1.setDataType(1);
        dataList.add(bean1);
        // Each WeightDataUtils call returns a pair. Index 0 is the status code the adapter
        // compares with 101, 102 and 103 to pick bar colours, and index 1 is the bar progress.
        int[] bmiArray = WeightDataUtils.bmi(bmi);
        bean1.setStatue(bmiArray[0]);
        bean1.setStandard(bmiArray[1]);
        // Locale.US keeps a dot as the decimal separator, which rows 3 and 5 need because the
        // adapter passes this string to Float.parseFloat. For example, 22.456 becomes "22.5".
        bean1.setValue(String.format(Locale.US, "%.1f", bmi));

        WeightDetailBean bean2 = new WeightDetailBean();
        bean2.setDataType(2);
        int[] bodyfatArray = WeightDataUtils.bodyfat(age, sex, bodyFat);
        bean2.setStatue(bodyfatArray[0]);
        bean2.setStandard(bodyfatArray[1]);
        bean2.setValue(String.format(Locale.US, "%.1f", bodyFat));
        dataList.add(bean2);

        WeightDetailBean bean3 = new WeightDetailBean();
        bean3.setDataType(3);
        int[] muscleArray = WeightDataUtils.muscle(sex, height, muscle);
        bean3.setStatue(muscleArray[0]);
        bean3.setStandard(muscleArray[1]);
        bean3.setValue(String.format(Locale.US, "%.1f", muscle));
        dataList.add(bean3);

        WeightDetailBean bean4 = new WeightDetailBean();
        bean4.setDataType(4);
        int[] waterArray = WeightDataUtils.water(sex, water);
        bean4.setStatue(waterArray[0]);
        bean4.setStandard(waterArray[1]);
        bean4.setValue(String.format(Locale.US, "%.1f", water));
        dataList.add(bean4);

        WeightDetailBean bean5 = new WeightDetailBean();
        bean5.setDataType(5);
        int[] boneArray = WeightDataUtils.boneKg(sex, weight, bone);
        bean5.setStatue(boneArray[0]);
        bean5.setStandard(boneArray[1]);
        bean5.setValue(String.format(Locale.US, "%.1f", bone));
        dataList.add(bean5);

        WeightDetailBean bean6 = new WeightDetailBean();
        bean6.setDataType(6);
        int[] vfalArray = WeightDataUtils.vfal(vfal);
        bean6.setStatue(vfalArray[0]);
        bean6.setStandard(vfalArray[1]);
        // Visceral fat level and BMR are ints, so they are stored without a decimal part.
        bean6.setValue(String.valueOf(vfal));
        dataList.add(bean6);

        WeightDetailBean bean7 = new WeightDetailBean();
        bean7.setDataType(7);
        int[] bmrArray = WeightDataUtils.bmr(sex, age, bmr);
        bean7.setStatue(bmrArray[0]);
        bean7.setStandard(bmrArray[1]);
        bean7.setValue(String.valueOf(bmr));
        dataList.add(bean7);


        // Redraws the list from the refilled dataList.
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets up the screen for uid: title bar, a request for the last 30 days from the logged-in
     * user's wifi scale, the list adapter, the chart, the chart-point listener and the goal line.
     * Calling it again, as the action 8 event does, creates a new adapter and a new listener over
     * the same dataList.
     */
    private void initView(long uid) {
        setTitleBarRightDrawable(R.drawable.title_select);

        mac = S2WifiUtils.wifiScaleMac(UserConfig.getInstance().getNewUID());
        DateUtil dateUtil = new DateUtil(new Date());
        dateUtil.addDay(-30);
        util.getWifiScaleData(dateUtil.getTimestamp(), mac, 1);
        setTitleBarBackgroundColor(R.color.wifi_scale_high_1);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        weightListView.setLayoutManager(layoutManager);
        // setLayerType exists only from API 11, so older devices skip the software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            weightListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.device_bgk_item));
        paint.setAntiAlias(true);
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

        // The adapter must exist before showData, because showData's delayed block calls
        // adapter.notifyDataSetChanged.
        adapter = new MyAdapter(mContext, dataList, R.layout.layout_weight_detail_data);
        weightListView.setAdapter(adapter);
        showData(uid);

        lineChartView.setListener(new WeightLineLayout.Listener() {
            @Override
            public void data(final WeightLineChartView.Data data) {
                if (data != null) {
                    // Posting to the root view makes the labels and the list update on the UI
                    // thread.
                    getRootView().post(new Runnable() {
                        @Override
                        public void run() {
                            // The label shows the value converted to the display unit, while
                            // initData receives the chart value as stored.
                            scaleWifiWeight.setText(String.valueOf(UnitUtil.weight2Eunit(data.getValue())));
                            scaleWifiTime.setText(data.getKey());
                            // The point's time selects the TB_Weight row in initData. It matches
                            // because showData sets it from the row's own time_stamp with setTime.
                            initData(getUid(), data.getValue(), data.getTime());
                        }
                    });

                }
            }
        });

        setCenterLayoutClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Tapping the title opens WifiUserListActivity with the extra "type" set to 3.
                Intent intent = new Intent(mContext, WifiUserListActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        // A goal is shown only for the logged-in user. A target of 0 returns here, after the
        // unassigned-data banner is updated.
        if (uid == UserConfig.getInstance().getNewUID()) {
            float target = UserConfig.getInstance().getTargetWeight2();
            if (target == 0) {
                showPlace();
                return;
            }
            try {
                // The goal is rounded to a whole number for both the chart line and the label, so
                // 65.5 becomes 66.
                int targetWe = Math.round(target);
                lineChartView.targetWeight(targetWe);
                goalTxt.setText(getString(R.string.scale_wifi_weight_goal) + ": " + targetWe);
                goalTxt.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Other users get a hidden goal label, and the chart is given 1000 as its target.
            goalTxt.setVisibility(View.INVISIBLE);
            lineChartView.targetWeight(1000);
        }
        showPlace();
    }

    private void showData(long uid) {
        // Records uid first so that the delayed block below and later chart picks use it.
        setUid(uid);
        datas.clear();
        // findLast takes the most recently stored profile when several share the uid.
        TB_WeightUser user = DataSupport.where("uid=?", String.valueOf(uid)).findLast(TB_WeightUser.class);
        if (user != null) {
            setTitleText(user.getName());
        } else {
            // With no weight profile, the logged-in user's account profile is copied into a
            // TB_WeightUser and saved, so the next call finds it. Gender 2 maps to 0, and any
            // other value maps to 1.
            TB_UserProfile info = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()))
                    .findFirst(TB_UserProfile.class);
            if (info != null && info != null && !TextUtils.isEmpty(info.getNickname())) {
                TB_WeightUser u1 = new TB_WeightUser();
                u1.setUid(info.getUid());
                u1.setGender(info.getGender() == 2 ? 0 : 1);
                u1.setHeight(info.getHeight());
                u1.setBirthday(info.getBirthday());
                u1.setName(info.getNickname());
                u1.saveOrUpdate("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()));
                setTitleText(info.getNickname());
            }
        }
        List<TB_Weight> weights = DataSupport.where("uid=?", String.valueOf(uid)).order("time_stamp asc").find(TB_Weight.class);
        // With no local weights, a download starting 19 days back is requested through a new
        // HttpRetrofitUtil. This call still ends in the empty state, because datas stays empty.
        if (weights.size() == 0) {
            DateUtil date = new DateUtil();
            date.addDay(-19);
            HttpRetrofitUtil util = new HttpRetrofitUtil();
            util.downloadScaleData(uid, date.getSyyyyMMddDate(), 2);
        }
        for (TB_Weight value : weights) {
            // Rows missing a weight string or an address are left off the chart. A weight string
            // that is not a number makes parseFloat throw.
            if (value.getsWeight() == null) {
                continue;
            }

            if (value.getAddress() == null) {
                continue;
            }
            float fWeight = Float.parseFloat(value.getsWeight());
            // Each point is labelled with the reading's month, day, hour and minute, and carries
            // the raw time stamp that initData later matches on.
            DateUtil date = new DateUtil(value.getTime_stamp(), true);
            WeightLineChartView.Data data = new WeightLineChartView.Data(date.getMMdd_HHmmDate(), fWeight);
            data.setTime(value.getTime_stamp());
            datas.add(data);

        }


        // UnitUtil.unit() returning true selects pounds, and false selects kilograms.
        if (UnitUtil.unit()) {
            scaleWifiUnit.setText(R.string.unit_lbs);
        } else {
            scaleWifiUnit.setText(R.string.unit_kg);
        }
        // Runs 50 ms later on the chart view. With no points, the no-data image replaces the
        // chart, the labels show "--", and initData(uid, 0, 0) fills the list with zeros.
        // Otherwise the chart receives the points and the list is redrawn.
        lineChartView.postDelayed(() -> {
            if (datas.size() == 0) {
                noDataWeight.setVisibility(View.VISIBLE);
                lineChartView.setVisibility(View.GONE);
                scaleWifiWeight.setText("--");
                scaleWifiTime.setText("--");
                scaleWifiWeight.setVisibility(View.INVISIBLE);
                scaleWifiTime.setVisibility(View.INVISIBLE);
                scaleWifiUnit.setVisibility(View.INVISIBLE);
                initData(getUid(), 0, 0);
            } else {
                scaleWifiWeight.setVisibility(View.VISIBLE);
                scaleWifiTime.setVisibility(View.VISIBLE);
                noDataWeight.setVisibility(View.GONE);
                lineChartView.setVisibility(View.VISIBLE);
                scaleWifiUnit.setVisibility(View.VISIBLE);
                lineChartView.setDatas(datas);
                adapter.notifyDataSetChanged();
                lineChartView.setBackgroundResource(0);
            }
        }, 50);
    }


    private boolean checkQrBluetoothFormat(String qrCode) {

        // Passes only for exactly twelve hex digits in six two-digit groups with no separators,
        // because matches tests the whole string. "A1B2C3D4E5F6" passes, while "A1:B2:C3:D4:E5:F6"
        // fails.
        boolean fill = qrCode.matches("[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}");
        return fill;
    }

    public void showPlace() {

        // Counts every TB_S2BleWeight row in the table, regardless of user.
        int num = DataSupport.count(TB_S2BleWeight.class);
        // The banner is updated only when the layout has been bound. It is hidden when the count
        // is 0 and shown otherwise.
        if (notBelongToLayout != null) {
            notBelongToData.setText(String.format(getString(R.string.scale_wifi_data_belong_to_5), String.valueOf(num)));
            if (num == 0) {
                notBelongToLayout.setVisibility(View.GONE);
            } else {
                notBelongToLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs on the main thread after each WeightAddEvent to refresh the count in the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddNoWeight(WeightAddEvent event) {
        showPlace();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventbusFinish event) {
        // Action 8 carries a Long uid, and initView is re-run for that user. A payload of any
        // other type fails the cast.
        if (event.getAction() == 8) {
            Object obj = event.getData();
            initView((Long) obj);
        }
    }

    @OnClick({R.id.delete_weight_data, R.id.not_belong_to_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_weight_data:
                // Dismissing only hides the banner. The next showPlace call shows it again while
                // the count is above 0.
                notBelongToLayout.setVisibility(View.GONE);
                break;
            case R.id.not_belong_to_data:
                startActivity(new Intent(this, S2bleWeightNotBelongActivity.class));
                break;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row views for one body-composition entry. The constructor fills the fields through the
     * generated ViewBinding.
     */
    static class ViewHolder extends ComViewHolder {
        @BindView(R.id.weight_detail_img)
        ImageView weightDetailImg;
        @BindView(R.id.weight_detail_text)
        TextView weightDetailText;
        @BindView(R.id.weight_number_pro)
        NumberProgressBar weightNumberPro;
        @BindView(R.id.weight_detail_unit_text)
        TextView weightDetailUnitText;
        @BindView(R.id.scale_value_info)
        RelativeLayout scaleValueInfo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Binds WeightDetailBean rows to ViewHolder rows. As an inner class it uses the activity's
     * resources, mContext and popWindow.
     */
    class MyAdapter extends CommonRecyAdapter<WeightDetailBean> {
        private Context context;

        public MyAdapter(Context context, List<WeightDetailBean> dataList, int layoutId) {
            super(context, dataList, layoutId);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected ComViewHolder setComViewHolder(View view, int viewType) {
            // Every row uses the same ViewHolder, whatever the viewType.
            return new ViewHolder(view);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, int position, WeightDetailBean bean) {
            // Any status other than 101 to 103 leaves the bar colours set by whichever row last
            // used this recycled holder.
            super.onBindItem(holder, position, bean);
            if (holder instanceof ViewHolder) {
                // 101 = low, 102 = normal, 103 = high
                switch (bean.getStatue()) {
                    case 101:
                        ((ViewHolder) holder).weightNumberPro.setReachedBarColor(getResources().getColor(R.color.wifi_scale_low));
                        ((ViewHolder) holder).weightNumberPro.setUnreachedBarColor(getResources().getColor(R.color.wifi_scale_low_1));
                        break;
                    case 102:
                        ((ViewHolder) holder).weightNumberPro.setReachedBarColor(getResources().getColor(R.color.wifi_scale_normal));
                        ((ViewHolder) holder).weightNumberPro.setUnreachedBarColor(getResources().getColor(R.color.wifi_scale_normal_1));
                        break;
                    case 103:
                        ((ViewHolder) holder).weightNumberPro.setReachedBarColor(getResources().getColor(R.color.wifi_scale_high));
                        ((ViewHolder) holder).weightNumberPro.setUnreachedBarColor(getResources().getColor(R.color.wifi_scale_high_2));
                        break;
                }

                // The data type picks the icon, title and value text. Types 1 and 6 show the raw
                // value, types 2 and 4 use format scale_wifi_title_12, types 3 and 5 convert
                // kilograms to the display unit, and type 7 uses scale_wifi_title_14.
                switch (bean.getDataType()) {
                    case 1:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.bmi3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_2);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.valueOf(bean.getValue()));
                        break;
                    case 2:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.bodyfat3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_3);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_12), String.valueOf(bean.getValue())));
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    case 3: {
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.muscle);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_4);
                        // The string was written with Locale.US, so parseFloat reads it in any
                        // device locale.
                        float muscleValue = Float.parseFloat(bean.getValue());
                        muscleValue = UnitUtil.weight2Eunit(muscleValue);
                        // Pounds use format scale_wifi_title_15, and kilograms use
                        // scale_wifi_title_13.
                        if (UnitUtil.unit()) {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_15), String.valueOf(muscleValue)));
                        } else {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_13), String.valueOf(muscleValue)));
                        }
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 5:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.skeleton_3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_6);
                        //bean.getValue()单位为kg
                        float value = Float.parseFloat(bean.getValue());
                        value = UnitUtil.weight2Eunit(value);
                        if (UnitUtil.unit()) {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_15), String.valueOf(value)));
                        } else {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_13), String.valueOf(value)));
                        }
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.visceral_fat);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_7);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.valueOf(bean.getValue()));
                        break;
                    case 4:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.moisture_3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_5);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_12), String.valueOf(bean.getValue())));
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.kcal_3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_8);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_14), String.valueOf(bean.getValue())));
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                ((ViewHolder) holder).weightNumberPro.setProgress(bean.getStandard());
                ((ViewHolder) holder).weightNumberPro.setSuffix(String.valueOf(bean.getValue()));

                ((ViewHolder) holder).scaleValueInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is created on the first tap and then reused by every row.
                        if (popWindow == null) {
                            popWindow = new S2PopWindow(mContext);
                        }
                        popWindow.show();
                        // List positions 0 to 6 match data types 1 to 7, because initData adds the
                        // beans in that order. Each position gets its own message.
                        switch (position) {
                            case 0:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_1));
                                break;
                            case 1:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_2));
                                break;
                            case 2:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_3));
                                break;
                            case 3:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_4));
                                break;
                            case 4:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_5));
                                break;
                            case 5:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_6));
                                break;
                            case 6:
                                popWindow.setMessage(getString(R.string.scale_message_to_user_7));
                                break;
                        }
                    }
                });

            }
        }
    }

}
