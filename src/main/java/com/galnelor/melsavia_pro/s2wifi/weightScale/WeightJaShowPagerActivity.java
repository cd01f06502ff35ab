/*
 * Shows a read-only history of body scale readings for the current user, one metric at a time. A
 * delayed first load, then the left and right arrows, step clickIndex through 1 to 7. For that
 * metric, loadData reads stored records, turns each into a chart point, and sets the title and
 * standard range text. When the scroll chart reports a selected point through select_data, the
 * matching stored record is looked up by timestamp and expanded into a seven-row detail list under
 * the chart, and the header shows the point's value, unit and date. Gender, height and age from
 * the user profile feed the range text and the detail ratings.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.s2wifi.weightScale.adapter.WeightDataAdapter1;
import com.galnelor.melsavia_pro.s2wifi.weightScale.bean.WeightDetailDataBean;
import com.galnelor.melsavia_pro.s2wifi.weightScale.bean.WeightShowData;
import com.galnelor.melsavia_pro.s2wifi.weightScale.util.WeightUtils;
import com.galnelor.melsavia_pro.s2wifi.weightScale.view.WeightViewScrollView;
import com.library.KLog;
import com.melsavia.blemidautumn.utils.ThreadUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 只查看用的界面
 * 查看 体重，体脂肪率，水分率，骨量，内脏脂肪等
 */
public class WeightJaShowPagerActivity extends BaseActivity2 implements WeightViewScrollView.CallBack_Select_Data {


