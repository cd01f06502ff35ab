/*
 * Shows the second step of the home-screen guide as a full-width dialog anchored to the bottom. A
 * highlighted area, with a height the caller gives, sits at a fixed offset from the top. Tapping
 * it records guide step 2 in UserConfig and opens SportDetailsActivity. Tapping the surrounding
 * layout records the same step and only closes the dialog. Window size, gravity and animation come
 * from the getters the base dialog reads, and the height getter returns the value computed in the
 * constructor.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.sportdetails.activity.SportDetailsActivity;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.widgets.dialog.NewAbsCustomDialog;

public class HomeGuide2Dialog extends NewAbsCustomDialog {

    private LinearLayout layout;
    private LinearLayout parLayout;
    private OnGenderConfirmListener onConfirmListener;
    private int mHeight;
    /**
     * Height in pixels of the highlighted area, given by the caller.
     */
    private int layHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HomeGuide2Dialog(Context context, int layHeight) {
        super(context);
        // Window height is the screen height minus the status bar height.
        mHeight = WindowsUtil.getScreenHeight(context) - WindowsUtil.getStatusBarHeight();
        this.layHeight = layHeight;
    }

    @Override
    public void initView() {
        layout = (LinearLayout) findViewById(R.id.home_guide_layout);
        parLayout = (LinearLayout) findViewById(R.id.par_guide_layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layHeight);
        // Top margin is 130 dp less the status bar height; at density 3 with a 72 px status bar
        // that is 390 − 72 = 318 px.
        params.setMargins(0, Utils.dip2px(getContext(), 130) - WindowsUtil.getStatusBarHeight(), 0, 0);
        layout.setLayoutParams(params);


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is stored and saved before the activity starts and the dialog closes.
                UserConfig.getInstance().setGuideType(2);
                UserConfig.getInstance().save();

                getContext().startActivity(new Intent(getContext(), SportDetailsActivity.class));

                HomeGuide2Dialog.this.dismiss();
            }
        });

        parLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the same step as the highlighted area does, but without opening the
                // details screen.
                UserConfig.getInstance().setGuideType(2);
                UserConfig.getInstance().save();

                HomeGuide2Dialog.this.dismiss();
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
        return R.layout.home_guide2_main;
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
