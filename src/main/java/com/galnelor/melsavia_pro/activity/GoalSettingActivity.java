package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.biz.UserInfoBiz;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.melsavia_pro.network.RetrofitSportUtil;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.dialog.SprotTargetDialog;

import java.util.HashMap;

/**
 * Daily step goal: picked with the target dialog, saved in the profile and UserConfig, then sent
 * to the server. Reached at the end of sign-up or log in it then opens the main screen; opened
 * from the main screen it goes back there.
 */
public class GoalSettingActivity extends BaseActivity2 implements RetrofitSportUtil.onWorkEndListener {

    private static final int DEFAULT_STEP = 10000;

    private SelectinfoView mStepView;
    private int targetStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_setting);
        setTitleText(getString(R.string.account_goal_title));
        mStepView = (SelectinfoView) findViewById(R.id.goal_step_view);
        targetStep = new UserInfoBiz().getTargetStep();
        if (targetStep <= 0) {
            targetStep = DEFAULT_STEP;
        }
        mStepView.setMessageText(String.valueOf(targetStep));
        mStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SprotTargetDialog dialog = new SprotTargetDialog(GoalSettingActivity.this);
                dialog.setOnTargetConfirmListener(new SprotTargetDialog.OnTargetConfirmListener() {
                    @Override
                    public void OnWeightConfirm(String result) {
                        targetStep = Integer.parseInt(result);
                        mStepView.setMessageText(result);
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGoal();
            }
        });
    }

    private void saveGoal() {
        long uid = UserConfig.getInstance().getNewUID();
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        profile.setTarget_step(targetStep);
        // Only the fields set here: the rest of the row (profile, goal) stays.
        if (profile.updateAll("uid=?", String.valueOf(uid)) == 0) profile.save();
        UserConfig.getInstance().setTaget_step(String.valueOf(targetStep));
        UserConfig.getInstance().save();

        GoalSend send = new GoalSend();
        send.setUid(uid);
        send.setTarget_step(targetStep);
        send.setTarget_weight(UserConfig.getInstance().getTargetWeight2());
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", send);
        new RetrofitSportUtil(this, this, true).postNetWork(35, map);
    }

    /**
     * The goal is kept locally whatever the server answers. The profile pages (they pass is_kg)
     * may have the log-in screen beneath, so after them the main screen opens too.
     */
    @Override
    public void onNetWorkEnd(int result) {
        if (isTaskRoot() || getIntent().hasExtra("is_kg")) {
            UI.startMain(this, 1);
        }
        finish();
    }
}
