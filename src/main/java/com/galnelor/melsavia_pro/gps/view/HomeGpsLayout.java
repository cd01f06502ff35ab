/*
 * Shows a three-page image pager above a distance readout. refreshView converts three distances in
 * meters to kilometers or miles and stores one per page. While the user swipes, the page listener
 * moves the indicator and calls refreshText, which steps the shown number toward the next page's
 * value. The selected page index in mPosition decides which stored distance shows when a swipe
 * settles, and it is sent to the start screen when the go button is tapped. Until refreshView
 * runs, every stored distance is zero.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.GpsDetailActivity;
import com.galnelor.melsavia_pro.gps.activity.GpsTargetActivity;
import com.galnelor.melsavia_pro.gps.util.GpsUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeGpsLayout extends LinearLayout {
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private MyTextView disTxt;
    private RelativeLayout pagerLayout;
    private TextView goStart;
    private TextView txtUt;
    /**
     * Distance for each page in the display unit, filled by refreshView, with the index matching
     * the page position.
     */
    private float[] runs = new float[3];
    private List<ImageView> viewList;
    private DecimalFormat decimalFormat;
    private int mPosition = 0;
    /**
     * How far the readout moves per tenth of a page swiped: adds[i] is one tenth of the gap from
     * page i to page i+1, so ten steps land on the next page's value.
     */
    private float[] adds = new float[3];
    /**
     * Scroll progress, in pages, at which the readout was last stepped; refreshText moves it by
     * 0.1 and resets it to the page index when the pager rests.
     */
    private float lastX;
    /**
     * Value the readout currently shows, kept separately so the per-step changes build on each
     * other.
     */
    private float txtFloat;

    public HomeGpsLayout(Context context) {
        super(context);
        initView(context);
    }

    public HomeGpsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeGpsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_gps_main, this);
        viewPager = (ViewPager) findViewById(R.id.home_gps_viewpager);
        indicator = (CircleIndicator) findViewById(R.id.home_indicator);
        disTxt = (MyTextView) findViewById(R.id.gps_item_dis);
        goStart = (TextView) findViewById(R.id.gps_item_go);
        txtUt = (TextView) findViewById(R.id.gps_item_dis_ut);
        pagerLayout = (RelativeLayout) findViewById(R.id.home_pager_layout);

        viewList = new ArrayList<>();

        ImageView im1 = new ImageView(context);
        im1.setImageResource(R.mipmap.home_gps_run);
        ImageView im2 = new ImageView(context);
        im2.setImageResource(R.mipmap.home_gps_cycling);
        ImageView im3 = new ImageView(context);
        im3.setImageResource(R.mipmap.home_gps_walk);
        viewList.add(im1);
        viewList.add(im2);
        viewList.add(im3);

        viewPager.setAdapter(pagerAdapter);
        addPagerListener();
        // The indicator only needs the page count, here 3.
        indicator.setViewPager(viewList.size());

        // One decimal place, so 2.46 shows as "2.5".
        decimalFormat = new DecimalFormat("0.0");
        lastX = 0;

        goStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GpsUtil.isSupportGoogle(getContext())){
                    // The current page index is sent as "type", so the target screen learns which
                    // of the three pages was chosen.
                    getContext().startActivity(new Intent(getContext(),GpsTargetActivity.class).putExtra("type",mPosition));
                }else{
                    Toast.makeText(getContext(),getContext().getString(R.string.google_server_tip),0).show();
                }

            }
        });
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container here and is added again by instantiateItem when the
            // page comes back.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(viewList.get(position));
            // Every page opens the same detail screen, and the listener is set again each time the
            // page is re-created.
            viewList.get(position).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), GpsDetailActivity.class));
                }
            });

            return viewList.get(position);
        }
    };

    private void addPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("testasda", "posiotn: " + position + " -- " + positionOffset + " -- " + positionOffsetPixels);
                // Called on every scroll frame: position is the left-hand page and positionOffset
                // the fraction of the way to the next one.
                indicator.setChanging(position, positionOffset);
                refreshText(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // refreshText reads this when the pager comes to rest, and the go button sends it.
                mPosition = position;
                indicator.setChangeOver(position);

                Log.d("testasda", "滑动结束，丢雷啊" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //刷新text
    private void refreshText(int position, float positionOffset) {
        // Keeps position inside the adds array.
        if (position < viewList.size()) {
            // Example: runs 5.0 and 3.0 give adds[0] = -0.2. Swiping from page 0, each time
            // progress moves 0.1 past lastX the readout drops by 0.2, and after ten steps it reads
            // 3.0. At most one step is taken per callback, because lastX moves only 0.1 however
            // far the scroll jumped.
            float change = Math.abs(position + positionOffset - lastX);
            if (change >= 0.1) {
                if (lastX < position + positionOffset) {
                    txtFloat += adds[position];
                    lastX += 0.1;
                    disTxt.setText(decimalFormat.format(txtFloat));
                } else if (lastX > position + positionOffset) {
                    // Swiping back from page 1 still reports position 0, so the same gap is taken
                    // off again in reverse.
                    txtFloat -= adds[position];
                    lastX -= 0.1;
                    disTxt.setText(decimalFormat.format(txtFloat));
                }
            }
        }
        // An offset of exactly zero means the pager rests on a page. The stepped value is replaced
        // by the stored one, which clears any drift from skipped steps or float rounding.
        if (positionOffset == 0) {
            txtFloat = runs[mPosition];
            disTxt.setText(decimalFormat.format(runs[mPosition]));
            lastX = position;
        }
    }

    //刷新View
    public void refreshView(float[] runDis) {
        Log.d("开始谁信gps","s书记: "+runs[0]+" - "+runs[1]+" - "+runs[2]);
        // Shorter arrays are ignored, and the earlier values stay.
        if (runDis.length >= 3) {
            // Unit setting 2 selects miles; any other value shows kilometers.
            if (UserConfig.getInstance().getProfileUnit() == 2) {
                runs[0] = (float) Utils.meterToMile(runDis[0]);
                runs[1] = (float) Utils.meterToMile(runDis[1]);
                runs[2] = (float) Utils.meterToMile(runDis[2]);
                txtUt.setText(getContext().getString(R.string.distance_unit_mi));
            } else {
                // Meters to kilometers, for example 2500 becomes 2.5.
                runs[0] = runDis[0] / 1000.0f;
                runs[1] = runDis[1] / 1000.0f;
                runs[2] = runDis[2] / 1000.0f;
                txtUt.setText(getContext().getString(R.string.distance_unit));
            }

            adds[0] = (runs[1] - runs[0]) / 10f;
            adds[1] = (runs[2] - runs[1]) / 10f;
            // The last page has no page after it, so it takes no step.
            adds[2] = 0;
            // Resets both the readout and txtFloat to the current page, so the next swipe starts
            // from the new value.
            disTxt.setText(decimalFormat.format(runs[mPosition]));
            txtFloat = runs[mPosition];
        }
    }

}
