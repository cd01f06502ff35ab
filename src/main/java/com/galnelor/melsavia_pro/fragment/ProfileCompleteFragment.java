/*
 * Shows the profile values collected by the host ProfileActivity as a summary: gender, height,
 * weight and birthday. On the next button it stores them locally, sends them to the server and
 * moves on to goal setting. All values are read from public fields of the host activity, which is
 * captured in onResume. Edits go through EventBus: tapping a row posts an EventProfileChanged, and
 * receiving one redraws the summary. onClick fills genderNum, birth_day and weight before saveInfo
 * and uploadInfo read them. The upload result arrives in workEndListenter, which retries a failed
 * upload once.
 */
package com.galnelor.melsavia_pro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.activity.GoalSettingActivity;
import com.galnelor.melsavia_pro.activity.ProfileActivity;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventProfileChanged;
import com.galnelor.melsavia_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.widgets.WithUnitText;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileCompleteFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private ProfileActivity activity;
    private Unbinder mUnbinder;
    private View mLayout;
    private RetrofitUserUtil userUtil;
    @BindView(R.id.gender_tv)
    WithUnitText mGenderTv;
    @BindView(R.id.gender)
    RelativeLayout mGender;
    @BindView(R.id.ft_unit_tv)
    WithUnitText mFtUnitTv;
    @BindView(R.id.inch_unit_tv)
    WithUnitText mInchUnitTv;
    @BindView(R.id.height)
    RelativeLayout mHeight;
    @BindView(R.id.weight_tv)
    WithUnitText mWeightTv;
    @BindView(R.id.weight)
    RelativeLayout mWeight;
    @BindView(R.id.birthday_tv)
    WithUnitText mBirthdayTv;
    @BindView(R.id.birthday)
    RelativeLayout mBirthday;
    @BindView(R.id.com_rl)
    RelativeLayout mComRl;
    @BindView(R.id.next_btn)
    TextView mNextBtn;

    /**
     * Gender code sent to the server and stored. It stays at its previous value, -1 at first,
     * until onClick finds the host's gender in the gender array.
     */
    int genderNum = -1;
    /**
     * Birthday as year-month-day with a numeric month, built in onClick. It stays empty until a
     * month name matches.
     */
    String birth_day="";
    float weight = 0.0f;
    /**
     * Counts failed uploads. The listener allows one retry and then resets the count to 0.
     */
    private int retryCount = 0;//网络请求失败次数限制

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and reused when the view is recreated. It is bound
        // again each time, as onDestroyView unbinds it and detaches it so it can be returned again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.profile_complete_layout, null);
        }
        mUnbinder = ButterKnife.bind(this, mLayout);
        // This pairs with the unregister in onDestroyView, so each new view registers once.
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        initView();
        // A new helper is made with each view and given workEndListenter, which receives the
        // outcome of each postNetWork call made by uploadInfo.
        userUtil = new RetrofitUserUtil(getActivity(), false);//网络请求
        userUtil.setWorkEndListener(workEndListenter);
        ButterKnife.bind(this, mLayout);
        return mLayout;
    }

    private void initView() {
        mNextBtn.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume...");
        // activity is first assigned here, so refreshShowInfo, uploadInfo and both click handlers
        // depend on onResume having run.
        activity = (ProfileActivity) getActivity();
    }

    /**
     * weight_type picks the unit set. With 0 it shows pounds plus feet and inches. With any other
     * value it shows kilograms, puts centimetres in the feet widget and hides the inch widget.
     */
    private void refreshShowInfo() {
        mGenderTv.setNumTv(activity.gender);
        // Year, a space, then month and day with nothing between them. For example, year 1990,
        // month "May" and day "3" give "1990 May3".
        mBirthdayTv.setNumTv(activity.year + " " + activity.month + activity.day);
        if (activity.weight_type==0){
            mWeightTv.setNumTv(activity.lbs);
            mInchUnitTv.setVisibility(View.VISIBLE);
            mFtUnitTv.setNumTv(activity.ft);
            mFtUnitTv.setUnitTv(activity.getString(R.string.ft));
            mInchUnitTv.setNumTv(activity.inch);
            mInchUnitTv.setUnitTv(activity.getString(R.string.dialog_height_in));
        }else{
            mWeightTv.setNumTv(activity.kg);
            mInchUnitTv.setVisibility(View.GONE);
            mFtUnitTv.setNumTv(activity.cm);
            mFtUnitTv.setUnitTv(activity.getString(R.string.cm));
        }
        // The unit label is indexed by weight_type, so weight_type must be a valid index into
        // weight_units_items.
        mWeightTv.setUnitTv(getResources().getStringArray(R.array.weight_units_items)[activity.weight_type]);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged...");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint...");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            parent.removeView(mLayout);
        }
        EventBus.getDefault().unregister(this);
    }

    //EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventProfileChanged event) {
        // Every EventProfileChanged triggers a redraw, including the ones this fragment posts from
        // its own row clicks, since it is a registered subscriber of that type.
        Log.e(TAG, "收到填写信息改变事件");
        refreshShowInfo();
    }

    @OnClick(R.id.next_btn)
    public void onClick() {
        String[] monthArr = getResources().getStringArray(R.array.months_items);
        String[] genderArr = getResources().getStringArray(R.array.gender_select_items);
        // A match at index 0 maps to code 2, and a match at any other index maps to 1; a gender
        // equal to the second entry gives 1.
        for (int m = 0; m < genderArr.length; m++) {
            if (genderArr[m].equals(activity.gender)) {
                if (m == 0) {
                    genderNum = 2;
                } else {
                    genderNum = 1;
                }
                break;
            }
        }
        // The month's array position becomes its number: the entry at index 2 yields a birthday
        // such as 1990-3-5. With no match, birth_day is left unchanged.
        for (int k = 0; k < monthArr.length; k++) {
            if (monthArr[k].equals(activity.month)) {
                birth_day = activity.year + "-" + (k+1) + "-" + activity.day;
                break;
            }
        }
        // The uploaded weight always comes from the kilogram value, whichever unit was chosen.
        weight = new BigDecimal(activity.kg).floatValue();
        // Saving runs before the upload, and both run before the host activity is finished. The
        // upload's outcome is reported later to workEndListenter.
        saveInfo();//保存所填信息
        uploadInfo();//上传所填信息
        Intent intent=new Intent(getActivity(),GoalSettingActivity.class);
        intent.putExtra("is_kg",activity.weight_type==1);
        startActivity(intent);
        getActivity().finish();
    }

    //上传用户资料
    private void uploadInfo() {
        UserInfoUpdateSend infoSend = new UserInfoUpdateSend();
        infoSend.setUid(UserConfig.getInstance().getNewUID());
        infoSend.setNickname(UserConfig.getInstance().getEmail());
        infoSend.setGender(genderNum);
        infoSend.setBirthday(birth_day);
        infoSend.setPortrait_url("");
        // activity.cm must hold an integer string, both here and in saveInfo, or Integer.parseInt
        // throws out of the click handler.
        infoSend.setHeight(Integer.parseInt(activity.cm));
        infoSend.setWeight(weight);
        infoSend.setPhysical(-1);
        infoSend.setWorking_type(-1);
        HashMap<String, Object> infoMap = new HashMap<>();
        // The request object travels in the map under the key "body".
        infoMap.put("body", infoSend);
        userUtil.postNetWork(5, infoMap);
    }

    //保存基本信息到数据库
    private void saveInfo() {
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(UserConfig.getInstance().getNewUID());
        profile.setBirthday(birth_day);
        // kg and cm are parsed as floats, while lbs must parse as an int.
        profile.setWeight(Float.parseFloat(activity.kg));
        profile.setWeight_lbs(Integer.parseInt(activity.lbs));
        profile.setHeight(Float.parseFloat(activity.cm));
        profile.setGender(genderNum);
        profile.setNickname(UserConfig.getInstance().getEmail());
        profile.setIs_kg(activity.weight_type);
        profile.saveOrUpdate("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()));
        // Weight and height are also copied into UserConfig and saved, so both stores hold the new
        // values.
        UserConfig.getInstance().setWeight(new BigDecimal(activity.kg).floatValue());
        UserConfig.getInstance().setHeight(Integer.parseInt(activity.cm));
        UserConfig.getInstance().save();
    }


    /**
     * Each row posts an EventProfileChanged carrying the step constant for its field.
     */
    @OnClick({R.id.gender, R.id.height, R.id.weight, R.id.birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender:
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_GENDER_FRAGMENT));
                break;
            case R.id.height:
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_HEIGHT_FRAGMENT));
                break;
            case R.id.weight:
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_WEIGHT_FRAGMENT));
                break;
            case R.id.birthday:
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_BIRTHDAY_FRAGMENT));
                break;
        }
    }


    //RetrofitUserUtil
    private RetrofitUserUtil.onWorkEndListener workEndListenter = new RetrofitUserUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int errorCode) {
            // errorCode 0 means success, and the upload flags in UserConfig are updated and saved.
            if (errorCode == 0) {
                UserConfig.getInstance().setSpalish(false);
                UserConfig.getInstance().setUpUserInfoSuccess(true);
                UserConfig.getInstance().save();
            } else {
                // The first failure raises retryCount to 1 and calls uploadInfo again. A second
                // failure reaches 2, resets the count to 0 and stops, so each upload is tried at
                // most twice.
                retryCount++;
                if (retryCount > 1) {
                    retryCount = 0;
                } else {
                    uploadInfo();
                }
            }
        }
    };
}
