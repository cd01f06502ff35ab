/*
 * Shows a full-width prompt pinned to the bottom of the screen that stays up until the user
 * touches it. Touching it hides it and schedules it to reappear: after 5 s the runnable clears the
 * activity's isSee flag, and 500 ms later the handler shows the dialog again if the activity is
 * still alive. If isSee is true by then, the handler waits another second and tries again. Tapping
 * its text opens GpsTargetActivity, closes the dialog and finishes the activity. setActivity must
 * be called before any touch or tap, since every path reads activity.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.GpsDetailActivity;
import com.galnelor.melsavia_pro.gps.activity.GpsTargetActivity;

public class GpsStartDialog extends Dialog {

    GpsDetailActivity activity;

    private TextView textView;//指定跑步目标设置框

    /**
     * True while the dialog is hidden and a reshow is pending. It stops further touches from
     * scheduling more reshows.
     */
    private boolean isdis = false;

    public GpsStartDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GpsStartDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);

    }

    protected GpsStartDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gps_start_dialog, null);
        textView = (TextView) rootView.findViewById(R.id.gps_start_txt);
        setContentView(rootView);

        //设置显示位置
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//位于底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;//X坐标
        // With bottom gravity, y is measured from the bottom edge, so -20 moves the dialog 20 px
        // down.
        lp.y = -20;//Y坐标
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        // MeasureSpec 0 is UNSPECIFIED, so the window height becomes the content's natural height.
        rootView.measure(0, 0);
        lp.height = rootView.getMeasuredHeight();
        lp.alpha = 1.0f;//透明度
        // Zero dim leaves the screen behind fully visible.
        lp.dimAmount = 0f;//灰度
        dialogWindow.setAttributes(lp);

        //用于延迟重新显示dialog的消息处理类
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // If isSee became true again after the runnable cleared it, showing is put off by
                // one second and the check repeats.
                if (activity.isSee) {
                    handler.postDelayed(runnable, 1000);
                } else if (activity != null && !activity.isDestroyed()) {
                    activity.isSee = false;
                    isdis = false;
                    show();
                }
            }
        };

        //指定功能触发的事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished after the new screen starts, so going back from the
                // target screen skips this page.
                getContext().startActivity(new Intent(getContext(), GpsTargetActivity.class));
                dismiss();
                activity.finish();
            }
        });
    }

    private Handler handler;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            activity.isSee = false;
            handler.sendEmptyMessageDelayed(1, 500);
        }
    };

    //禁掉返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isdis) {
            dismiss();
            isdis = true;
            // The 5 s wait plus the runnable's 500 ms message delay means the dialog comes back
            // about 5.5 s after the touch at the earliest.
            handler.postDelayed(runnable, 5000);
        }
        return super.onTouchEvent(event);
    }

    public void setActivity(GpsDetailActivity activity) {
        this.activity = activity;
    }

}
