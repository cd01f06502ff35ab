/*
 * A custom dialog that shows a message in its title text and closes when the error button is
 * tapped. The base dialog supplies the layout through getLayoutResID and runs initView to look up
 * the views. A WifiConfigurationActivity callback can be stored through setCallBack.
 */
package com.galnelor.melsavia_pro.s2wifi;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.DensityUtil;
import com.galnelor.melsavia_pro.widgets.dialog.AbsCustomDialog;
import com.library.KLog;

public class S2PopWindow extends AbsCustomDialog implements View.OnClickListener{

    private Button bt_config_error;
    private ImageView iv_center_circle;
    private WifiConfigurationActivity.CallBack callBack;
    private TextView text;
    private Button bt_ok;

    public S2PopWindow(Context context) {
        super(context);
    }

    public S2PopWindow(Context context, boolean isOutCancel) {
        super(context, isOutCancel);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_s2_wifi_pop_window;
    }

    @Override
    public void initView() {
        try {
            // Pads the window 60dp on the left and right, converted to pixels; if this throws, the
            // error is logged and view lookup still goes ahead.
            getWindow().getDecorView().setPadding(
                    DensityUtil.dip2px(getContext(), 60F),
                    0,
                    DensityUtil.dip2px(getContext(), 60F),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("dialog_heart "+e.getMessage());
        }
        bt_config_error = (Button) findViewById(R.id.bt_config_error);
        iv_center_circle = (ImageView) findViewById(R.id.iv_center_circle);
        text = (TextView) findViewById(R.id.tv_title1);
        // Only the error button gets a click listener here.
        bt_config_error.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    public void setCallBack(WifiConfigurationActivity.CallBack callBack){
        this.callBack=callBack;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the error button's id is handled; clicks on other views do nothing.
        switch (v.getId()){
            case R.id.bt_config_error:
                dismiss();
                break;

        }

    }
    /**
     * Depends on initView having already assigned text; called earlier, text is still null.
     */
    public void setMessage(String message){
        text.setText(message);
    }
}
