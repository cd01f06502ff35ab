/*
 * Shows the live workout panel: elapsed time, distance, pace and calories, plus the lock, pause,
 * continue and end controls. Call initData(page) and setView(page) before reshView or changeTime,
 * because they create the number format and pick which slot shows which value. A downward drag on
 * the unlocked panel slides it off screen and tells MapActivity.instance, and enterOfAnim slides
 * it back. Pausing stops location updates and swaps the stop button for the end and continue
 * buttons; continuing restarts updates and swaps them back through an animation. The lock button
 * sets isLock, which blocks the drag gesture until showLock clears it.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.activity.MapActivity;
import com.galnelor.melsavia_pro.gps.data.GpsMsgData;
import com.galnelor.melsavia_pro.gps.service.GoogleLocationManger;
import com.galnelor.melsavia_pro.gps.util.Utils;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 主界面
 */

public class GpsMainLayout extends RelativeLayout {

    private RelativeLayout gpsRelay;//圆形背景

    private ImageView gpsLock;//锁定按钮

    /**
     * Gets its theme images and colors from initData and flips when the lock button is pressed. It
     * is hidden and disabled while paused.
     */
    private LockView gpsStop;//暂停锁定按钮

    /**
     * Null until setView runs. Which on-screen slot each field points to depends on the page
     * passed to setView.
     */
    private MyTextView gpsTime, gpsDistance, gpsSpeed, gpsCalorie;//运动时间距离配速等值

    private TextView gpsMsg1Unit, gpsMsg2Unit, gpsMsg3Unit, gpsMsg4Unit;//运动时间距离配速单位显示

    private ImageView gpsMsg3Img, gpsMsg4Img;//运动配速，卡路里图标

    private RunLayout runLayout;//运动图层

    private boolean isStop = false;//暂停

    private boolean isEnglish;//是否为英文单位

    /**
     * While true, onTouchEvent ignores drags, so the panel cannot be swiped away.
     */
    public boolean isLock;//是否屏幕锁定

    /**
     * Epoch seconds recorded each time setView resets the values.
     */
    private long stTime;//开始时间

    private GpsEndView gpsEndView;//结束运动图片

    private ImageView gpsStartView;//启动运动图片

    private TextView gps_main_mid_unit;

    /**
     * Created on first use and then reused, so its slide distance is the stop button width
     * measured at that first call.
     */
    private TranslateAnimation startAnim;
    TranslateAnimation enterAnim;
    TranslateAnimation anim;

    private int padTop;

    public void setStop(boolean b) {
        isStop = b;
    }

