/*
 * Full-height, undimmed guide overlay on a color background that shows one of two hint panels and
 * passes taps on their images to optional listeners. The state given at construction picks the
 * panel when initView runs. GUIDE_IN_DEVSETTING_FRG shows the device-settings panel, and any other
 * value, including the default -1, shows the time-format panel. Tapping either image dismisses the
 * overlay before calling its listener, while tapping the root layout only dismisses.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelor.melsavia_pro.R;

public class GuideDialog extends AbsCustomDialog {
    public static int GUIDE_IN_DEVSETTING_FRG=0;
    public static int GUIDE_IN_DEVSETTING_ACT=1;
    private ImageView toSetIv;
    private RelativeLayout mRootLayout;
    private ImageView timeFormatIv;
    private RelativeLayout devSetFrgGuideRl;
    private RelativeLayout devSetActGuideRl;
    /**
     * Defaults to -1, so the one-argument constructor reaches the time-format panel branch in
     * initView.
     */
    private int state=-1;
    private OnToSetDevBtnClickedListener mToSetDevBtnClickedListener;
    private OnTimeFormatBtnClickedListener mOnTimeFormatBtnClickedListener;
    public GuideDialog(Context context) {
        super(context);
    }

    public GuideDialog(Context context, int state) {
        super(context);
        this.state=state;
    }

    public void setToSetDevBtnClickedListener(OnToSetDevBtnClickedListener
                                                      toSetDevBtnClickedListener) {
        this.mToSetDevBtnClickedListener = toSetDevBtnClickedListener;
    }

    public void setOnTimeFormatBtnClickedListener
            (OnTimeFormatBtnClickedListener onTimeFormatBtnClickedListener) {
        this.mOnTimeFormatBtnClickedListener = onTimeFormatBtnClickedListener;
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.guide_dialog_layout;
    }

    @Override
    public int getBackgroundDrawableResourceId() {
        return R.color.guide_bg_color;
    }

    @Override
    public boolean getDimEnabled() {
        return false;
    }

    @Override
    public void initView() {
        toSetIv = (ImageView) findViewById(R.id.guide_iv);
        mRootLayout = (RelativeLayout) findViewById(R.id.to_dev_setting_guide);
        devSetFrgGuideRl=(RelativeLayout)findViewById(R.id.to_dev_set_rl);
        devSetActGuideRl=(RelativeLayout)findViewById(R.id.format_tip_rl);
        timeFormatIv=(ImageView)findViewById(R.id.guide_24h_iv);
        // Only the exact value 0 selects the device-settings panel. For example, state 1 and state
        // -1 both reach the else branch.
        if(state==GUIDE_IN_DEVSETTING_FRG){
            devSetFrgGuideRl.setVisibility(View.VISIBLE);
            devSetActGuideRl.setVisibility(View.GONE);
        }else{
            devSetFrgGuideRl.setVisibility(View.GONE);
            devSetActGuideRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initListener() {
        toSetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener, which receives toSetIv itself, runs after
                // the overlay has been asked to close.
                dismiss();
                if (mToSetDevBtnClickedListener != null) {
                    mToSetDevBtnClickedListener.onToSetDevBtnClicked(toSetIv);
                }
            }
        });
        // A tap on the root layout closes the guide without any callback.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        timeFormatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the device-settings image: dismiss, then pass timeFormatIv to the
                // listener if one is set.
                dismiss();
                if(mOnTimeFormatBtnClickedListener!=null){
                    mOnTimeFormatBtnClickedListener.onTimeFormatBtnClicked(timeFormatIv);
                }
            }
        });
    }

    /**
     * Set through setToSetDevBtnClickedListener and called after the settings-panel image is
     * tapped and the overlay dismissed.
     */
    public interface OnToSetDevBtnClickedListener {
        void onToSetDevBtnClicked(View view);
    }

    public interface OnTimeFormatBtnClickedListener {
        void onTimeFormatBtnClicked(View view);
    }

}
