/*
 * Shows a full-screen, two-page guide overlay with the given message on its first page. initView
 * hides the second page and pads the layout's top by 65dp minus the status bar height. Each tap on
 * the layout is routed by the type field. The first tap switches to the second page with a smaller
 * padding. The second tap stores guide type 3 in UserConfig, saves it and dismisses the dialog.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.widgets.dialog.NewAbsCustomDialog;

public class SportGuideDialog extends NewAbsCustomDialog {

    private OnGenderConfirmListener onConfirmListener;
    /**
     * Step state kept between taps: 0 while the first page shows, 1 once the second page is up.
     */
    private int type = 0;
    private LinearLayout layout;
    private RelativeLayout reLay1;
    private RelativeLayout reLay2;
    private TextView textView;
    private String msg;
    /**
     * Status bar height, read once in initView and reused by the click handler so both paddings
     * subtract the same value.
     */
    private int mHeight;
    private int mHeight2;

    public SportGuideDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        layout = (LinearLayout) findViewById(R.id.sport_par_layout);
        reLay1 = (RelativeLayout) findViewById(R.id.sport_guide_re1);
        reLay2 = (RelativeLayout) findViewById(R.id.sport_guide_re2);
        // Hidden at start so only the first page is visible until the first tap.
        reLay2.setVisibility(View.GONE);
        textView = (TextView)findViewById(R.id.guide_details_month);
        textView.setText(msg);

        mHeight = WindowsUtil.getStatusBarHeight();
        // At density 3 with a 72px status bar, 65dp is 195px, so the top padding is 123px.
        layout.setPadding(0, Utils.dip2px(getContext(), 65f) - mHeight, 0, 0);

        // First tap shows the second guide page, second tap finishes the guide
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 ){
                    reLay1.setVisibility(View.GONE);
                    reLay2.setVisibility(View.VISIBLE);
                    // With the same numbers, 25dp plus 3dp is 75 + 9 = 84px, minus 72 gives 12px.
                    layout.setPadding(0, Utils.dip2px(getContext(), 25f) - mHeight + Utils.dip2px(getContext(), 3f), 0, 0);
                    type = 1;
                }else {
                    // The guide type is saved before dismissing, so the change is stored even
                    // though the dialog closes.
                    UserConfig.getInstance().setGuideType(3);
                    UserConfig.getInstance().save();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.guide_anim_style;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sport_guide_main;
    }

    @Override
    public int getWidth() {
        // Width and height both MATCH_PARENT, so the bottom, centered gravity only matters if the
        // window can't fill the screen.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public void setOnGenderConfirmListener(OnGenderConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnGenderConfirmListener {
        void OnConfirm(boolean isMale);
    }
}
