package com.galnelor.melsavia_pro.s2wifi.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.dialog.AbsCustomDialog;

/**
 * Asks to confirm an action on the scale's readings: the message, a button that only closes
 * (setOkText labels it, "No" on the not-belong screen) and one that tells the call back ok() and
 * closes (setCancelText, "Yes"). The texts are set after show(), once the views exist.
 */
public class S2WifiAlertBelongTo extends AbsCustomDialog implements View.OnClickListener {

    public interface CallBack {
        void ok();

        void onError();
    }

    private CallBack callBack;
    private TextView msg;
    private Button ok;
    private Button cancel;

    public S2WifiAlertBelongTo(Context context) {
        super(context);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_s2_wifi_alert_belong_to;
    }

    @Override
    public void initView() {
        msg = (TextView) findViewById(R.id.alert_belong_to_msg);
        ok = (Button) findViewById(R.id.alert_belong_to_ok);
        cancel = (Button) findViewById(R.id.alert_belong_to_cancel);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setOkText(String text) {
        ok.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void msgContentText(String text) {
        msg.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_belong_to_cancel && callBack != null) {
            callBack.ok();
        }
        dismiss();
    }
}
