/*
 * A TextSwitcher that shows one line at a time from a list of Flag messages and slides the next
 * one in from below on a timer. It starts with four built-in warning strings, which setTextList
 * replaces. setAnimTime installs the view factory and animations, and setTextStillTime creates the
 * handler that drives the cycle. startAutoScroll and stopAutoScroll use that handler, so
 * setTextStillTime must run before them.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.Flag;

import java.util.ArrayList;

public class ScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private ArrayList<Flag> textList;// 要显示的文本数据源
    private float mTextSize = 13;// 显示的字体大小
    private int mPadding = 5;// 上下左右的间隙
    private int textColor = 0xFF4A4B4D;// 字体颜色
    private Context mContext;
    private Handler handler;


    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;

    /**
     * Starts at -1 so the first tick shows entry 0.
     */
    private int currentId = -1;// 当前文本的id
    private long animDuration = 0;

    public ScrollTextView(Context context) {
        super(context);
        this.mContext = context;
        initText(context);

    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initText(context);

    }

    private void initText(Context context) {
        textList = new ArrayList<>();
        textList.add(new Flag(1, context.getString(R.string.epo_warn1)));
        textList.add(new Flag(2, context.getString(R.string.epo_warn2)));
        textList.add(new Flag(3, context.getString(R.string.epo_warn3)));
        textList.add(new Flag(4, context.getString(R.string.epo_warn4)));
    }

    // 动画进入的时间
    public void setAnimTime(long time) {
        // Only the first call with a nonzero time takes effect.
        if (animDuration == 0) {
            animDuration = time;
            setFactory(this);
            // The time value is also used as the slide distance in pixels, so a time of 300 ms
            // slides the text 300 px.
            Animation in = new TranslateAnimation(0, 0, time, 0);
            in.setDuration(time);
            in.setInterpolator(new AccelerateInterpolator());
            Animation out = new TranslateAnimation(0, 0, 0, -time);
            out.setDuration(time);
            out.setInterpolator(new AccelerateInterpolator());
            setInAnimation(in);
            setOutAnimation(out);
        }
    }

    // 多长时间滚动一次
    public void setTextStillTime(final long time) {
        currentId = -1;
        // The handler is built only once and captures the delay from the first call; later calls
        // only reset currentId.
        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case FLAG_START_AUTO_SCROLL:
                            if (textList.size() > 0) {
                                // Increments, then wraps: with four entries, currentId 4 shows
                                // entry 0 again.
                                currentId++;
                                setText(textList.get(currentId % textList.size()).getMessage());
                            }
                            // Re-posts itself even when the list is empty, so ticks continue until
                            // stopped.
                            handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                            break;
                        case FLAG_STOP_AUTO_SCROLL:
                            handler.removeMessages(FLAG_START_AUTO_SCROLL);
                            break;
                    }
                }
            };
        }
    }

    @Override
    public View makeView() {
        // Called by the switcher for each of its two child views.
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER);
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);
        return t;
    }

    // 设置显示文本
    public void setTextList(ArrayList<Flag> titles) {
        textList.clear();
        textList.addAll(titles);
        // Reset so the next tick starts at the first new entry.
        currentId = -1;
    }

    // 开始滚动
    public void startAutoScroll() {
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    // 停止滚动
    public void stopAutoScroll() {
        // Clears pending ticks; the stop message then clears any tick queued in the meantime.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }


    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
