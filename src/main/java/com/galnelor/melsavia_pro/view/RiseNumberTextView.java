/*
 * Text view that animates a number upward. withNumber stores the target and whether to print it as
 * an integer, and setDuration sets the length in milliseconds. start then runs a ValueAnimator
 * from 0 that rewrites the text on each frame, shows the exact target at the end and notifies the
 * end listener.
 */
package com.galnelor.melsavia_pro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up from 0 to its value when started: whole numbers as integers, others with
 * two decimals.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    public interface EndListener {
        void onEndFinish();
    }

    private float mNumber;
    private boolean mIsInt;
    private long mDuration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        mNumber = number;
        // The overload chosen decides the format, so withNumber(5) prints 5 while withNumber(5f)
        // prints 5.00.
        mIsInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        mNumber = number;
        mIsInt = true;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public void start() {
        // A negative target counts downward from 0. Each start builds a fresh animator from the
        // current settings.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the target once more so the final text is the exact value rather than the
                // last frame's.
                show(mNumber);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void show(float value) {
        // Integer mode truncates toward zero, so 41.7 shows 41. String.format uses the default
        // locale, so the decimal separator follows it.
        setText(mIsInt ? String.valueOf((int) value) : String.format("%.2f", value));
    }

    @Override
    public void setOnEnd(EndListener endListener) {
        mEndListener = endListener;
    }
}