    //消息处理
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };

    /**
     * Created in initData. reshView uses it for distance and calories, so it must not run before
     * initData.
     */
    private DecimalFormat decimalFormat;//数值格式转化(保留一位小数)

    public GpsMainLayout(Context context) {
        super(context);
        initView(context);
    }

    public GpsMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GpsMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The static field points at the most recently constructed panel.
        instance = this;
        isLock = false;
        isEnd = false;
        LayoutInflater.from(context).inflate(R.layout.gps_main, this);
        padTop = Utils.dip2px(context, 130);

        runLayout = (RunLayout) findViewById(R.id.gps_main_bg2);
        gpsRelay = (RelativeLayout) findViewById(R.id.gps_main_relay);
        gpsLock = (ImageView) findViewById(R.id.gps_main_lock);
        gpsStop = (LockView) findViewById(R.id.gps_main_stop);
        gpsMsg1Unit = (TextView) findViewById(R.id.gps_main_dis_unit);
        gpsMsg3Img = (ImageView) findViewById(R.id.gps_pace_img);
        gpsMsg4Img = (ImageView) findViewById(R.id.gps_calories_img);
        gpsMsg2Unit = (TextView) findViewById(R.id.gps_main_mid_unit);
        gpsMsg3Unit = (TextView) findViewById(R.id.gps_pace_txt_unit);
        gpsMsg4Unit = (TextView) findViewById(R.id.gps_calories_txt_unit);
        gpsStartView = (ImageView) findViewById(R.id.gps_main_continue);
        gpsEndView = (GpsEndView) findViewById(R.id.gps_main_end);
        //获取当前gps距离单位显示，true为mile,false为km
        if (UserConfig.getInstance().getProfileUnit() != 2) {
            isEnglish = false;
        } else {
            isEnglish = true;
        }
        //点击锁定按钮的事件
        gpsLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locking hides the lock button itself; only showLock makes it visible again and
                // clears the flag.
                isLock = true;
                gpsStop.flipAnimator(1);
                gpsLock.setVisibility(View.GONE);
            }
        });
        gpsStartView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startViewAnim();
            }
        });
    }

    //设置时间距离配速卡路里值
    public void setView(int page) {
        if (page == 0 || page == 1) {
            gpsDistance = (MyTextView) findViewById(R.id.gps_main_dis);
            gpsTime = (MyTextView) findViewById(R.id.gps_main_mid);
            gpsSpeed = (MyTextView) findViewById(R.id.gps_pace_txt);
            gpsCalorie = (MyTextView) findViewById(R.id.gps_calories_txt);
        } else if (page == 2) {
            gpsTime = (MyTextView) findViewById(R.id.gps_main_dis);
            gpsDistance = (MyTextView) findViewById(R.id.gps_main_mid);
            gpsSpeed = (MyTextView) findViewById(R.id.gps_pace_txt);
            gpsCalorie = (MyTextView) findViewById(R.id.gps_calories_txt);
            // Only the page-2 layout puts the time string in the big slot, so its size is set to
            // fit "00:00:00".
            gpsTime.setTextSize(38f);
        } else {
            gpsCalorie = (MyTextView) findViewById(R.id.gps_main_dis);
            gpsTime = (MyTextView) findViewById(R.id.gps_main_mid);
            gpsDistance = (MyTextView) findViewById(R.id.gps_pace_txt);
            gpsSpeed = (MyTextView) findViewById(R.id.gps_calories_txt);
        }
        gpsDistance.setText("0.0");
        gpsTime.setText("00:00:00");
        gpsSpeed.setText("--");
        gpsCalorie.setText("0");
        stTime = System.currentTimeMillis() / 1000;
    }

    //数据进行中的显示值
    public void reshView(GpsMsgData gpsMsgData) {
        if (isEnglish) {
            gpsDistance.setText("" + decimalFormat.format(Utils.kmToMile(gpsMsgData.getDistance())));
        } else {
            gpsDistance.setText("" + decimalFormat.format(gpsMsgData.getDistance()));
        }

        gpsSpeed.setText(gpsMsgData.getPace());

        gpsCalorie.setText("" + decimalFormat.format(gpsMsgData.getCalorie()));

        // The time is split into hours, minutes and seconds. For example, 3725 s gives hour 1, min
        // (3725-3600)/60 = 2 and s 5, shown as "01:02:05".
        int hour = (gpsMsgData.getTime() / 3600);
        int min = ((gpsMsgData.getTime() - hour * 3600) / 60);
        int s = gpsMsgData.getTime() % 60;

        gpsTime.setText(String.format("%02d", hour) + ":"
                + String.format("%02d", min) + ":" + String.format("%02d", s));
    }

    //时间显示
    public void changeTime(int se) {
        int hour = (se / 3600);
        int min = ((se - hour * 3600) / 60);
        int s = se % 60;
        gpsTime.setText(String.format("%02d", hour) + ":"
                + String.format("%02d", min) + ":" + String.format("%02d", s));
    }

    public void setMessage() {

    }

    //初始化样式
    public void initData(int pag) {
        // 保留一位小数使用的DecimalFormat对象
        decimalFormat = new DecimalFormat("0.0",   //格式模板
                new DecimalFormatSymbols(Locale.US)     //传入Locale对象
        );
        switch (pag) {
            case 0:
                gpsRelay.setBackgroundResource(R.drawable.gps_round_bg);

                gpsMsg1Unit.setVisibility(VISIBLE);
                if (isEnglish) {
                    gpsMsg1Unit.setText(R.string.distance_unit_mi);
                } else {
                    gpsMsg1Unit.setText(R.string.distance_unit);
                }
                gpsMsg2Unit.setVisibility(GONE);
                gpsMsg3Img.setImageResource(R.mipmap.map_pace);
                gpsMsg3Unit.setText(R.string.avg_pace);
                gpsMsg4Img.setImageResource(R.mipmap.map_calories);
                gpsMsg4Unit.setText(R.string.calories_unit);
                // Passes the stop and lock images with a full-opacity and a translucent version of
                // the same page color.
                gpsStop.setImageBg(R.mipmap.huge_stop_blue, R.mipmap.huge_lock_blue, 0xFF1374d4, 0x4d1374d4);
                break;
            case 1:
                gpsRelay.setBackgroundResource(R.drawable.gps_round2_bg);

                gpsMsg1Unit.setVisibility(VISIBLE);
                if (isEnglish) {
                    gpsMsg1Unit.setText(R.string.distance_unit_mi);
                } else {
                    gpsMsg1Unit.setText(R.string.distance_unit);
                }
                gpsMsg2Unit.setVisibility(GONE);
                gpsMsg3Img.setImageResource(R.mipmap.map_pace);
                gpsMsg3Unit.setText(R.string.avg_pace);
                gpsMsg4Img.setImageResource(R.mipmap.map_calories);
                gpsMsg4Unit.setText(R.string.calories_unit);
                gpsStop.setImageBg(R.mipmap.huge_stop_green, R.mipmap.huge_lock_green, 0xFF29a905, 0x4d29a905);
                break;
            case 2:
                gpsRelay.setBackgroundResource(R.drawable.gps_round3_bg);

                // On page 2 the distance sits in the middle slot, so the unit moves from the first
                // unit label to the second.
                gpsMsg1Unit.setVisibility(GONE);
                gpsMsg2Unit.setVisibility(VISIBLE);
                if (isEnglish) {
                    gpsMsg2Unit.setText(R.string.distance_unit_mi);
                } else {
                    gpsMsg2Unit.setText(R.string.distance_unit);
                }

                gpsMsg3Img.setImageResource(R.mipmap.map_pace);
                gpsMsg3Unit.setText(R.string.avg_pace);
                gpsMsg4Img.setImageResource(R.mipmap.map_calories);
                gpsMsg4Unit.setText(R.string.calories_unit);
                gpsStop.setImageBg(R.mipmap.huge_stop_purple, R.mipmap.huge_lock_purple, 0xFF704da2, 0x4d704da2);
                break;
            // On page 3 calories take the big slot and distance moves to the third slot, matching
            // setView's last branch.
            case 3:
                gpsRelay.setBackgroundResource(R.drawable.gps_round4_bg);

                gpsMsg1Unit.setVisibility(VISIBLE);
                gpsMsg1Unit.setText(R.string.calories_unit);
                gpsMsg2Unit.setVisibility(GONE);

                gpsMsg3Img.setImageResource(R.mipmap.map_distance);
                if (isEnglish) {
                    gpsMsg3Unit.setText(R.string.distance_unit_mi);
                } else {
                    gpsMsg3Unit.setText(R.string.distance_unit);
                }
                gpsMsg4Img.setImageResource(R.mipmap.map_pace);
                gpsMsg4Unit.setText(R.string.avg_pace);
                gpsStop.setImageBg(R.mipmap.huge_stop_red, R.mipmap.huge_lock_red, 0xFFe0584a, 0x4de0584a);
                break;
        }
    }

    private int lastY;//触摸初始位置
    /**
     * Makes sure one drag triggers the exit animation only once. enterOfAnim resets it.
     */
    private boolean isDown;//是否开始下滑
    public static GpsMainLayout instance = null;//自身
    /**
     * Set by showGpsEnd.
     */
    public boolean isEnd;//是否结束

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isLock) {
            int action = event.getAction();
            int y = (int) event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The finger must move more than 80 px below where it pressed down.
                    if (y - lastY > 80) {
                        if (!isDown) {
                            isDown = true;
                            startAnim();
                        }
                    }
                    break;
            }
        }
        // Returns true even when locked, so every touch is consumed and does not reach views
        // underneath.
        return true;
    }

    //滑动动画
    private void startAnim() {
        // The animation is built once, so the slide distance is the height measured at the first
        // swipe.
        if (anim == null) {
            anim = new TranslateAnimation(0, 0,
                    0, getMeasuredHeight());
            anim.setDuration(200);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the slide the panel is hidden, and the map activity is told through
                    // resetUser(true).
                    GpsMainLayout.this.setVisibility(GONE);
                    MapActivity.instance.resetUser(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(anim);
    }

    //进入动画
    public void enterOfAnim() {
        // The panel is made visible before the animation, otherwise the slide would not be drawn.
        setVisibility(VISIBLE);
        if (enterAnim == null) {
            enterAnim = new TranslateAnimation(0, 0,
                    getMeasuredHeight(), 0);
            enterAnim.setDuration(200);
            enterAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MapActivity.instance.resetUser(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        isDown = false;

        // Slides up from one panel height below, then calls resetUser(false).
        startAnimation(enterAnim);
    }


    //显示屏幕锁定按钮
    public void showLock() {
        // Reverses the lock: the swipe gesture works again.
        isLock = false;
        gpsLock.setVisibility(VISIBLE);
    }

    //显示运动已停
    public void showGpsPause() {
        GoogleLocationManger.getInstance().pauseLocation();
        MapActivity.instance.pauseLocation();
        gpsEndView.setVisibility(VISIBLE);
        gpsStartView.setVisibility(VISIBLE);
        gpsLock.setVisibility(GONE);
        // INVISIBLE keeps the stop button's layout space while hiding it; setEnabled(false) also
        // stops it taking input.
        gpsStop.setVisibility(INVISIBLE);
        gpsStop.setEnabled(false);
        endViewAnim();
    }

    /**
     * Restores the running state. The end and continue buttons go away, the stop and lock buttons
     * return, and isStop and isEnd become true.
     */
    public void showGpsEnd() {
        isStop = true;
        gpsEndView.setVisibility(GONE);
        gpsStartView.setVisibility(GONE);
        gpsLock.setVisibility(VISIBLE);
        gpsStop.setVisibility(VISIBLE);
        gpsStop.setEnabled(true);
        isEnd = true;
    }

    private void endViewAnim() {
        // The end view slides in from one stop-button width to the right, and the continue view
        // from the same distance to the left, both over 300 ms.
        TranslateAnimation an = new TranslateAnimation(gpsStop.getMeasuredWidth(), 0, 0, 0);
        an.setDuration(300);

        gpsEndView.startAnimation(an);

        TranslateAnimation an2 = new TranslateAnimation(-gpsStop.getMeasuredWidth(), 0, 0, 0);
        an2.setDuration(300);

        gpsStartView.startAnimation(an2);

    }

    /**
     * Restarts location updates at once, then slides the end and continue views back toward the
     * stop button. showGpsEnd runs only when the continue view's animation finishes.
     */
    private void startViewAnim() {
        GoogleLocationManger.getInstance().restartLocation();
        TranslateAnimation an = new TranslateAnimation(0, gpsStop.getMeasuredWidth(), 0, 0);
        an.setDuration(300);

        if (startAnim == null) {
            startAnim = new TranslateAnimation(0, -gpsStop.getMeasuredWidth(), 0, 0);
            startAnim.setDuration(300);
            startAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showGpsEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        gpsEndView.startAnimation(an);

        gpsStartView.startAnimation(startAnim);

    }

}
