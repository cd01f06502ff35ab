/*
 * Form screen for adding or editing a family scale user, opened with intent extras "type" and
 * "uid". onCreate wires the listener and confirm action in initView, then initData fills the
 * height choices and, when a TB_WeightUser row matches uid, loads its name, gender, height and
 * birthday. Confirm validates birthday, height and name, builds a FamilyNoAccountAddRequest and
 * calls add or edit; the delete link calls delete. Each request's result comes back to success,
 * which either posts an EventbusFinish and closes the screen or shows a failure toast. canClick
 * and the loading dialog block a second request while one is pending.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountAddRequest;
import com.galnelor.melsavia_pro.s2wifi.data.WeightUserUtils;
import com.galnelor.melsavia_pro.util.ToastUtil;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class AddOrEditUserActivity extends BaseActivity2 implements WeightUserUtils.WiFiS2Listener {
    /**
     * Values of the "type" extra. Type_Delete means an existing member: it shows the delete link
     * and makes confirm send an edit rather than an add.
     */
    public static final int Type_Add = 1;
    public static final int Type_Delete = 2;
    @BindView(R.id.scale_icon)
    ImageView scaleIcon;
    @BindView(R.id.user_remark)
    EditText userRemark;
    /**
     * The girl checkbox; when checked, requests send gender 2. Listeners in initData keep it
     * opposite to genderGirlBoy.
     */
    @BindView(R.id.gender_girl_wifi)
    CheckBox genderGirlWifi;
    @BindView(R.id.gender_girl_boy)
    CheckBox genderGirlBoy;
    @BindView(R.id.wifi_scale_user_height)
    SelectinfoView wifiScaleUserHeight;
    @BindView(R.id.wifi_scale_user_birthday)
    SelectinfoView wifiScaleUserBirthday;
    @BindView(R.id.delete_weight_user)
    TextView deleteWeightUser;
    OptionsPickerView pvCustomOptions;
    TimePickerView pvTime;
    private Context context;
    private List<Integer> items = new ArrayList();
    /**
     * Selected height in cm, default 165. It is both the value sent in requests and, minus 40, the
     * start index of the height picker.
     */
    private int height = 165;
    /**
     * Set false when a request starts and true again only in success, so further taps meanwhile
     * send nothing.
     */
    private boolean canClick = true;
    TB_WeightUser user;
    private int type;
    private long uid;
    /**
     * Start date for the birthday picker. initView sets it to 1990-01-01, and initData may then
     * replace it with the stored birthday.
     */
    Calendar selectedDate = Calendar.getInstance();
    WeightUserUtils util = new WeightUserUtils();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_user);
        ButterKnife.bind(this);
        context = this;
        setLeftBackTo();
        setTitleText(R.string.scale_wifi_user_3);
        type = getIntent().getIntExtra("type", 0);
        // uid defaults to 0. If no stored row has that uid, the form keeps its defaults.
        uid = getIntent().getLongExtra("uid", 0);
        // initView must run before initData: it sets the default selectedDate, which initData may
        // overwrite with the stored birthday.
        initView();
        initData();
    }

    private void initData() {
        // Heights 40 to 249 cm, where index i holds 40 + i. A height of 165 therefore opens the
        // picker at index 125.
        for (int i = 40; i < 250; i++) {
            items.add(i);
        }
        // Each checkbox sets the other to its opposite, keeping exactly one checked. The chain
        // stops because CompoundButton notifies only on a real change, so the echo back to this
        // box does nothing.
        genderGirlWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    genderGirlBoy.setChecked(false);
                } else {
                    genderGirlBoy.setChecked(true);
                }
            }
        });
        genderGirlBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    genderGirlWifi.setChecked(false);
                } else {
                    genderGirlWifi.setChecked(true);
                }
            }
        });

        // findLast takes the newest row if several share this uid.
        user = DataSupport.where("uid=?", String.valueOf(uid)).findLast(TB_WeightUser.class);
        if (user != null) {
            userRemark.setText(user.getName());
            // Stored 1 checks boy; any other value unchecks it, and the paired listener then
            // checks girl.
            if (user.getGender() == 1) {
                genderGirlBoy.setChecked(true);
            } else {
                genderGirlBoy.setChecked(false);
            }
            // The int cast drops any fraction for the picker and request, while the label shows
            // the stored value as it is.
            height = (int) user.getHeight();
            wifiScaleUserHeight.setMessageText(String.valueOf(user.getHeight()) + "cm");
            wifiScaleUserBirthday.setMessageText(user.getBirthday());
            try {
                KLog.i("user.getBirthday()" + user.getBirthday());
                // Expects the "yyyy-MM-dd" form that getTime writes. For example, "1985-07-04"
                // sets year 1985, month index 6, day 4. Any other shape keeps the default date,
                // and a null birthday or a non-numeric part throws and is caught.
                String[] date = user.getBirthday().split("-");
                if (date.length == 3) {
                    selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void initView() {
        util.setListener(this);
        if (type == Type_Add) {
            deleteWeightUser.setVisibility(View.GONE);
        } else if (type == Type_Delete) {
            deleteWeightUser.setVisibility(View.VISIBLE);
        }
        setRightText(getString(R.string.common_cormfir), new ActionOnclickListener() {
            @Override
            public void onclick() {
                // Checks run in order: birthday, then height, then name. The first failing check
                // shows its toast and stops. The placeholder texts scale_wifi_user_7 and
                // scale_wifi_user_6 count as unset, as does a height of 0.
                if (wifiScaleUserBirthday.getMessageText().equalsIgnoreCase(getString(R.string.scale_wifi_user_7)) || TextUtils.isEmpty(wifiScaleUserBirthday.getMessageText())) {
                    ToastUtil.showToast(getString(R.string.wifi_user_birthday_null));
                } else {
                    if (height == 0 || wifiScaleUserHeight.getMessageText().equalsIgnoreCase(getString(R.string.scale_wifi_user_6)) || TextUtils.isEmpty(wifiScaleUserHeight.getMessageText())) {
                        ToastUtil.showToast(getString(R.string.wifi_user_height_null));
                    } else {
                        if (TextUtils.isEmpty(userRemark.getText().toString())) {
                            ToastUtil.showToast(getString(R.string.wifi_user_nick_null));
                        } else {
                            //上传数据
                            if (canClick) {
                                // Cleared before the request goes out and restored only by
                                // success, so a double tap on confirm sends one request.
                                canClick = false;
                                loadingDialog.show();
                                FamilyNoAccountAddRequest requestContext = new FamilyNoAccountAddRequest();
                                requestContext.setUid(UserConfig.getInstance().getNewUID());
                                requestContext.setBirthday(wifiScaleUserBirthday.getMessageText());
                                requestContext.setRelation(userRemark.getText().toString());
                                requestContext.setHeight(height);
                                // Girl checked sends 2, otherwise 1. On the next list refresh,
                                // WeightUserUtils stores 1 as 1 and anything else as 0.
                                if (genderGirlWifi.isChecked()) {
                                    requestContext.setGender(2);
                                } else {
                                    requestContext.setGender(1);
                                }
                                if (type == Type_Add) {
                                    util.commitNoAccountProfile(requestContext);
                                } else if (type == Type_Delete) {
                                    // Only edit sets the family uid, telling the server which
                                    // member to change; add leaves it unset.
                                    requestContext.setFamilyUid(uid);
                                    util.editNoAccountProfile(requestContext);
                                }
                            }
                        }
                    }
                }
            }
        });
        selectedDate.set(1990, 0, 1);//设置默认时间
        // Created last in initView. It is used only from click handlers and success, which all run
        // after onCreate has finished.
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.wifi_scale_user_birthday, R.id.wifi_scale_user_height, R.id.delete_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_scale_user_birthday:
                // Each tap builds a new picker that opens at selectedDate. Its OK button calls
                // returnData, which delivers the wheel values to onTimeSelect; cancel only
                // dismisses.
                Calendar startCal = Calendar.getInstance();
                startCal.set(1960, 0, 1);
                Calendar endCal = Calendar.getInstance();
                endCal.set(2050, 12, 30);
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only the label changes, not selectedDate, so reopening the picker starts
                        // from the loaded or default date. The confirm step reads the birthday
                        // back from this label.
                        wifiScaleUserBirthday.setMessageText(getTime(date));
                    }
                }).setLayoutRes(R.layout.layout_picker_wheelview, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.ok_dialog);
                        TextView ivCancel = (TextView) v.findViewById(R.id.cancel_dialog);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must come before dismiss so the chosen date reaches
                                // onTimeSelect.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setContentSize(22)//滚轮文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setTextColorOut(getResources().getColor(R.color.wifi_scale_dialog_divider))
                        .isCyclic(true)//是否循环滚动
                        .setLineSpacingMultiplier(2)
                        .setDividerColor(getResources().getColor(R.color.wifi_scale_dialog_divider))
                        .setTextColorCenter(getResources().getColor(R.color.s2_wifi_base_color))//设置选中项的颜色
                        .setBgColor(getResources().getColor(R.color.wifi_scale_dialog_background))
                        .setRangDate(startCal, endCal)//起始终止年月日设定
                        .setLabel("-", "-", "-", "-", "-", "-")
                        .setDate(selectedDate)
                        .isCenterLabel(true) //是否只显示中间的label
                        .isDialog(false)//是否显示为对话框样式
                        .gravity(Gravity.CENTER)
                        .build();
                pvTime.show();
                break;
            case R.id.wifi_scale_user_height:
                // Opens at index height - 40, so a loaded height of 170 starts on the 170 cm
                // entry.
                pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        wifiScaleUserHeight.setMessageText(items.get(options1) + "cm");
                        // Label and field change together so the request and the next picker start
                        // agree. For example, options1 = 30 gives 70 cm.
                        height = items.get(options1);
                    }
                }).setLayoutRes(R.layout.layout_picker_wheelview_option, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.ok_dialog_option);
                        TextView title = (TextView) v.findViewById(R.id.dialog_title_option);
                        title.setText(getString(R.string.activity_personcenter_height));
                        TextView ivCancel = (TextView) v.findViewById(R.id.cancel_dialog_option);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                        .setSelectOptions(height - 40)
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setTextColorOut(getResources().getColor(R.color.wifi_scale_dialog_divider))
                        .setLineSpacingMultiplier(2)
                        .setDividerColor(getResources().getColor(R.color.wifi_scale_dialog_divider))
                        .setTextColorCenter(getResources().getColor(R.color.s2_wifi_base_color))//设置选中项的颜色
                        .setBgColor(getResources().getColor(R.color.wifi_scale_dialog_background))
                        .setContentTextSize(22)
                        .isCenterLabel(true) //是否只显示中间的label
                        .isDialog(false)//是否显示为对话框样式
                        .setLabels("cm", "", "")
                        .build();
                // setPicker supplies the 210 height values that initData filled.
                pvCustomOptions.setPicker(items);
                pvCustomOptions.show();
                break;
        }
    }

    private String getTime(Date date) {
        // Same "yyyy-MM-dd" form that initData parses and that the request sends as the birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick(R.id.delete_weight_user)
    public void onClick() {
        if (canClick) {
            canClick = false;
            loadingDialog.show();
            util.deleteNoAccountProfile(uid);
        }
    }

    @Override
    public void success(int code) {
        // Re-enabled on both outcomes, so the user can retry after a failure.
        canClick = true;
        loadingDialog.dismiss();
        if (code == 0) {
            EventBus.getDefault().post(new EventbusFinish(Type_Delete));
            finish();
        } else {
            ToastUtil.showToast(getString(R.string.wifi_user_commit_fail));
        }
    }
}
