/*
 * Edits the band's sedentary reminder through a local Sedentary copy plus the mOn flag. On create
 * it shows the defaults, registers bleReceiver and, if a band is connected, asks it for its
 * setting; a type-23 reply parsed by Gson replaces the copy and redraws the screen. The switches,
 * the hour dialog and the day dialog change the copy or the time picker, and save packs them into
 * one setSedentary command and closes the screen. Bit 7 of weekly is the on/off flag and bits 0 to
 * 6 are Monday to Sunday.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;
import com.galnelor.melsavia_pro.widgets.SwitchItme;
import com.galnelor.melsavia_pro.widgets.TimeIntervalView;
import com.galnelor.melsavia_pro.widgets.dialog.SedentaryDialog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.text.DateFormatSymbols;

/**
 * The band's sedentary reminder: on or off, the hours it reminds in, the weekdays, and quiet over
 * lunch. It shows what the band holds and sends the band the new setting on save.
 */
public class SendentaryAcitvity2 extends BaseActivity2 {
    /** Weekday names of Calendar (1 Sunday ... 7 Saturday), in bit order Monday to Sunday. */
    private static final int[] DAYS = {2, 3, 4, 5, 6, 7, 1};

    @BindView(R.id.remind_switch)
    SwitchItme mRemindSwitch;
    @BindView(R.id.time_period)
    SelectinfoView mTimePeriod;
    @BindView(R.id.time_interval_picker)
    TimeIntervalView mTimeIntervalPicker;
    @BindView(R.id.repeat)
    SelectinfoView mRepeat;
    @BindView(R.id.lunch_break)
    SwitchItme mLunchBreak;

    /** The band's setting, as the SDK's SedentaryInfo reports it. */
    static class Sedentary {
        /**
         * Bits 0 to 6 are Monday to Sunday and bit 7 is on/off, so 0x7f is every day with the
         * reminder off.
         */
        int weekly = 0x7f;
        /**
         * These defaults stay until the band replies; Gson fills a reply by these field names.
         */
        int startHour = 9;
        int endHour = 18;
        int interval = 60;
        int threshold = 50;
        int lunchBreak;
    }

    private Sedentary mSedentary = new Sedentary();
    private boolean mOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary2);
        ButterKnife.bind(this);
        setLeftBackTo();
        setTitleText(R.string.sedentary_title);
        setRightText(getString(R.string.iwown_save), new ActionOnclickListener() {
            @Override
            public void onclick() {
                save();
            }
        });
        mRemindSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                mOn = isOn;
            }
        });
        mLunchBreak.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Stored as 1 or 0, which save turns back into a boolean.
                mSedentary.lunchBreak = isOn ? 1 : 0;
            }
        });
        mTimePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SedentaryDialog dialog = new SedentaryDialog(SendentaryAcitvity2.this);
                dialog.setOnSedentaryConfirmListener(new SedentaryDialog.OnSedentaryConfirmListener() {
                    @Override
                    public void OnConfirm(String startTime, String endTime) {
                        // Only the hours are kept: 08:30 to 17:45 becomes 8 to 17.
                        mTimeIntervalPicker.setInterval(Integer.parseInt(startTime.split(":")[0]),
                                Integer.parseInt(endTime.split(":")[0]));
                        showPeriod();
                    }
                });
                dialog.show();
            }
        });
        mRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDays();
            }
        });
        // Registered before the read request below so the band's reply is received.
        LocalBroadcastManager.getInstance(this).registerReceiver(bleReceiver, MelsaviaApplication.getIntentFilter());
        show();
        // The band answers with the setting it holds (data type 23).
        if (BluetoothUtil.isConnected()) {
            BackgroundThreadManager.getInstance().addWriteData(this, SuperBleSDK.getSDKSendBluetoothCmdImpl(this).readData(23));
        }
    }

    private void show() {
        // The switch follows bit 7: weekly 0x9f is on, 0x1f is off.
        mOn = (mSedentary.weekly & 0x80) != 0;
        mRemindSwitch.setCheckboxCheck(mOn);
        mLunchBreak.setCheckboxCheck(mSedentary.lunchBreak == 1);
        // From here on the picker, not mSedentary, holds the hours that save sends.
        mTimeIntervalPicker.setInterval(mSedentary.startHour, mSedentary.endHour);
        showPeriod();
        showDays();
    }

    private void showPeriod() {
        // Whole hours only, two digits each: 9 and 18 show as 09:00-18:00.
        mTimePeriod.setMessageText(String.format("%02d:00-%02d:00", mTimeIntervalPicker.getStartHour(),
                mTimeIntervalPicker.getEndHour()));
    }

    private void showDays() {
        String[] names = new DateFormatSymbols().getShortWeekdays();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Example: weekly 0x05 sets bits 0 and 2 and shows Monday's and Wednesday's short
            // names.
            if ((mSedentary.weekly & (1 << i)) != 0) {
                days.append(days.length() > 0 ? " " : "").append(names[DAYS[i]]);
            }
        }
        mRepeat.setMessageText(days.toString());
    }

    private void chooseDays() {
        // The dialog works on a copy of the day bits, so Cancel leaves mSedentary untouched.
        String[] names = new DateFormatSymbols().getWeekdays();
        String[] items = new String[7];
        final boolean[] checked = new boolean[7];
        for (int i = 0; i < 7; i++) {
            items[i] = names[DAYS[i]];
            checked[i] = (mSedentary.weekly & (1 << i)) != 0;
        }
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps bit 7, the on/off flag, and rebuilds the day bits from the boxes:
                        // Monday and Friday checked give bits 0 and 4, 0x11.
                        int weekly = mSedentary.weekly & 0x80;
                        for (int i = 0; i < 7; i++) {
                            if (checked[i]) weekly |= 1 << i;
                        }
                        mSedentary.weekly = weekly;
                        showDays();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void save() {
        // Without a band nothing is sent and the screen stays open.
        if (!BluetoothUtil.isConnected()) {
            Toast.makeText(this, R.string.device_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Bit 7 comes from the switch: Monday to Friday with the reminder on is 0x1f | 0x80 =
        // 0x9f.
        int weekly = (mSedentary.weekly & 0x7f) | (mOn ? 0x80 : 0);
        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(weekly, mTimeIntervalPicker.getStartHour(),
                mTimeIntervalPicker.getEndHour(), mSedentary.interval, mSedentary.threshold, mSedentary.lunchBreak == 1);
        BackgroundThreadManager.getInstance().addWriteData(this, data);
        // Closes right after queueing the write, without waiting for the band to confirm.
        finish();
    }

    private BroadcastReceiver bleReceiver = new BluetoothCallbackReceiver() {
        @Override
        public void onDataArrived(Context context, int ble_sdk_type, int dataType, String data) {
            super.onDataArrived(context, ble_sdk_type, dataType, data);
            // Any other data type is ignored here after the base receiver handles it.
            if (dataType == 23) {
                Sedentary sedentary = new Gson().fromJson(data, Sedentary.class);
                // A band that was never set holds nothing: the defaults stay.
                if (sedentary.interval > 0) {
                    mSedentary = sedentary;
                    show();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver);
        super.onDestroy();
    }
}
