package com.galnelor.melsavia_pro.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import org.litepal.crud.DataSupport;

/**
 * The "me" tab: the user's photo, name and profile (gender, height, weight, birthday, step goal),
 * with the rows that open the person centre, the goal setting and the password change. It reads
 * the profile again each time it is shown, so edits made on those screens appear on return.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    private TextView name;
    private TextView info;
    private TextView goal;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_profile, container, false);
        name = (TextView) layout.findViewById(R.id.profile_name);
        info = (TextView) layout.findViewById(R.id.profile_info);
        goal = (TextView) layout.findViewById(R.id.profile_goal);
        layout.findViewById(R.id.profile_person_center).setOnClickListener(this);
        layout.findViewById(R.id.profile_goal_set).setOnClickListener(this);
        layout.findViewById(R.id.profile_change_password).setOnClickListener(this);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        showProfile();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showProfile();
        }
    }

    /**
     * The name is the profile's nickname, else the account name. Gender 2 is the first entry of
     * gender_select_items and 1 the second, as the profile wizard stores them. Without a profile
     * row only the name and the step goal of UserConfig show.
     */
    private void showProfile() {
        TB_UserProfile profile = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_UserProfile.class);
        String nick = profile == null ? null : profile.getNickname();
        name.setText(TextUtils.isEmpty(nick) ? UserConfig.getInstance().getUserName() : nick);
        String step = UserConfig.getInstance().getTaget_step();
        if (profile == null) {
            info.setText("");
        } else {
            String[] genders = getResources().getStringArray(R.array.gender_select_items);
            String gender = profile.getGender() == 2 ? genders[0] : profile.getGender() == 1 ? genders[1] : "";
            info.setText(getString(R.string.profile_info, gender, (int) profile.getHeight(),
                    String.valueOf(profile.getWeight()), profile.getBirthday()));
            if (profile.getTarget_step() > 0) {
                step = String.valueOf(profile.getTarget_step());
            }
        }
        goal.setText(getString(R.string.profile_step_goal, TextUtils.isEmpty(step) ? "" : step));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_person_center:
                UI.startPersonCenter(getActivity());
                break;
            case R.id.profile_goal_set:
                UI.startGoalSet(getActivity());
                break;
            case R.id.profile_change_password:
                UI.startChangePassWordActivity(getActivity());
                break;
        }
    }
}
