/*
 * Runs a swipeable intro shown before sign-in. onCreate builds a row of two dot indicators and a
 * list of two intro fragments, and hands the fragments to a pager adapter. It also wires callback
 * objects into the fragments so their buttons can drive this activity. Page changes go through the
 * page listener, which shows or hides the dot row and highlights the dot for the selected page,
 * while the login and register callbacks open the matching screen and close this one.
 */
package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.fragment.GuideViwaFirstFragment;
import com.galnelor.melsavia_pro.fragment.GuideViwaSecondFragment;
import com.galnelor.melsavia_pro.fragment.GuideViwaThreeFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideViwaActivity extends FragmentActivity {




    private ViewGroup pointGroup;
    private ImageView[] tipPoints;

    private List<Fragment> listBaseFragment;
    private BaseFragmentAdapter mBaseFragmentAdapter ;
    private ViewPager mGuideViewPager;
    private GuideViwaFirstFragment firstFragment;
    private GuideViwaThreeFragment threeFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_viwa);

         pointGroup  = (ViewGroup) findViewById(R.id.viewPointGroup);
        // One dot per intro page; setTipPoints and the page listener index this array with pager
        // positions, so its length has to match the fragment count.
        tipPoints = new ImageView[2];
        for (int i = 0; i < tipPoints.length; i++) {
            ImageView dotView = new ImageView(this);
            dotView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tipPoints[i] = dotView;
            LinearLayout.LayoutParams linearParams =
                    new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Layout margins are raw pixel values, not dp, so the dot spacing varies with screen
            // density.
            linearParams.leftMargin = 26;
            linearParams.rightMargin = 26;
            linearParams.bottomMargin = 148;
            pointGroup.addView(dotView, linearParams);

        }

        listBaseFragment = new ArrayList<>();
        firstFragment = new GuideViwaFirstFragment();
        threeFragment = new GuideViwaThreeFragment();

        // Callbacks are set on these exact fragment objects before they reach the adapter, which
        // hands out the same instances as pages.
        firstFragment.setGuideFirstFragmentBtnSkip(mGuideFirstFragmentBtnSkip);
        threeFragment.setGuideThreeFragmentBtnResponse(mGuideThreeFragmentBtnResponse);

        listBaseFragment.add(firstFragment);
        listBaseFragment.add(threeFragment);

        mGuideViewPager = (ViewPager)findViewById(R.id.viewpagerGuide);
        mBaseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), listBaseFragment);
        mGuideViewPager.setAdapter(mBaseFragmentAdapter);
        // A limit of 2 keeps both pages alive, so neither fragment is torn down while swiping
        // between them.
        mGuideViewPager.setOffscreenPageLimit(2);
        mGuideViewPager.setCurrentItem(0);
        mGuideViewPager.setOnPageChangeListener(changeListenerGuideViewPager);
        // The listener is attached after setCurrentItem(0), so the first dot is highlighted here
        // by hand rather than through onPageSelected.
        setTipPoints(0);


    }


    /**
     * Gives the selected dot the highlight image and every other dot the normal one; an index
     * outside the array leaves all dots normal.
     */
    private void setTipPoints(int selectItems){
        int index = selectItems ;
        for (int i=0; i< tipPoints.length; i++){
            if(i == index){
                tipPoints[i].setBackgroundResource(R.mipmap.guide_viwa_dian_night);
            }else{
                tipPoints[i].setBackgroundResource(R.mipmap.guide_viwa_dian_nor);
            }
        }
    }

    private void setTipPointsVisual(boolean isVisual){
        if(isVisual){
            pointGroup.setVisibility(View.VISIBLE);
        }else{
            pointGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the pre-built fragments from the list it is given, so getItem returns the same object
     * for a position each time instead of creating a new one.
     */
    public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> list;

        /**
         * Only the two-argument constructor sets list, which getItem and getCount both read.
         */
        public BaseFragmentAdapter(FragmentManager fm){
           super(fm);
        }

        public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list){

            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment =  list.get(arg0);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }


    ViewPager.OnPageChangeListener changeListenerGuideViewPager = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 2 hides the dot row; any other position shows it and highlights that page's
            // dot.
            if(2 == position){
                setTipPointsVisual(false);
            }else{
                setTipPointsVisual(true);
                setTipPoints(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private GuideViwaFirstFragment.GuideFirstFragmentBtnSkip mGuideFirstFragmentBtnSkip = new GuideViwaFirstFragment.GuideFirstFragmentBtnSkip() {
        @Override
        public void onBtnSkip() {
            mGuideViewPager.setCurrentItem(2, true);
        }

    };

    private GuideViwaSecondFragment.GuideSecondFragmentBtnSkip mGuideSecondFragmentBtnSkip = new GuideViwaSecondFragment.GuideSecondFragmentBtnSkip() {
        @Override
        public void onBtnSkip() {
            mGuideViewPager.setCurrentItem(2, true);
        }
    };

    private GuideViwaThreeFragment.GuideThreeFragmentBtnResponse mGuideThreeFragmentBtnResponse = new GuideViwaThreeFragment.GuideThreeFragmentBtnResponse() {
        @Override
        public void onBtnLogin() {
            // Opening sign-in and then finishing means pressing back there does not return to the
            // intro.
            UI.startSignin(GuideViwaActivity.this);
            GuideViwaActivity.this.finish();
        }

        @Override
        public void onBtnRegister() {
            UI.startSignUp(GuideViwaActivity.this);
            GuideViwaActivity.this.finish();
        }
    };



}
