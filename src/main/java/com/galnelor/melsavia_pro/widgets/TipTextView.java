/*
 * Shows a sliding tip banner that moves, holds and then hides itself. Construction inflates a
 * layout holding one TextView and reads the in, out and hold durations and the background from XML
 * attributes. It then builds the two translate animations and chains them through listeners.
 * startAnim makes the view visible and plays the in animation; its end starts the out animation
 * after the hold, and the out animation's end hides the view. mIsErrorTipAnimating is set while
 * the sequence runs and is cleared only when the out animation ends.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class TipTextView extends RelativeLayout {
	private TextView mErrorTipTv;
	private TranslateAnimation mErrorTipInAnim;
	private TranslateAnimation mErrorTipOutAnim;
	/**
	 * These static fields are shared by every instance and rewritten by each one's initView. Each
	 * instance copies the values into its own animations and mDurationStop at that moment.
	 */
	private static int DURATION_IN;
	private static int DURATION_OUT;
	private static int DURATION_STOP;
	private int mDurationStop;
	private boolean mIsErrorTipAnimating = false;
	private int mTIME;
	
	public TipTextView(Context context) {
		super(context);
	}

	public TipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
		initEvent(context, attrs);
	}

	private void initEvent(Context context, AttributeSet attrs) {
		// The in and out animations are chained here, so a call to startAnim runs the whole
		// sequence.
		mErrorTipInAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				mIsErrorTipAnimating = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The start offset keeps the tip in place for its hold time (mDurationStop ms) before the out
				// animation moves.
				mErrorTipOutAnim.setStartOffset(mDurationStop);
				startAnimation(mErrorTipOutAnim);
			}
		});
		
		mErrorTipOutAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				mIsErrorTipAnimating = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the view and clearing the flag together lets the next startAnim begin a
				// new sequence.
				setVisibility(View.GONE);
				mIsErrorTipAnimating = false;
			}
		});
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.tip_text_layout, this);

		TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.tip_text);
		// Defaults are 100ms in, 100ms out, a 2000ms hold, and
		// login_error_tip as the background.
		DURATION_IN=array.getInt(R.styleable.tip_text_duration_in, 100);
		DURATION_OUT=array.getInt(R.styleable.tip_text_duration_out, 100);
		DURATION_STOP=array.getInt(R.styleable.tip_text_duration_stop, 2000);
		mDurationStop=DURATION_STOP;
		int bgCorlorResId=array.getResourceId(R.styleable.tip_text_tip_background, R.color.login_error_tip);
		array.recycle();
		
		mErrorTipTv=(TextView)findViewById(R.id.error_tip);
		mErrorTipTv.setBackgroundResource(bgCorlorResId);
		
		
		// This moves the content down by its own height and, with fill-after, keeps it at that
		// offset until the out animation starts.
		mErrorTipInAnim = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			    Animation.RELATIVE_TO_SELF, 1.0f);
		mErrorTipInAnim.setDuration(DURATION_IN);
		mErrorTipInAnim.setFillAfter(true);
		
		// This runs the reverse path, from one own height down back to the laid-out position,
		// before the end listener hides the view.
		mErrorTipOutAnim = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			    0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			    Animation.RELATIVE_TO_SELF, 0.0f);
		mErrorTipOutAnim.setDuration(DURATION_OUT);
		
		setAnimation(mErrorTipInAnim);
		setAnimation(mErrorTipOutAnim);
	}

	public void startAnim(){
		// Calls are ignored while a sequence is running, so repeated requests do not restart the
		// slide.
		if(!mIsErrorTipAnimating){
			setVisibility(View.VISIBLE);
			startAnimation(mErrorTipInAnim);
		}
	}
	
	public void setPaddingTop(int paddingTop){
		// The left, right and bottom padding are reset to 0, not kept.
		mErrorTipTv.setPadding(0, paddingTop, 0, 0);
	}
	
	public void setText(int resId){
		mErrorTipTv.setText(resId);
	}
	
	public void setText(String text){
		mErrorTipTv.setText(text);
	}
	
	public void setHeight(int heightPX){
		// The cast assumes the tip text's layout params are RelativeLayout.LayoutParams.
		LayoutParams layoutParams=(LayoutParams)mErrorTipTv.getLayoutParams();
		layoutParams.height=heightPX;
		mErrorTipTv.setLayoutParams(layoutParams);
		mErrorTipTv.requestLayout();
	}

	public void cancelAnims(){
		// The cancel calls are made only while the flag is set, and the flag itself is left to the
		// out animation's end listener.
		if(mIsErrorTipAnimating){
			mErrorTipInAnim.cancel();
			mErrorTipOutAnim.cancel();
		}
	}
}
