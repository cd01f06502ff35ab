/*
 * Lets the user choose a goal for a run, ride or walk, then starts it. The "type" extra picks the
 * title. Each radio change goes through setTarget, which resets the value field to that goal's
 * default, enables the field only for a real goal and shows the goal's unit. startSport parses the
 * field and passes type, target_type and target_value to RunPrepareActivity. It falls back to
 * TARGET_FREE when no positive value was entered, then finishes.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.util.WindowsUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;

/**
 * 选择运动目标（无目标、距离、时间、卡路里），然后开始运动
 */
public class GpsTargetActivity extends Activity {

    /**
     * These constants also index DEFAULT_VALUES, and MapActivity compares its target_type extra
     * against them.
     */
    public static final int TARGET_FREE = 0;
    public static final int TARGET_DISTANCE = 1;
    public static final int TARGET_TIME = 2;
    public static final int TARGET_CALORIE = 3;

    //各目标的默认值：5公里(英里)、30分钟、300千卡
    private static final String[] DEFAULT_VALUES = {"", "5", "30", "300"};

    /**
     * Defaults to 0 when the extra is absent; any value other than 0 or 1 shows the walk title.
     */
    private int sportType;//0 跑步，1 骑行，2 健走
    private int targetType = TARGET_FREE;
    private EditText valueEdit;
    private TextView unitTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_activity_target);
        WindowsUtil.setTopWindows(getWindow());
        sportType = getIntent().getIntExtra("type", 0);

        TextView title = (TextView) findViewById(R.id.gps_target_title);
        if (sportType == 0) {
            title.setText(R.string.gps_chose_run);
        } else if (sportType == 1) {
            title.setText(R.string.gps_chose_cycle);
        } else {
            title.setText(R.string.gps_chose_walk);
        }
        valueEdit = (EditText) findViewById(R.id.gps_target_value);
        unitTxt = (TextView) findViewById(R.id.gps_target_unit);

        RadioGroup group = (RadioGroup) findViewById(R.id.gps_target_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gps_target_dis) {
                    setTarget(TARGET_DISTANCE);
                } else if (checkedId == R.id.gps_target_time) {
                    setTarget(TARGET_TIME);
                } else if (checkedId == R.id.gps_target_cal) {
                    setTarget(TARGET_CALORIE);
                } else {
                    setTarget(TARGET_FREE);
                }
            }
        });
        // Sets the starting state directly, so the field begins empty and disabled before any
        // radio is checked.
        setTarget(TARGET_FREE);

        findViewById(R.id.gps_target_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.gps_target_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSport();
            }
        });
    }

    private void setTarget(int type) {
        targetType = type;
        // Switching goals replaces whatever was typed with the new goal's default.
        valueEdit.setText(DEFAULT_VALUES[type]);
        valueEdit.setEnabled(type != TARGET_FREE);
        if (type == TARGET_DISTANCE) {
            // Unit 2 shows miles, matching the unit MapActivity uses when it checks a distance
            // goal.
            unitTxt.setText(UserConfig.getInstance().getProfileUnit() == 2 ? R.string.distance_unit_mi : R.string.distance_unit);
        } else if (type == TARGET_TIME) {
            unitTxt.setText(R.string.minutes);
        } else if (type == TARGET_CALORIE) {
            unitTxt.setText(R.string.calories_unit);
        } else {
            unitTxt.setText("");
        }
    }

    private void startSport() {
        float value = 0;
        String text = valueEdit.getText().toString().trim();
        // Text that cannot be parsed, such as "abc", leaves value at 0.
        if (targetType != TARGET_FREE && !TextUtils.isEmpty(text)) {
            try {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        //没有有效目标值时按无目标运动
        int type = value > 0 ? targetType : TARGET_FREE;
        startActivity(new Intent(this, RunPrepareActivity.class)
                .putExtra("type", sportType)
                .putExtra("target_type", type)
                .putExtra("target_value", value));
        // Finished so that going back from the next screen does not return to this one.
        finish();
    }
}
