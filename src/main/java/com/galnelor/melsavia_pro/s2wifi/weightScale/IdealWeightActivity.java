/*
 * Shows the ideal-weight breakdown for one weigh-in. The WeightShowData in the intent supplies a
 * timestamp, which is used with the current user id to load the stored TB_lf_Weight record. The
 * user's TB_UserProfile supplies gender, height and age. From these, initView derives the ideal
 * weight, the gaps in weight, muscle and fat, a body-age grade and a lean-share level, and writes
 * them into the views. onCreate must set the layout before initView because every view is looked
 * up by id. The body-figure image changes later, whenever rectView reports a body type through its
 * callback.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.s2wifi.weightScale.bean.WeightShowData;
import com.galnelor.melsavia_pro.s2wifi.weightScale.util.WeightUtils;
import com.galnelor.melsavia_pro.s2wifi.weightScale.view.ScaleBodyAgeProgressBar;
import com.galnelor.melsavia_pro.s2wifi.weightScale.view.ScaleBodyRectView;
import com.galnelor.melsavia_pro.view.NewSelectinfoView;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.library.KLog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

import org.litepal.crud.DataSupport;

public class IdealWeightActivity extends BaseActivity2 {
    WeightShowData bean;
    NewSelectinfoView selectWeight, selectTarget, selectMuscle, selectFat;
    private NumberFormat nf;
    /**
     * Body-age grade from 1 to 10, derived from range: 1 when the body age is well below the real
     * age, 10 when it is 10 or more years above it.
     */
    private int grade;
    /**
     * Level from 1 to 10 for the lean share value1, picked from a table for the user's age band
     * and gender; a higher lean share gives a higher level.
     */
    private int level;
    private TextView bodyAgeText;
    private TextView userRealAge;
    private ScaleBodyAgeProgressBar bar;
    private ScaleBodyAgeProgressBar muscleBar;
    private TextView ideaBodyFat;
    private TextView bodyRange;
    private float muscle;
    private float ideaMuscle;
    private ScaleBodyRectView rectView;
    private ImageView imageView;
    /**
     * Gender as read by the body-type callback: true selects the boy images, false the girl
     * images.
     */
    private boolean isMaleOrNot;
    private TextView tvBmi;
    private TextView tvRange;
    /**
     * Real age minus body age; set in initView before the grade is chosen.
     */
    int range = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideal_weight);
        setLeftBackTo();
        initView();
    }

    private void initView() {
        // Default-locale formatter limited to one fraction digit, e.g. 63.58 becomes "63.6"; the
        // same instance later parses its own output, so the decimal separators match on the round
        // trip.
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        // Precondition: the launching intent carries a WeightShowData under "bean"; its time both
        // titles the screen and selects the stored record.
        bean = getIntent().getParcelableExtra("bean");
        setTitleText(new DateUtil(bean.time, true).getY_M_D_H_M_S());
        selectWeight = (NewSelectinfoView) findViewById(R.id.idea_weight_value);
        selectTarget = (NewSelectinfoView) findViewById(R.id.idea_weight_target);
        selectMuscle = (NewSelectinfoView) findViewById(R.id.idea_muscle_value);
        selectFat = (NewSelectinfoView) findViewById(R.id.idea_fat_value);
        bodyAgeText = (TextView) findViewById(R.id.idea_text_age);
        userRealAge = findViewById(R.id.real_age_2);
        bar = (ScaleBodyAgeProgressBar) findViewById(R.id.body_abe_progress);
        muscleBar = (ScaleBodyAgeProgressBar) findViewById(R.id.body_muscle_progress);
        ideaBodyFat = findViewById(R.id.idea_muscle_text_age);
        bodyRange = findViewById(R.id.real_muscle_range);
        rectView = findViewById(R.id.scale_body_view_rect);
        imageView = findViewById(R.id.body_image);
        tvBmi = findViewById(R.id.idea_bmi);
        tvRange = findViewById(R.id.body_fat_range);
        boolean isMaleOrFemale;


        // Fallbacks when no profile row exists are height 0, age 50 and male, which make the ideal
        // weight 0 and select the under-160 muscle value.
        float height = 0f;
        int age = 50;
        // Only the first profile row for the current uid is read.
        List<TB_UserProfile> profiles = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()))
                .find(TB_UserProfile.class);
        if (profiles != null && !profiles.isEmpty() && profiles.get(0) != null) {
            isMaleOrFemale = profiles.get(0).getGender() == 1;//true男//false女
            height = profiles.get(0).getHeight();
            age = WeightUtils.getBirthdayAge(profiles.get(0).getBirthday());
        } else {
            isMaleOrFemale = true;//默认male
        }


        //理想体重
        float ideaWeight = (float) (22 * Math.pow(height / 100, 2));
        // The ideal weight is the weight that gives a BMI of 22 at the profile height, 22 ×
        // (height in m)²; e.g. 170 cm → 22 × 2.89 = 63.58, shown as "63.6".
        selectWeight.setValue(nf.format(ideaWeight) + getString(R.string.unit_kg));


        this.isMaleOrNot = isMaleOrFemale;
        float target = 0;
        // The record must match both the uid and the exact timestamp of the shown weigh-in;
        // without a match, muscle and the target gap both stay 0.
        TB_lf_Weight timeWeight = DataSupport.where("uid=? and time_stamp= ?", UserConfig.getInstance().getNewUID() + "", bean.time + "").findFirst(TB_lf_Weight.class);
        if (timeWeight != null) {
            this.muscle = (float) timeWeight.getHtMuscleKg();
            // Negative when the measured weight is above the ideal, e.g. 63.58 − 70 = −6.42, shown
            // as "-6.4".
            target = ideaWeight - (float) timeWeight.getWeight();
        }

        // Reference muscle mass by gender and height band: under 160 cm, 160–170 cm inclusive, and
        // over 170 cm; together the three bands cover every height.
        if (isMaleOrFemale) {
            if (height < 160) {
                ideaMuscle = 46.5f;
            } else if (height >= 160 && height <= 170) {
                ideaMuscle = 52.4f;
            } else if (height > 170) {
                ideaMuscle = 59.4f;
            }
        } else {
            if (height < 160) {
                ideaMuscle = 34.7f;
            } else if (height >= 160 && height <= 170) {
                ideaMuscle = 37.5f;
            } else if (height > 170) {
                ideaMuscle = 42.5f;
            }
        }

        String value = nf.format(target);
        selectTarget.setValue(value + getString(R.string.unit_kg));
        // Muscle gap is the reference minus the measured muscle, e.g. 52.4 − 50.3 = 2.1; with no
        // record the full reference value is shown.
        float muscleValue = ideaMuscle - muscle;
        String muscleText = nf.format(muscleValue);
        selectMuscle.setValue(muscleText + getString(R.string.unit_kg));
        float ideaFat = 0;
        try {
            // The fat gap is taken from the two rounded strings rather than the raw floats, so the
            // displayed gaps add up: "-6.4" − "2.1" = −8.5. A parse failure leaves it at 0.
            ideaFat = nf.parse(value).floatValue() - nf.parse(muscleText).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectFat.setValue(nf.format(ideaFat) + getString(R.string.unit_kg));

        //计算身体年龄
        int bodyAge = timeWeight != null ? timeWeight.getBodyAge() : 0;
        // A stored body age of 0 is treated as not computed, so it is derived from weight, height,
        // gender (1 male, 0 female), age and impedance. getBodyfatParameters must run before
        // htBodyAge is read, since it fills that field. Without a record the body age stays 0.
        if(bodyAge == 0 && timeWeight != null){
            HTPeopleGeneral body = new HTPeopleGeneral(timeWeight.getWeight(),height,isMaleOrFemale?1:0,age, timeWeight.getImpedance());
            body.getBodyfatParameters();
            bodyAge = body.htBodyAge;
        }
        // A positive range means the body age is below the real age, e.g. real age 35 and body age
        // 30 give 5.
        this.range = age - bodyAge;
        bodyAgeText.setText(String.valueOf(bodyAge));
        userRealAge.setText(String.valueOf(age));
        //计算表情等级
        KLog.i("------" + range);
        // Grade buckets over the integer range: above 10 → 1, 6 to 10 → 2, 4 to 5 → 3, 2 to 3 → 4,
        // 0 to 1 → 5, −2 to −1 → 6, −4 to −3 → 7, −6 to −5 → 8, −9 to −7 → 9, and −10 or less →
        // 10. Every int falls into exactly one bucket, so a range of 5 gives grade 3.
        if (range > 10) {
            grade = 1;
        } else if (range > 5 && range <= 10) {
            grade = 2;
        } else if (range > 3 && range <= 5) {
            grade = 3;
        } else if (range > 1 && range <= 3) {
            grade = 4;
        } else if (range > -1 && range <= 1) {
            grade = 5;
        } else if (range > -3 && range <= -1) {
            grade = 6;
        } else if (range > -5 && range <= -3) {
            grade = 7;
        } else if (range > -7 && range <= -5) {
            grade = 8;
        } else if (range > -10 && range <= -7) {
            grade = 9;
        } else if (range <= -10) {
            grade = 10;
        }

        // The body-age bar receives the grade here, and muscleBar receives the level the same way
        // further down.
        bar.setImgEmo(grade, 1);
        KLog.i("-----9---+" + grade);


        // Lean share in percent is 100 minus the body-fat percentage, e.g. 18.5% fat gives 81.5;
        // with no record it is 100.
        double value1 = 100.0 - (timeWeight != null ? timeWeight.getHtBodyfatPercentage() : 0);

        // The level table depends on age band (39 or less, 40–59, 60 or more) and gender, and each
        // branch also writes that table's normal range into bodyRange. Upper bounds are inclusive,
        // so a 30-year-old man at 81.5 falls in 80.6–83.4 and gets level 5. Because age is an int,
        // every age reaches one band.
        if (age <= 39) {
            if (isMaleOrFemale) {
                if (value1 <= 60) {
                    level = 1;
                } else if (value1 > 60 && value1 <= 75) {
                    level = 2;
                } else if (value1 > 75 && value1 <= 77.8) {
                    level = 3;
                } else if (value1 > 77.8 && value1 <= 80.6) {
                    level = 4;
                } else if (value1 > 80.6 && value1 <= 83.4) {
                    level = 5;
                } else if (value1 > 83.4 && value1 <= 86.2) {
                    level = 6;
                } else if (value1 > 86.2 && value1 <= 89) {
                    level = 7;
                } else if (value1 > 89 && value1 <= 92) {
                    level = 8;
                } else if (value1 > 92 && value1 <= 95) {
                    level = 9;
                } else if (value1 > 95) {
                    level = 10;
                }
                bodyRange.setText("75%-89%");
            } else {
                // Women under 40 use lower thresholds, e.g. 70.0 lies in 69.2–72.3 and gets level
                // 6.
                if (value1 <= 50) {
                    level = 1;
                } else if (value1 > 50 && value1 <= 56.5) {
                    level = 2;
                } else if (value1 > 56.5 && value1 <= 63) {
                    level = 3;
                } else if (value1 > 63 && value1 <= 66.1) {
                    level = 4;
                } else if (value1 > 66.1 && value1 <= 69.2) {
                    level = 5;
                } else if (value1 > 69.2 && value1 <= 72.3) {
                    level = 6;
                } else if (value1 > 72.3 && value1 <= 75.5) {
                    level = 7;
                } else if (value1 > 75.5 && value1 <= 77.3) {
                    level = 8;
                } else if (value1 > 77.3 && value1 <= 79.0) {
                    level = 9;
                } else if (value1 > 79.0) {
                    level = 10;
                }
                bodyRange.setText("56.5%-75.5%");
            }
        } else if (age >= 40 && age <= 59) {
            if (isMaleOrFemale) {
                if (value1 <= 63) {
                    level = 1;
                } else if (value1 > 63 && value1 <= 68) {
                    level = 2;
                } else if (value1 > 68 && value1 <= 73) {
                    level = 3;
                } else if (value1 > 73 && value1 <= 76.3) {
                    level = 4;
                } else if (value1 > 76.3 && value1 <= 79.5) {
                    level = 5;
                } else if (value1 > 79.5 && value1 <= 82.8) {
                    level = 6;
                } else if (value1 > 82.8 && value1 <= 86) {
                    level = 7;
                } else if (value1 > 86 && value1 <= 89) {
                    level = 8;
                } else if (value1 > 89 && value1 <= 92) {
                    level = 9;
                } else if (value1 > 92) {
                    level = 10;
                }
                bodyRange.setText("68%-86%");
            } else {
                // Women aged 40 to 59, e.g. 65.0 lies in 64.9–67.8 and gets level 5.
                if (value1 <= 53) {
                    level = 1;
                } else if (value1 > 53 && value1 <= 57.5) {
                    level = 2;
                } else if (value1 > 57.5 && value1 <= 62) {
                    level = 3;
                } else if (value1 > 62 && value1 <= 64.9) {
                    level = 4;
                } else if (value1 > 64.9 && value1 <= 67.8) {
                    level = 5;
                } else if (value1 > 67.8 && value1 <= 70.7) {
                    level = 6;
                } else if (value1 > 70.7 && value1 <= 73.5) {
                    level = 7;
                } else if (value1 > 73.5 && value1 <= 76.3) {
                    level = 8;
                } else if (value1 > 76.3 && value1 <= 79.0) {
                    level = 9;
                } else if (value1 > 79.0) {
                    level = 10;
                }
                bodyRange.setText("62%-73.5%");
            }
        } else if (age >= 60) {
            if (isMaleOrFemale) {
                if (value1 <= 60) {
                    level = 1;
                } else if (value1 > 60 && value1 <= 65) {
                    level = 2;
                } else if (value1 > 65 && value1 <= 70) {
                    level = 3;
                } else if (value1 > 70 && value1 <= 73.5) {
                    level = 4;
                } else if (value1 > 73.5 && value1 <= 77.0) {
                    level = 5;
                } else if (value1 > 77.0 && value1 <= 80.5) {
                    level = 6;
                } else if (value1 > 80.5 && value1 <= 84.0) {
                    level = 7;
                } else if (value1 > 84.0 && value1 <= 88.0) {
                    level = 8;
                } else if (value1 > 88.0 && value1 <= 92) {
                    level = 9;
                } else if (value1 > 92) {
                    level = 10;
                }
                bodyRange.setText("65%-84%");
            } else {
                // Women aged 60 or more; anything above 79.0 reaches level 10, the same top
                // threshold as the other women's tables.
                if (value1 <= 53) {
                    level = 1;
                } else if (value1 > 53 && value1 <= 56.5) {
                    level = 2;
                } else if (value1 > 56.5 && value1 <= 60) {
                    level = 3;
                } else if (value1 > 60 && value1 <= 63.1) {
                    level = 4;
                } else if (value1 > 63.1 && value1 <= 66.2) {
                    level = 5;
                } else if (value1 > 66.2 && value1 <= 69.3) {
                    level = 6;
                } else if (value1 > 69.3 && value1 <= 72.5) {
                    level = 7;
                } else if (value1 > 72.5 && value1 <= 75.8) {
                    level = 8;
                } else if (value1 > 75.8 && value1 <= 79.0) {
                    level = 9;
                } else if (value1 > 79.0) {
                    level = 10;
                }
                bodyRange.setText("56.5%-72.5%");
            }
        }

        // The value is exactly 100 only when the fat percentage is 0, which includes the case with
        // no record; it is then shown as "0" instead of "100".
        if (value1 == 100) {
            ideaBodyFat.setText("0");
        } else {
            ideaBodyFat.setText(nf.format(value1));
        }

        KLog.i("===========" + level);
        muscleBar.setImgEmo(level, 2);
        //获取BMI 和 体脂率执行两个
        if (timeWeight != null && timeWeight.getHtBMI() != 0 && timeWeight.getHtBodyfatPercentage() != 0) {
            // BMI and fat percentage reach the body chart and the texts only when the record
            // exists and both values are non-zero; otherwise those views keep their layout
            // contents.
            rectView.setParams((float) timeWeight.getHtBMI(), (float) timeWeight.getHtBodyfatPercentage());
            tvBmi.setText(getString(R.string.home_data_lf_weight_body_age_27) + nf.format(timeWeight.getHtBMI()));
            tvRange.setText(nf.format(timeWeight.getHtBodyfatPercentage()) + "%");
        }

        // 根据体型类型切换人物图片
        rectView.setCallback(bodyType -> {
            KLog.i("----bodyType" + bodyType);
            switch (bodyType) {
                case 1:
                case 4:
                case 5:
                    if (isMaleOrNot) {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.boy_normal));
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.girl_normal));
                    }
                    break;
                case 2:
                case 6:
                case 7:
                    if (isMaleOrNot) {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.boy_big));
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.girl_big));
                    }
                    break;
                case 3:
                    if (isMaleOrNot) {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.boy_big_big));
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.girl_big_big));
                    }
                    break;
                case 8:
                case 9:
                case 10:
                    if (isMaleOrNot) {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.boy_low));
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.girl_low));
                    }
                    break;
            }
        });

    }

}
