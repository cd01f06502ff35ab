/*
 * Shows heart-rate history in a two-page ViewPager under two tab labels. Tapping a tab selects its
 * page; selecting a page, by tap or swipe, swaps the background drawables and slides an indicator
 * view sideways for 200 ms. When that slide ends, MyAnimationListener sets the tab backgrounds for
 * the page held in currIndex, which the page listener writes just before starting the slide.
 */
package com.galnelor.melsavia_pro.history.heartdetails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.history.heartdetails.fragment.Heart51Fragment;
import com.galnelor.melsavia_pro.history.heartdetails.fragment.Heart53Fragment;
import com.galnelor.melsavia_pro.util.Utils;

import java.util.List;

/**
 * 心率历史数据汇总
 */

public class HeartHistoryActivity extends BaseActivity2 {

    @BindView(R.id.heart_tab1)
    TextView heartTab1;
    @BindView(R.id.heart_tab2)
    TextView heartTab2;
    @BindView(R.id.heart_viewpager)
    ViewPager heartViewpager;
    @BindView(R.id.animation_view)
    View animationView; //动画视图
    private List<View> viewList;
    @BindView(R.id.heart_layout_bg)
    RelativeLayout heartLayoutBg;

    private int offset = 0;// 动画图片偏移量
    /**
     * 0 for the first page, 1 for the second; written by onPageSelected and read when the slide
     * animation ends.
     */
    private int currIndex = 0;// 当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heart_history_main);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        setTitleText(R.string.history_title);
        setLeftBackTo();
        setTitleBackground(R.color.z_E0584A);
        initView();
    }

    private void initView() {
        // Page 0 is Heart53Fragment and page 1 is Heart51Fragment, matching heart_tab1 and
        // heart_tab2.
        heartViewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        heartViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored before the animation starts so onAnimationEnd paints the tabs for this
                // page.
                currIndex = i;
                // Any index but 1 takes the first-page branch; with two pages that is only index
                // 0.
                if (i == 1) {
                    heartLayoutBg.setBackgroundResource(R.drawable.heart_tab_all_bg1);
                    animationView.setBackgroundResource(R.drawable.heart_tab_all_bg2);
                    // 0x00FFFFFF has zero alpha, so both tabs go transparent while the indicator
                    // moves; their final backgrounds come in onAnimationEnd.
                    heartTab1.setBackgroundColor(0x00FFFFFF);
                    heartTab2.setBackgroundColor(0x00FFFFFF);
                    // Built once on the first move to page 1 and reused for later ones.
                    if (animationRight == null) {
                        // Slides the indicator from its place to Utils.dip2px(this, 100) pixels
                        // right; fillAfter is not set, so it returns to its layout position when
                        // the slide ends.
                        animationRight = new TranslateAnimation(0, Utils.dip2px(HeartHistoryActivity.this, 100), 0, 0);
                        animationRight.setDuration(200);
                        animationRight.setAnimationListener(new MyAnimationListener());
                    }
                    animationView.startAnimation(animationRight);
                } else {
                    heartLayoutBg.setBackgroundResource(R.drawable.heart_tab_all_bg2);
                    animationView.setBackgroundResource(R.drawable.heart_tab_all_bg1);
                    heartTab1.setBackgroundColor(0x00FFFFFF);
                    heartTab2.setBackgroundColor(0x00FFFFFF);
                    if (animationLeft == null) {
                        // The mirror slide, from that same offset back to the indicator's own
                        // position.
                        animationLeft = new TranslateAnimation(Utils.dip2px(HeartHistoryActivity.this, 100), 0, 0, 0);
                        animationLeft.setDuration(200);
                        animationLeft.setAnimationListener(new MyAnimationListener());
                    }
                    animationView.startAnimation(animationLeft);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.heart_tab1, R.id.heart_tab2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heart_tab1:
                // setCurrentItem fires onPageSelected only when the page changes, so tapping the
                // tab already shown does nothing.
                heartViewpager.setCurrentItem(0);
                break;
            case R.id.heart_tab2:
                heartViewpager.setCurrentItem(1);
                break;
        }
    }

    Animation animationLeft;
    Animation animationRight;

    public class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Makes the indicator transparent so only the tab backgrounds show the selected page.
            animationView.setBackgroundColor(0x00FFFFFF);
            // Reads currIndex when the slide ends, so if the page changed again during the 200 ms,
            // the latest page wins.
            if (currIndex == 0) {
                heartTab1.setBackgroundResource(R.drawable.heart_tab_bg_down);
                heartTab2.setBackgroundResource(R.drawable.heart_tab_bg2);
            } else {
                heartTab1.setBackgroundResource(R.drawable.heart_tab_bg);
                heartTab2.setBackgroundResource(R.drawable.heart_tab_bg2_down);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            if (position == 0) {
                ft = new Heart53Fragment();
            } else {
                ft = new Heart51Fragment();
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, one per tab.
            return 2;
        }
    }

}
