/*
 * Shows the first step of the home-screen guide as a full-width dialog anchored to the bottom. Its
 * only tap target fills the space below a fixed top margin. A tap saves guide step 1 in
 * UserConfig, closes the dialog and posts an EventGuide(1) on the default EventBus for any
 * subscribers.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.homedata.data.EventGuide;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.widgets.dialog.NewAbsCustomDialog;

import org.greenrobot.eventbus.EventBus;

public class HomeGuideDialog extends NewAbsCustomDialog {

    private LinearLayout layout;
    private OnGenderConfirmListener onConfirmListener;
    private int mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HomeGuideDialog(Context context) {
        super(context);
        // Window height is the screen height minus the status bar height.
        mHeight = WindowsUtil.getScreenHeight(context) - WindowsUtil.getStatusBarHeight();

    }

    @Override
    public void initView() {
        layout = (LinearLayout) findViewById(R.id.home_guide_layout);
        // The tap area fills all the space under the margin, while the second guide uses a height
        // the caller gives.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Top margin is 130 dp less the status bar height, in pixels.
        params.setMargins(0, Utils.dip2px(getContext(), 130) - WindowsUtil.getStatusBarHeight(), 0, 0);
        layout.setLayoutParams(params);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is saved before the event is posted, so a subscriber that reads
                // UserConfig sees step 1.
                UserConfig.getInstance().setGuideType(1);
                UserConfig.getInstance().save();
                HomeGuideDialog.this.dismiss();

                EventBus.getDefault().post(new EventGuide(1));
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
        return R.layout.home_guide_main;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER;
    }

    public void setOnGenderConfirmListener(OnGenderConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * 回调
     */
    public interface OnGenderConfirmListener {
        void OnConfirm(boolean sex);
    }

}