    /**
     * Upper bound for clickIndex; the values 1 to 7 are the data types built in loadData and the
     * cases handled in normalRange.
     */
    private static final int maxClickIndex = 7;
    ListView ag_weightView;
    WeightDataAdapter1 weightDataAdapter;
    /**
     * Detail rows shown under the header; initDetailWeight clears and refills this same instance
     * before notifying the adapter that was built from it.
     */
    List<WeightDetailDataBean> datas;
    private Context context;
    /**
     * Metric currently charted. The arrow listeners keep it between 1 and maxClickIndex, and it
     * starts at 1 to match the first delayed loadData(1).
     */
    private int clickIndex = 1;
    private TextView tvWeightValue, tvContentTitle, tvValueUnit, toIdea, tv_no_data, tv_time;
    /**
     * Together with height, filled from the profile in initHeadView; with no profile they stay
     * false and 0, so normalRange uses the female tables and returns "0-0" for the weight range.
     */
    private boolean isMale;
    float height;
    /**
     * 标准范围
     */
    private TextView tvWeightRange;
    /**
     * Last point selected on the chart. It is null until select_data runs, so the ideal-weight
     * button can send null and normalRange(5) returns an empty string until then.
     */
    private WeightShowData bean;
    private ImageView leftClick, rightClick, iv_data_from;
    /**
     * 用户年龄
     */
    int age = 26;
    /**
     * 滚轮的滚动view
     */
    private WeightViewScrollView wvsWeight;
    /**
     * Default-locale formatter limited to one fraction digit in initView; used for the headline
     * value and the computed weight range.
     */
    private NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_agshow_pager);
        context = this;
        setLeftBackTo();
        setTitleBarBackgroundColor(R.color.color_29A905);
        // Must come after setContentView, because initView looks up views in that layout.
        initView();
    }

    private void initView() {
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        ag_weightView = findViewById(R.id.ag_lv_weight);
        datas = new ArrayList<>();
        // The adapter is built over the field list, which is filled later by initDetailWeight.
        weightDataAdapter = new WeightDataAdapter1(datas, this, R.layout.sport_module_item_weight_data);
        weightDataAdapter.setCallBack_dialog(new WeightDataAdapter1.CallBack_Dialog() {
            @Override
            public void onResult(String userID, String key) {

            }
        });
        ag_weightView.setAdapter(weightDataAdapter);
        // The header is added after the adapter is set, and the profile and listeners are set up
        // from inside initHeadView.
        initHeadView();
    }

    private void initHeadView() {
        View viewHead = LayoutInflater.from(this).
                inflate(R.layout.sport_module_head_weight,
                        null, false);
        wvsWeight = viewHead.findViewById(R.id.wvs_weight);
        tv_no_data = viewHead.findViewById(R.id.tv_no_data);
        tv_time = viewHead.findViewById(R.id.tv_time);
        tvWeightValue = viewHead.findViewById(R.id.tv_weight_value);
        tvContentTitle = viewHead.findViewById(R.id.weight_title_content);
        tvWeightRange = viewHead.findViewById(R.id.weight_title_range);
        leftClick = viewHead.findViewById(R.id.weight_left_click);
        rightClick = viewHead.findViewById(R.id.weight_right_click);
        tvValueUnit = viewHead.findViewById(R.id.tv_value_unit);
        toIdea = viewHead.findViewById(R.id.to_idea_activity);
        ag_weightView.addHeaderView(viewHead);
        // The profile is read by the current uid; if it is missing, the gender, height and age
        // fields keep their defaults.
        TB_UserProfile tbUserProfile = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_UserProfile.class);
        if (tbUserProfile != null) {
            if (tbUserProfile.getGender() == 1) {
                isMale = true;
            } else {
                isMale = false;
            }
            height = tbUserProfile.getHeight();
            // Age replaces the default of 26 only when a profile row exists.
            age = WeightUtils.getBirthdayAge(tbUserProfile.getBirthday());
        }
        initData();
    }

    private void initData() {
        wvsWeight.setCallBack_select_data(this);
        // The Handler is created on the UI thread during onCreate, so the first load runs there
        // 600 ms later; it passes 1 directly, matching clickIndex's start value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(1);
            }
        }, 600);
        //  左右切换
        leftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 1 a left tap returns without reloading; for example, at 3 it moves to 2
                // and reloads.
                if (clickIndex <= 1) {
                    return;
                }
                clickIndex--;
                KLog.i("---leftIndex" + clickIndex);
                loadData(clickIndex);
            }
        });
        rightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At maxClickIndex a right tap does nothing, so the index never passes 7.
                if (clickIndex >= maxClickIndex) {
                    return;
                }
                clickIndex++;
                KLog.i("---rightClick" + clickIndex);
                loadData(clickIndex);
            }
        });
        toIdea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IdealWeightActivity.class);
                // Sends the last selected point, which is null if no chart point has been selected
                // yet.
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the executor thread started in select_data and asks the server for the user's scale
     * data, starting from a date derived from the given time.
     */
    public void getWeightData(long time) {
        DateUtil dateUtil = new DateUtil(time, true);
        // Moves the start date back thirty days from the selected point before formatting it as
        // yyyyMMdd.
        dateUtil.addDay(-30);
        HttpRetrofitUtil httpUtil = new HttpRetrofitUtil();
        httpUtil.downloadScaleData(UserConfig.getInstance().getNewUID(), dateUtil.getSyyyyMMddDate(), 2)
        ;
    }

    /**
     * 显示详细的数据
     *
     * @param w
     */
    private void initDetailWeight(TB_lf_Weight w) {
        // These locals hide the fields and have different defaults: age 0, height 0 and male,
        // where the fields default to 26, unknown height and female.
        int age = 0;
        float height = 0;
        boolean isMale = true;
        TB_UserProfile userProfile = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_UserProfile.class);
        if (userProfile != null) {
            isMale = userProfile.getGender() == 1;
            height = userProfile.getHeight();
            age = WeightUtils.getBirthdayAge(userProfile.getBirthday());
        }
        // A null record returns here, after the profile query, and leaves the current detail rows
        // unchanged.
        if (w == null) {
            return;
        }

        WeightDetailDataBean dataBean, dataWeight, dataBodyFat, dataBodyWater, dataBone, dataInternalFat, dataRestingMetabolism;
        // One BMI rating feeds both the BMI row and the weight row as their second value.
        float bmi = WeightUtils.getBMIFatPercent(((float) w.getHtBMI()));
        dataBean = new WeightDetailDataBean(context, 2, bmi, (float) w.getHtBMI());
        dataWeight = new WeightDetailDataBean(this, 1, bmi, w.getWeight());

        float fat = WeightUtils.getWeightFatPercent((float) w.getHtBodyfatPercentage(), age, isMale);
        dataBodyFat = new WeightDetailDataBean(context, 3, fat, (float) w.getHtBodyfatPercentage());

        float muscle = WeightUtils.getWeightMusclePercent((float) w.getHtMuscleKg(), height, isMale);
        WeightDetailDataBean dataBodyMuscle = new WeightDetailDataBean(context, -1, muscle, (float) w.getHtMuscleKg());

        float water = WeightUtils.getWeightWatherPercent((float) w.getHtWaterPercentage(), isMale);
        dataBodyWater = new WeightDetailDataBean(context, 4, water, (float) w.getHtWaterPercentage());

        float boneKg = (float) w.getHtBoneKg();
        float weight = w.getWeight();
        // Adds half of the lean mass to the bone mass, as a share of body weight; e.g. 70 kg at 20
        // % fat with 3 kg bone gives (3 + (70 − 14) / 2) / 70 × 100 ≈ 44.3. A weight of 0 yields a
        // non-finite float, not an exception.
        float boneP = (boneKg + (weight - ((float) w.getHtBodyfatPercentage() / 100.0f) * 1.0f * weight) / 2.0f) / weight * 100.0f;
        float imgBone = WeightUtils.getWeightBonePercent(boneP, w.getWeight(), isMale);
        dataBone = new WeightDetailDataBean(context, 5, imgBone, boneP);
        float imgInternal_fat = WeightUtils.getWeightVisceral_fatPercent(w.getHtVFAL());
        dataInternalFat = new WeightDetailDataBean(context, 6, imgInternal_fat, w.getHtVFAL());
        float imgResting_metabolism = WeightUtils.getWeightMetabolismPercent(w.getHtBMR(), isMale, age);
        dataRestingMetabolism = new WeightDetailDataBean(context, 7, imgResting_metabolism, w.getHtBMR());

        // Replaces the rows in a fixed order: weight, BMI, fat, water, bone, visceral fat,
        // metabolism, which is types 1, 2, 3, 4, 5, 6, 7.
        datas.clear();
        datas.add(dataWeight);
        datas.add(dataBean);
        datas.add(dataBodyFat);
        datas.add(dataBodyWater);
        datas.add(dataBone);
        datas.add(dataInternalFat);
        datas.add(dataRestingMetabolism);
        weightDataAdapter.notifyDataSetChanged();
    }

    private void loadData(int index) {
        // The chart scale and the range text are set first, so they change even when no records
        // exist.
        int maxValue = WeightUtils.getMaxValue(index);
        String range = normalRange(index);
        tvWeightRange.setText(range);

        // Ascending time order with a limit of 800 keeps the earliest 800 records for this uid.
        List<TB_lf_Weight> tbWeights = DataSupport.where("uid=? ", "" + UserConfig.getInstance().getNewUID()).
                order("time_stamp asc").
                limit(800).find(TB_lf_Weight.class);

        if (tbWeights != null && tbWeights.size() > 0) {
            tv_no_data.setVisibility(View.GONE);

            // This local list hides the datas field; chart points never reach the detail adapter.
            List<WeightShowData> datas = new ArrayList<>();
            for (TB_lf_Weight weight : tbWeights) {
                // Each record becomes one point whose type equals index, so select_data later
                // picks the unit from it.
                if (index == 1) {
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), weight.getWeight(), 1);
                    datas.add(data);
                } else if (index == 2) {
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), (float) weight.getHtBMI(), 2);
                    datas.add(data);
                } else if (index == 3) {
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), (float) weight.getHtBodyfatPercentage(), 3);
                    datas.add(data);
                } else if (index == 4) {
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), (float) weight.getHtWaterPercentage(), 4);
                    datas.add(data);
                } else if (index == 5) {
                    float boneKg = (float) weight.getHtBoneKg();
                    float weight1 = weight.getWeight();
                    // Same bone share formula as initDetailWeight, so the chart and detail values
                    // match for the same record.
                    float boneP = (boneKg + (weight1 - ((float) weight.getHtBodyfatPercentage() / 100.0f) * 1.0f * weight1) / 2.0f) / weight1 * 100.0f;
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), boneP, 5);
                    datas.add(data);
                } else if (index == 6) {
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), weight.getHtVFAL(), 6);
                    datas.add(data);
                } else if (index == 7) {
                    WeightShowData data = new WeightShowData(weight.getTime_stamp(), weight.getHtBMR(), 7);
                    datas.add(data);
                }
            }

            if (index == 1) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_weight));
            } else if (index == 2) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_bmi));
            } else if (index == 3) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_fat));
            } else if (index == 4) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_water));
            } else if (index == 5) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_skeletonl));
            } else if (index == 6) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_visceral_fat));
            } else if (index == 7) {
                tvContentTitle.setText(getString(R.string.sport_module_weight_metabolism_1));
            }
            // Hands the points and the metric's maximum to the scroll view, which reports
            // selections back through select_data.
            wvsWeight.setDatas(datas, maxValue);
        } else {
            // With no records, only the notice is shown; the chart points and the title from the
            // previous load stay as they were.
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 图表点击的数据
     *
     * @param weightPointBean
     */
    @Override
    public void select_data(final WeightShowData weightPointBean) {

        long time = weightPointBean.time;
        // The record is matched by exact timestamp, so the point's time must equal the stored
        // time_stamp.
        TB_lf_Weight weight = DataSupport.where("uid=? and time_stamp= ?",
                "" + UserConfig.getInstance().getNewUID(),
                "" + time

        ).findFirst(TB_lf_Weight.class);
        // With no matching record, the detail list keeps its previous rows, but the header below
        // still updates.
        if (weight != null) {
            initDetailWeight(weight);
        }
        this.bean = weightPointBean;
        // Rounds to at most one decimal, e.g. 65.43 becomes "65.4" and 70.0 becomes "70".
        String s = nf.format(weightPointBean.real_weight);
        tvWeightValue.setText(String.valueOf(s));

        int dataType = weightPointBean.getDataType();

        // Types 2 (BMI) and 6 (visceral fat) get no unit; 3 to 5 share one unit string, 7 uses
        // another, and 1 and −1 use kg.
        switch (dataType) {
            case 1:
                tvValueUnit.setText(getString(R.string.unit_kg));
                break;
            case 2:
                tvValueUnit.setText("");
                break;
            case 3:
            case 4:
            case 5:
                tvValueUnit.setText(getString(R.string.sport_module_unit_1));
                break;
            case 6:
                tvValueUnit.setText("");
                break;
            case 7:
                tvValueUnit.setText(getString(R.string.sport_module_unit_2));
                break;
            case -1:
                tvValueUnit.setText(getString(R.string.unit_kg));
                break;
            default:
                break;
        }

        DateUtil dateUtil = new DateUtil(weightPointBean.time, true);
        String y_m_D = dateUtil.getY_M_D_H_M_S();
        // The screen title shows the selected point's date and time.
        setTitleText(y_m_D);
        ThreadUtils.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DateUtil dateUtil1 = new DateUtil();
                long unixTimestamp = dateUtil1.getUnixTimestamp();
                // 60·60·24·30 is 2,592,000, which is thirty days if both values are in seconds.
                // Older points start a download on the executor thread, away from the UI thread.
                if (unixTimestamp - weightPointBean.time > 60 * 60 * 24 * 30) {
                    getWeightData(weightPointBean.time);
                }
            }
        });
    }

    /**
     * Returns the standard range text for a metric, chosen by gender, age or height; combinations
     * that match no branch fall through to an empty string.
     */
    private String normalRange(int index) {

        switch (index) {
            case -1:
                if (isMale) {
                    if (height < 160) {
                        return "38.5-46.5";
                    } else if (height >= 160 && height <= 170) {
                        return "44-52.4";
                    } else if (height > 170) {
                        return "49.4-59.4";
                    }
                } else {
                    if (height < 160) {
                        return "29.1-34.7";
                    } else if (height >= 160 && height <= 170) {
                        return "32.9-37.5";
                    } else if (height > 170) {
                        return "36.5-42.5";
                    }
                }
                break;
            case 1:
                // The weight range comes from BMI bounds times height squared in metres; e.g. 170
                // cm gives 2.89 × 18.5 ≈ 53.5 and 2.89 × 24.9 ≈ 72, so "53.5-72".
                if (age <= 49) {
                    return nf.format(Math.pow(height / 100, 2) * 18.5) + "-" + nf.format(Math.pow(height / 100, 2) * 24.9);
                } else if (age >= 50 && age <= 69) {
                    return nf.format(Math.pow(height / 100, 2) * 20.0) + "-" + nf.format(Math.pow(height / 100, 2) * 24.9);
                } else if (age >= 70) {
                    return nf.format(Math.pow(height / 100, 2) * 21.5) + "-" + nf.format(Math.pow(height / 100, 2) * 24.9);
                }
                break;
            case 2:
                // BMI ranges depend only on age, with a lower bound of 0 under 18.
                if (age < 18) {
                    return "0-18.5";
                } else if (age >= 18 && age <= 49) {
                    return "18.5-24.9";
                } else if (age >= 50 && age <= 69) {
                    return "20.0-24.9";
                } else if (age >= 70) {
                    return "21.5-24.9";
                }
                break;
            case 3:
                if (isMale) {
                    // For males the first test covers every age up to 11.
                    if (age <= 10 || age == 11) {
                        return "7.0-25.9";
                    } else if (age >= 12 && age <= 14) {
                        return "7.0-24.9";
                    } else if (age >= 15 && age <= 16) {
                        return "8.0-23.9";
                    } else if (age == 17) {
                        return "9.0-22.9";
                    } else if (age >= 18 && age <= 39) {
                        return "11.0-21.9";
                    } else if (age >= 40 && age <= 59) {
                        return "12.0-22.9";
                    } else if (age >= 60) {
                        return "14.0-24.9";
                    }
                } else {
                    if (age <= 10) {
                        return "11.0-28.9";
                    } else if (age == 11) {
                        return "13.0-30.9";
                    } else if (age == 12) {
                        return "14.0-31.9";
                    } else if (age == 13) {
                        return "15.0-33.9";
                    } else if (age == 14) {
                        return "17.0-34.9";
                    } else if (age == 15) {
                        return "18.0-35.9";
                    } else if (age == 16) {
                        return "19.0-36.9";
                    } else if (age == 17) {
                        return "20.0-36.9";
                    } else if (age >= 18 && age <= 39) {
                        return "21.0-34.9";
                    } else if (age >= 40 && age <= 59) {
                        return "22.0-35.9";
                    } else if (age >= 60) {
                        return "23.0-36.9";
                    }
                }
                break;
            case 4:
                if (isMale) {
                    // Water ranges depend only on gender and include the percent sign, unlike the
                    // other metrics.
                    return "55%-65%";
                } else {
                    return "45%-60%";
                }
            case 5:
                // The bone range is returned only once a point has been selected; before that,
                // this case breaks to the empty string.
                if (bean != null)
                    if (isMale) {
                        return "40.1-42.55";
                    } else {
                        return "37.6-40";
                    }
                break;
            case 6:
                // The visceral fat range is the same for every user.
                return "1-9";
            case 7:
                if (isMale) {
                    // Metabolism ranges use age brackets, split by gender.
                    if (age <= 11) {
                        return "1097-1484";
                    } else if (age >= 12 && age <= 14) {
                        return "1258-1702";
                    } else if (age >= 15 && age <= 17) {
                        return "1369-1852";
                    } else if (age >= 18 && age <= 29) {
                        return "1318-1783";
                    } else if (age >= 30 && age <= 49) {
                        return "1275-1725";
                    } else if (age >= 50 && age <= 69) {
                        return "1148-1553";
                    } else if (age >= 70) {
                        return "1037-1403";
                    }
                } else {
                    if (age <= 11) {
                        return "1003-1357";
                    } else if (age >= 12 && age <= 14) {
                        return "1139-1541";
                    } else if (age >= 15 && age <= 17) {
                        return "1105-1495";
                    } else if (age >= 18 && age <= 29) {
                        return "1029-1392";
                    } else if (age >= 30 && age <= 49) {
                        return "995-1346";
                    } else if (age >= 50 && age <= 69) {
                        return "944-1277";
                    } else if (age >= 70) {
                        return "859-1162";
                    }
                }
                break;
        }
        // Reached when a case breaks without returning, or for an index outside the cases.
        return "";
    }
}
