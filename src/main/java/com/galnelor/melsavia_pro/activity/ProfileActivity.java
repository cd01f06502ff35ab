/*
 * Runs a five-page profile wizard in a ViewPager: gender, height, weight, birthday, then a
 * completion page. The answers live in public string fields, seeded with defaults in initData.
 * Pages change either through swipes, which a touch listener filters before the pager sees them,
 * or through EventProfileChanged events from EventBus that jump to a requested page. Both paths
 * set whether the back control shows and update the bottom indicator. back steps one page left.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.galnelor.melsavia_pro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.adapter.ProfilePagerAdapter;
import com.galnelor.melsavia_pro.fragment.BirthDayFragment;
import com.galnelor.melsavia_pro.fragment.GenderFragment;
import com.galnelor.melsavia_pro.fragment.HeightFragment;
import com.galnelor.melsavia_pro.fragment.ProfileCompleteFragment;
import com.galnelor.melsavia_pro.fragment.WeightFragment;
import com.galnelor.melsavia_pro.moldel.eventbus.EventProfileChanged;
import com.galnelor.melsavia_pro.widgets.ProfileBottomIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseActivity2 {

    /**
     * These positions match the order in which initView adds the fragments, so pager indexes and
     * these values are interchangeable.
     */
    public static int GENDER_FRAGMENT = 0;
    public static int HEIGHT_FRAGMENT = 1;
    public static int WEIGHT_FRAGMENT = 2;
    public static int BIRTHDAY_FRAGMENT = 3;
    public static int COMPLETE_FRAGMENT = 4;
    public static final int  HEIGHT_TYPE_CM = 1;
    public static final int  HEIGHT_TYPE_FT = 0;
    public static final int  WEIGHT_TYPE_LBS = 0;
    public static final int  WEIGHT_TYPE_KG = 1;
    /**
     * Both start at 0, which selects HEIGHT_TYPE_FT and WEIGHT_TYPE_LBS.
     */
    public int height_type = 0;
    public int weight_type = 0;

    public String gender;
    public String ft,inch,cm;
    public String lbs,kg;
    public String year;
    public String month;
    public String day;

    @BindView(R.id.bottom_indicator)
    ProfileBottomIndicator mBottomIndicator;

    @BindView(R.id.fragments_container)
    ViewPager mFragmentsContainer;

    private ProfilePagerAdapter mPagerAdapter;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must follow setContentView so the views exist, and initView and initEvent both
        // need the bound pager, so they run after it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // The defaults take index 0 of the gender array and index 3 of the months array; an array
        // shorter than that throws ArrayIndexOutOfBoundsException here.
        gender=getArray(R.array.gender_select_items)[0];
        ft="5";
        inch="11";
        cm="180";
        lbs="150";
        kg="68.0";
        year="1990";
        month=getArray(R.array.months_items)[3];
        day="15";

    }

    /**
     * Holds the latest offset from onPageScrolled; 0 means the pager rests exactly on a page,
     * which canViewPagerToNextPage checks on ACTION_UP.
     */
    private float mPositionOffsetRec = 0;

    /**
     * Starts at 1 and is never raised again, so the indicator is re-shown only when the offset
     * drops below every earlier low; e.g. 0.8 then 0.5 both show it, but a later 0.6 does not.
     */
    float lastPosOffset=1;
    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        mFragmentsContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 3 with an offset means the pager is between the birthday page and the
                // completion page.
                if (position == 3 && positionOffset < lastPosOffset) {
                    mBottomIndicator.setVisibility(View.VISIBLE);
                    lastPosOffset = positionOffset;
                }
                mPositionOffsetRec = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // On the completion page the indicator is left as it is; the event handler is what
                // hides it there.
                if (position != 4){
                    mBottomIndicator.setVisibility(View.VISIBLE);
                    mBottomIndicator.controlUi(position);
                }
                // The back control shows on the height, weight and birthday pages and is hidden on
                // the gender and completion pages.
                if(position==ProfileActivity.WEIGHT_FRAGMENT||position==ProfileActivity.HEIGHT_FRAGMENT||position==ProfileActivity.BIRTHDAY_FRAGMENT) {
                    setLeftVisible(true);
                }else{
                    setLeftVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Returning true consumes the event, so the pager never receives it and cannot scroll from
        // that gesture.
        mFragmentsContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentX = event.getRawX();
                        mCurrentY = event.getRawY();
                        // A blocked move still moves the reference point forward inside
                        // canViewPagerToNextPage, so each move is judged against the previous
                        // event, not against the down point.
                        if (!canViewPagerToNextPage(action)) {
                            return true;
                        }
                        mLastX = mCurrentX;
                        mLastY = mCurrentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A blocked lift resets every tracked coordinate to 0, the value
                        // canViewPagerToNextPage treats as having no starting point.
                        if (!canViewPagerToNextPage(action)) {
                            mLastX = 0;
                            mLastY = 0;
                            mCurrentX = 0;
                            mCurrentY = 0;
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private float mCurrentX, mCurrentY, mLastX, mLastY;

    // Returns false when the touch must be consumed instead of passed on to the pager
    private boolean canViewPagerToNextPage(int action) {
        // A move passes only if the finger went right by more than 3 px since the last event and a
        // start point exists; e.g. last 100, current 105 passes, while 102 or 95 is blocked.
        // Rightward drags are the ones that page the pager back toward earlier pages.
        if (action == MotionEvent.ACTION_MOVE) {
            if (!(mCurrentX - mLastX > 0)) {
                mLastY = mCurrentY;
                mLastX = mCurrentX;
                return false;
            } else if (!(Math.abs(mCurrentX - mLastX) > 3) || mLastX == 0) {
                mLastY = mCurrentY;
                mLastX = mCurrentX;
                return false;
            }
        } else if (action == MotionEvent.ACTION_UP && mPositionOffsetRec == 0.0f) {
            return false;
        }
        return true;
    }

    private void initView() {
        setTitleText(getString(R.string.profile_activiey_title));
        setLeftBackTo();
        setLeftVisible(false);
        mFragments=new ArrayList<>();
        GenderFragment mGenderFragment = new GenderFragment();
        HeightFragment mHeightFragment = new HeightFragment();
        WeightFragment mWeightFragment = new WeightFragment();
        BirthDayFragment mBirthDayFragment = new BirthDayFragment();
        ProfileCompleteFragment mCompleteFragment = new ProfileCompleteFragment();
        mFragments.add(mGenderFragment);
        mFragments.add(mHeightFragment);
        mFragments.add(mWeightFragment);
        mFragments.add(mBirthDayFragment);
        mFragments.add(mCompleteFragment);
        mPagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), mFragments);
        // With five pages and a limit of 2 on each side, all five fragments stay alive while page
        // 2 is showing.
        mFragmentsContainer.setOffscreenPageLimit(2);
        mFragmentsContainer.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
    }
    /**
     * Valid only after initView, and only for positions 0 to 4; any other index throws
     * IndexOutOfBoundsException.
     */
    public Fragment getFragment(int position){
        return mFragments.get(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventProfileChanged event) {
        // -1 means stay on the current page, but the indicator visibility below is still applied.
        if (event.getToWhatFragment() != -1) {
            if(event.getToWhatFragment() == EventProfileChanged.TO_HEIGHT_FRAGMENT||event.getToWhatFragment() == EventProfileChanged.TO_WEIGHT_FRAGMENT||event.getToWhatFragment() == EventProfileChanged.TO_BIRTHDAY_FRAGMENT)
                setLeftVisible(true);
            else
                setLeftVisible(false);
            mFragmentsContainer.setCurrentItem(event.getToWhatFragment(), true);
        }
        // The indicator is hidden only for the completion target and shown for every other event,
        // including -1.
        if (event.getToWhatFragment() == EventProfileChanged.TO_COMPLETE_FRAGMENT) {
            mBottomIndicator.setVisibility(View.GONE);
        } else {
            mBottomIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back() {
        // On page 0 this asks for page -1, which ViewPager clamps to 0, so back does nothing
        // there.
        mFragmentsContainer.setCurrentItem(mFragmentsContainer.getCurrentItem()-1, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; without it EventBus would keep a
        // reference to the destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
