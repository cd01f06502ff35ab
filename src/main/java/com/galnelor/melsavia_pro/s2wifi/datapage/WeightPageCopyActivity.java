/*
 * Shows one user's weight history as a line chart, with a list of seven body-composition rows
 * below it: BMI, body fat, muscle, water, bone, visceral fat and basal metabolism. The rows
 * describe whichever chart point the chart reports. onCreate binds the views, registers with
 * EventBus and calls initView. initView requests scale data from a timestamp 30 days back, sets up
 * the list and calls showData, which loads the stored TB_Weight rows through LitePal into the
 * chart. Each chart callback runs initData, which rebuilds dataList in place from the matching
 * record and the user's profile, then refreshes the adapter. EventBus events re-run these steps or
 * show and hide the notice about data that belongs to no user.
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
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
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
import com.library.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class WeightPageCopyActivity extends BaseActivity2 {
    /**
     * Created on the first tap of any row's info area and reused for every later tap.
     */
    S2PopWindow popWindow;
    @BindView(R.id.line_chart_view)
    WeightLineLayout lineChartView;
    @BindView(R.id.scale_wifi_weight)
    TextView scaleWifiWeight;
    @BindView(R.id.scale_wifi_time)
    TextView scaleWifiTime;
    @BindView(R.id.weight_list_view)
    RecyclerView weightListView;
    @BindView(R.id.scale_wifi_unit)
    TextView scaleWifiUnit;
    @BindView(R.id.user_goal_txt)
    TextView goalTxt;
    @BindView(R.id.no_data_weight)
    ImageView noDataWeight;
    @BindView(R.id.not_belong_to_data)
    TextView notBelongToData;
    @BindView(R.id.delete_weight_data)
    ImageView deleteWeightData;
    @BindView(R.id.not_belong_to_layout)
    RelativeLayout notBelongToLayout;
    MyAdapter adapter;
    /**
     * The user currently shown. It is written only by setUid() inside showData. The chart
     * callback, the empty-data path and runable all read it.
     */
    long uid;
    /**
     * The adapter's backing list. initData clears and refills this same list object, so the
     * adapter keeps seeing it without being rebuilt.
     */
    List<WeightDetailBean> dataList = new ArrayList<>();
    View view;
    /**
     * Chart points built by showData. They are cleared and refilled on every showData call.
     */
    List<WeightLineChartView.Data> datas = new ArrayList<>();
    HttpRetrofitUtil util;
    /**
     * MAC of the scale linked to the current account. initView computes it, and event actions 12
     * and 5 reuse it.
     */
    String mac;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Kept in a field because initData posts and cancels runable on this view.
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_weight_page, null);
        setContentView(view);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy. Events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        util = new HttpRetrofitUtil(mContext);
        // Runs before initView, and therefore before any WeightDataUtils rating in initData.
        WeightDataUtils.initBodyFatData();
        setLeftBackTo();
        initView(UserConfig.getInstance().getNewUID());
    }

    /**
     * Rebuilds the seven rows for the record whose time_stamp equals time exactly. If no record
     * matches, for example time 0 from the empty-chart path, every reading stays 0 but all seven
     * rows are still added and rated. It also schedules an older-data download when scaleWeight
     * equals the weight of the user's oldest record.
     */
    private void initData(long uid, float scaleWeight, long time) {
        //判断是否是最早一条数据
        TB_Weight tw = DataSupport.where("uid=? ", String.valueOf(uid)).order("time_stamp asc").findFirst(TB_Weight.class);
        if (tw != null && tw.getsWeight() != null) {
            // Compares the selected weight with the oldest record's weight string after parsing it
            // with Float.parseFloat. It does not compare timestamps.
            if (scaleWeight == Float.parseFloat(tw.getsWeight())) {
                // Removing the pending runnable first means repeated matches within one second
                // lead to a single download.
                view.removeCallbacks(runable);
                view.postDelayed(runable, 1000);
            }
        }
        dataList.clear();
        TB_Weight tb_weight = DataSupport.where("uid=? and time_stamp =?", String.valueOf(uid), String.valueOf(time)).order("time_stamp desc").findFirst(TB_Weight.class);
        TB_WeightUser personal = DataSupport.where("uid=?", String.valueOf(uid)).findFirst(TB_WeightUser.class);
        // Defaults used when the user has no TB_WeightUser row: height 170, age 26, sex 1.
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
            // Age uses calendar years only, plus one. A birth year 30 years before the current
            // year gives 31, whatever the birth month.
            age = year - mYear + 1;
            sex = personal.getGender();
        }
        //bmi
        double bmi = 0;
        // Every reading starts at zero, so the rows can still be built when no record matches
        // time.
        double bodyFat = 0;
        double muscle = 0;
        double water = 0;
        double weight = 0;
        double bone = 0;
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
        // dataType 1 to 7 is the row kind that onBindItem switches on. The order rows are added
        // here also matches the positions 0 to 6 that the popup messages use.
        bean1.setDataType(1);
        dataList.add(bean1);
        // Every rating call returns an array. Index 0 becomes statue, which onBindItem turns into
        // bar colours. Index 1 becomes standard, which is the bar's progress.
        int[] bmiArray = WeightDataUtils.bmi(bmi);
        bean1.setStatue(bmiArray[0]);
        bean1.setStandard(bmiArray[1]);
        bean1.setValue(String.format(Locale.US, "%.1f", bmi));


        //脂肪
        WeightDetailBean bean2 = new WeightDetailBean();
        bean2.setDataType(2);
        int[] bodyfatArray = WeightDataUtils.bodyfat(age, sex, bodyFat);
        bean2.setStatue(bodyfatArray[0]);
        bean2.setStandard(bodyfatArray[1]);
        bean2.setValue(String.format(Locale.US, "%.1f", bodyFat));
        dataList.add(bean2);

        //肌肉
        WeightDetailBean bean3 = new WeightDetailBean();
        bean3.setDataType(3);
        int[] muscleArray = WeightDataUtils.muscle(sex, height, muscle);
        bean3.setStatue(muscleArray[0]);
        bean3.setStandard(muscleArray[1]);
        // Locale.US forces a dot as the decimal separator, so the Float.parseFloat calls in
        // onBindItem can read this text back. For example, 23.456 becomes "23.5".
        bean3.setValue(String.format(Locale.US, "%.1f", muscle));
        dataList.add(bean3);

        //水分
        WeightDetailBean bean4 = new WeightDetailBean();
        bean4.setDataType(4);
        int[] waterArray = WeightDataUtils.water(sex, water);
        bean4.setStatue(waterArray[0]);
        bean4.setStandard(waterArray[1]);
        bean4.setValue(String.format(Locale.US, "%.1f", water));
        dataList.add(bean4);

        //骨骼
        WeightDetailBean bean5 = new WeightDetailBean();
        bean5.setDataType(5);
        int[] boneArray = WeightDataUtils.boneKg(sex, weight, bone);
        bean5.setStatue(boneArray[0]);
        bean5.setStandard(boneArray[1]);
        bean5.setValue(String.format(Locale.US, "%.1f", bone));
        dataList.add(bean5);

        //内脏
        WeightDetailBean bean6 = new WeightDetailBean();
        bean6.setDataType(6);
        int[] vfalArray = WeightDataUtils.vfal(vfal);
        bean6.setStatue(vfalArray[0]);
        bean6.setStandard(vfalArray[1]);
        // vfal and bmr are ints, so these two rows show no decimals.
        bean6.setValue(String.valueOf(vfal));
        dataList.add(bean6);

        //基础代谢
        WeightDetailBean bean7 = new WeightDetailBean();
        bean7.setDataType(7);
        int[] bmrArray = WeightDataUtils.bmr(sex, age, bmr);
        bean7.setStatue(bmrArray[0]);
        bean7.setStandard(bmrArray[1]);
        bean7.setValue(String.valueOf(bmr));
        dataList.add(bean7);
        // A single refresh after all seven rows are in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the title bar, list adapter and chart listener, then loads uid's data. It runs from
     * onCreate, and again for event action 8 with another uid.
     */
    private void initView(long uid) {
        setTitleBarRightDrawable(R.drawable.title_select);
        // The MAC always comes from the current account's uid, not from the uid argument.
        mac = S2WifiUtils.wifiScaleMac(UserConfig.getInstance().getNewUID());
        DateUtil dateUtil = new DateUtil(new Date());
        dateUtil.addDay(-30);
        util.getWifiScaleData(dateUtil.getTimestamp(), mac, 1);
        setTitleBarBackgroundColor(R.color.wifi_scale_high_1);
        // Both the layout manager and the adapter are replaced each time initView runs.
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        weightListView.setLayoutManager(layoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Draws the list in a software layer on API 11 and above.
            weightListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.device_bgk_item));
        paint.setAntiAlias(true);
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
        // The adapter is given dataList itself, so initData's in-place changes appear after
        // notifyDataSetChanged.
        adapter = new MyAdapter(mContext, dataList, R.layout.layout_weight_detail_data);
        weightListView.setAdapter(adapter);
        showData(uid);
        // The chart reports a selected point here, and null points are ignored. The update is
        // posted to the root view, so the texts and initData run on a later main-thread pass.
        lineChartView.setListener(new WeightLineLayout.Listener() {
            @Override
            public void data(final WeightLineChartView.Data data) {
                if (data != null) {
                    getRootView().post(new Runnable() {
                        @Override
                        public void run() {
                            scaleWifiWeight.setText(String.valueOf(UnitUtil.weight2Eunit(data.getValue())));
                            scaleWifiTime.setText(data.getKey());
                            // getUid() is read when the runnable runs, so it uses the uid most
                            // recently set by showData.
                            initData(getUid(), data.getValue(), data.getTime());
                        }
                    });
                }
            }
        });
        setCenterLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WifiUserListActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        // A goal line is shown only for the current account. The stored target is rounded, so 65.6
        // becomes 66. A target of 0 means none is set, and both the chart and the goal text are
        // left unchanged.
        if (uid == UserConfig.getInstance().getNewUID()) {
            float target = UserConfig.getInstance().getTargetWeight2();
            if (target != 0) {
                try {
                    int targetWe = Math.round(target);
                    lineChartView.targetWeight(targetWe);
                    goalTxt.setText(getString(R.string.scale_wifi_weight_goal) + ": " + targetWe);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Users other than the current account get the fixed value 1000 in place of a goal,
            // and goalTxt is not changed.
            lineChartView.targetWeight(1000);
        }
    }

    /**
     * Sets uid, the title and the chart points for that user. When the user has no stored weight
     * rows, it requests a download from 19 days back.
     */
    private void showData(long uid) {
        setUid(uid);
        datas.clear();
        // findLast takes the most recently stored profile row for this uid.
        TB_WeightUser user = DataSupport.where("uid=?", String.valueOf(uid)).findLast(TB_WeightUser.class);
        if (user != null) {
            setTitleText(user.getName());
        } else {
            // Fallback: reads the current account's profile, not the uid argument's. If it has a
            // nickname, it is copied into a TB_WeightUser row so later lookups find it.
            TB_UserProfile info = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_UserProfile.class);
            if (info != null && info != null && !TextUtils.isEmpty(info.getNickname())) {
                TB_WeightUser u = new TB_WeightUser();
                u.setUid(info.getUid());
                int sex = 1;
                // Gender mapping: a profile gender of 2 becomes 0, and any other value becomes 1.
                if (info.getGender() == 2) {
                    sex = 0;
                } else {
                    sex = 1;
                }
                u.setGender(sex);
                u.setHeight(info.getHeight());
                u.setBirthday(info.getBirthday());
                u.setName(info.getNickname());
                // saveOrUpdate with the uid condition updates an existing row or inserts a new
                // one.
                u.saveOrUpdate("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()));
                setTitleText(info.getNickname());
            }
        }
        List<TB_Weight> weights = DataSupport.where("uid=?", String.valueOf(uid)).order("time_stamp asc").find(TB_Weight.class);
        // With nothing stored locally, this asks for data from 19 days before today, with mode 2.
        // It uses a new HttpRetrofitUtil built without a context.
        if (weights.size() == 0) {
            DateUtil date = new DateUtil();
            date.addDay(-19);
            HttpRetrofitUtil util = new HttpRetrofitUtil();
            util.downloadScaleData(uid, date.getSyyyyMMddDate(), 2);
        }

        // Rows with a null weight string or a null address are skipped. The rest are parsed with
        // Float.parseFloat.
        for (TB_Weight value : weights) {
            if (value.getsWeight() == null) {
                continue;
            }
            if (value.getAddress() == null) {
                continue;
            }
            float fWeight = Float.parseFloat(value.getsWeight());
            DateUtil date = new DateUtil(new Date(value.getTime_stamp()));
            // The label is the record's date in MMdd_HHmm form. setTime keeps the raw timestamp so
            // initData can match it exactly.
            WeightLineChartView.Data data = new WeightLineChartView.Data(date.getMMdd_HHmmDate(), fWeight);
            data.setTime(value.getTime_stamp());
            datas.add(data);
        }
        // UnitUtil.unit() returning true selects the lbs label, and false selects kg.
        if (UnitUtil.unit()) {
            scaleWifiUnit.setText(R.string.unit_lbs);
        } else {
            scaleWifiUnit.setText(R.string.unit_kg);
        }
        // Posted 50 ms later on the chart view. With no points, the chart and readings are hidden
        // and initData(uid, 0, 0) fills the rows with zeros. With points, the chart is filled, and
        // the rows are filled when the chart reports a point through the listener.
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

    /**
     * Finds the user's oldest stored record and requests data starting 19 days before it, with
     * mode 1. initData posts this only after finding a non-null oldest record, and that happens on
     * the main thread.
     */
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            TB_Weight tw = DataSupport.where("uid=? ", String.valueOf(uid)).order("time_stamp asc").findFirst(TB_Weight.class);
            long time = tw.getTime_stamp();
            DateUtil date = new DateUtil();
            date.setTimestamp(time);
            date.addDay(-19);
            util.downloadScaleData(uid, date.getSyyyyMMddDate(), 1);
        }
    };

    /**
     * Accepts exactly twelve hex digits with no separators, because matches() must cover the whole
     * string. "A1B2C3D4E5F6" passes, and "A1:B2:C3:D4:E5:F6" fails. The {2}+ groups are possessive
     * and still take exactly two digits each.
     */
    private boolean checkQrBluetoothFormat(String qrCode) {
        String bluetoothRegex = "[a-fA-F0-9]{2}+" +
                "[a-fA-F0-9]{2}+" +
                "[a-fA-F0-9]{2}+" +
                "[a-fA-F0-9]{2}+" +
                "[a-fA-F0-9]{2}+" +
                "[a-fA-F0-9]{2}";
        return qrCode.matches(bluetoothRegex);
    }


    /**
     * The row's views, filled by the generated binding through ButterKnife.bind(this, view).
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
            return new ViewHolder(view);
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, final int position, WeightDetailBean bean) {
            super.onBindItem(holder, position, bean);
            if (holder instanceof ViewHolder) {
                int standard = bean.getStatue();
                // Statuses 101, 102 and 103 each pick a reached/unreached colour pair. Any other
                // status leaves the bar with whatever colours the recycled view last had.
                switch (standard) {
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
                    default:
                        break;
                }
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
                    case 3:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.muscle);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_4);
                        // Parses the "%.1f" text from initData, passes it through
                        // UnitUtil.weight2Eunit, then picks the format string by unit. Row type 5
                        // below does the same.
                        float value = Float.parseFloat(bean.getValue());
                        value = UnitUtil.weight2Eunit(value);
                        if (UnitUtil.unit()) {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_15), String.valueOf(value)));
                        } else {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_13), String.valueOf(value)));
                        }
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.moisture_3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_5);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_12), String.valueOf(bean.getValue())));
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.skeleton_3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_6);
                        float value1 = Float.parseFloat(bean.getValue());
                        value1 = UnitUtil.weight2Eunit(value1);
                        if (UnitUtil.unit()) {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_15), String.valueOf(value1)));
                        } else {
                            ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_13), String.valueOf(value1)));
                        }
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                    // Row types 1 and 6 show the bare value and leave the unit text's visibility
                    // as it is.
                    case 6:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.visceral_fat);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_7);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.valueOf(bean.getValue()));
                        break;
                    case 7:
                        ((ViewHolder) holder).weightDetailImg.setBackgroundResource(R.mipmap.kcal_3x);
                        ((ViewHolder) holder).weightDetailText.setText(R.string.scale_wifi_title_8);
                        ((ViewHolder) holder).weightDetailUnitText.setText(String.format(getString(R.string.scale_wifi_title_14), String.valueOf(bean.getValue())));
                        ((ViewHolder) holder).weightDetailUnitText.setVisibility(View.VISIBLE);
                        break;
                }
                ((ViewHolder) holder).weightNumberPro.setProgress(bean.getStandard());
                ((ViewHolder) holder).weightNumberPro.setSuffix(String.valueOf(bean.getValue()));
                ((ViewHolder) holder).scaleValueInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popWindow == null) {
                            popWindow = new S2PopWindow(mContext);
                        }
                        popWindow.show();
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

    /**
     * Dispatches on the event's action code. Action 8 reloads the page for the Long uid in the
     * event. Action 9 shows a count of data that belongs to no user, and 0 hides that notice.
     * Action 11 hides the notice. Action 12 re-requests data. Action 5 re-requests data and
     * reloads the current account. Action 13 reloads the current account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventbusFinish event) {
        if (event.getAction() == 8) {
            Object obj = event.getData();
            initView((Long) obj);
        } else if (event.getAction() == 9) {
            notBelongToLayout.setVisibility(View.VISIBLE);
            // The event data is unboxed as an int. The notice is made visible first and hidden
            // again if the count is 0. The text is set in both cases.
            int obj = (int) event.getData();
            if (obj == 0) {
                notBelongToLayout.setVisibility(View.GONE);
            }
            notBelongToData.setText(String.format(getString(R.string.scale_wifi_data_belong_to_5), String.valueOf(obj)));
        } else if (event.getAction() == 10) {
        } else if (event.getAction() == 11) {
            notBelongToLayout.setVisibility(View.GONE);
        } else if (event.getAction() == 12) {
            DateUtil dateUtil = new DateUtil(new Date());
            dateUtil.addDay(-30);
            // Same 30-day request as initView, but with mode 2.
            util.getWifiScaleData(dateUtil.getTimestamp(), mac, 2);
        } else if (event.getAction() == 5) {
            DateUtil dateUtil = new DateUtil(new Date());
            dateUtil.addDay(-30);
            util.getWifiScaleData(dateUtil.getTimestamp(), mac, 2);
            showData(UserConfig.getInstance().getNewUID());
        } else if (event.getAction() == 13) {
            KLog.i("===WifiScale_Not_BelongTo_WeightPage===========================================");
            showData(UserConfig.getInstance().getNewUID());
        }
    }


    @OnClick({R.id.delete_weight_data, R.id.not_belong_to_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_weight_data:
                // The delete icon only hides the notice. It removes no stored data.
                notBelongToLayout.setVisibility(View.GONE);
                break;
            case R.id.not_belong_to_data:
                startActivity(new Intent(this, WeightDataNotBelongToActivity.class));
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
        // Matches the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
