/*
 * Lets the user pick a body weight on a wheel, in pounds from 44 to 440 or kilograms from 20 to
 * 200. ProfileActivity holds the shared state as weight_type, kg and lbs, with kg and lbs kept as
 * strings. showUnit reads that state to rebuild the wheel and select the weight, and keepSelection
 * writes it back in both units. Every click first stores the current wheel position. A unit switch
 * therefore converts the chosen weight before the wheel is rebuilt in the new unit, and OK posts
 * an EventProfileChanged.
 */
package com.galnelor.melsavia_pro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.ProfileActivity;
import com.galnelor.melsavia_pro.adapter.CommonAdapter;
import com.galnelor.melsavia_pro.adapter.ViewHolder;
import com.galnelor.melsavia_pro.moldel.eventbus.EventProfileChanged;
import com.galnelor.melsavia_pro.view.TosGallery;
import com.galnelor.melsavia_pro.view.WheelViewPro;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料体重界面: a wheel of weights in pounds or kilograms. OK keeps the weight in both units
 * on ProfileActivity and goes on to the birthday page.
 */
public class WeightFragment extends Fragment implements View.OnClickListener {
    /**
     * Inclusive bounds. The item at position p is MIN + p, so the kilogram wheel has 181 items and
     * the pound wheel has 397.
     */
    private static final int MIN_KG = 20, MAX_KG = 200;
    private static final int MIN_LBS = 44, MAX_LBS = 440;
    /**
     * The same factor is used in both directions in keepSelection.
     */
    private static final float LBS_PER_KG = 2.2046f;

    private WheelViewPro mWeightWheelview;
    private TextView mLbsTv;
    private TextView mKgTv;
    private final List<String> mItems = new ArrayList<>();
    private CommonAdapter<String> mAdapter;
    /**
     * Wheel index of the current weight, always relative to the current unit's minimum; set by
     * showUnit and updated when a fling ends.
     */
    private int posSelectedNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.weight_fragment_layout, null);
        mWeightWheelview = (WheelViewPro) layout.findViewById(R.id.weight_wheelview);
        mLbsTv = (TextView) layout.findViewById(R.id.weight_unit_lbs);
        mKgTv = (TextView) layout.findViewById(R.id.weight_unit_kg);
        // The unit labels are indexed by the weight type constants, so the string array order must
        // match them.
        String[] units = getResources().getStringArray(R.array.weight_units_items);
        mLbsTv.setText(units[ProfileActivity.WEIGHT_TYPE_LBS]);
        mKgTv.setText(units[ProfileActivity.WEIGHT_TYPE_KG]);
        mLbsTv.setOnClickListener(this);
        mKgTv.setOnClickListener(this);
        layout.findViewById(R.id.ok_btn).setOnClickListener(this);
        // The adapter holds mItems itself, which is why showUnit refills that list in place
        // instead of replacing it.
        mAdapter = new CommonAdapter<String>(getActivity(), mItems, R.layout.profile_wheelview_itme_layout) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                helper.setText(R.id.wheelview_item, item);
            }
        };
        mWeightWheelview.setAdapter(mAdapter);
        mWeightWheelview.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                // Only the end of a fling updates posSelectedNow.
                posSelectedNow = v.getSelectedItemPosition();
            }
        });
        // Opens on the unit and weight already stored on the activity.
        showUnit(((ProfileActivity) getActivity()).weight_type);
        return layout;
    }

    /**
     * Fills the wheel in the unit and selects the weight ProfileActivity holds.
     */
    private void showUnit(int weightType) {
        ProfileActivity activity = (ProfileActivity) getActivity();
        // Stored on the activity so keepSelection and the later profile pages see the chosen unit.
        activity.weight_type = weightType;
        mLbsTv.setSelected(weightType == ProfileActivity.WEIGHT_TYPE_LBS);
        mKgTv.setSelected(weightType == ProfileActivity.WEIGHT_TYPE_KG);
        String unit = getResources().getStringArray(R.array.weight_units_items)[weightType];
        int min = weightType == ProfileActivity.WEIGHT_TYPE_KG ? MIN_KG : MIN_LBS;
        int max = weightType == ProfileActivity.WEIGHT_TYPE_KG ? MAX_KG : MAX_LBS;
        mItems.clear();
        for (int w = min; w <= max; w++) {
            mItems.add(w + " " + unit);
        }
        if (weightType == ProfileActivity.WEIGHT_TYPE_KG) {
            // kg is stored with one decimal, so it is rounded: "72.6" gives 73, which is position
            // 53.
            posSelectedNow = Math.round(Float.parseFloat(activity.kg)) - MIN_KG;
        } else {
            // lbs is parsed as an integer; keepSelection always writes a whole number here.
            posSelectedNow = Integer.parseInt(activity.lbs) - MIN_LBS;
        }
        // Clamps out-of-range stored weights. For example, 250 kg gives position 230, which is
        // clamped to 180 (200 kg).
        posSelectedNow = Math.max(0, Math.min(posSelectedNow, mItems.size() - 1));
        mAdapter.notifyDataSetChanged();
        mWeightWheelview.setSelection(posSelectedNow);
    }

    /**
     * Puts the selected weight on ProfileActivity: kilograms with one decimal, whole pounds.
     */
    private void keepSelection() {
        ProfileActivity activity = (ProfileActivity) getActivity();
        if (activity.weight_type == ProfileActivity.WEIGHT_TYPE_KG) {
            int kg = MIN_KG + posSelectedNow;
            // A whole kilogram is written as a float string, for example "72.0".
            activity.kg = String.valueOf((float) kg);
            // Example: 72 kg * 2.2046 = 158.73, which rounds to 159 lbs.
            activity.lbs = String.valueOf(Math.round(kg * LBS_PER_KG));
        } else {
            int lbs = MIN_LBS + posSelectedNow;
            activity.lbs = String.valueOf(lbs);
            // Rounds to one decimal: 160 lbs / 2.2046 = 72.576, times 10 is 725.76, rounded to
            // 726, giving 72.6 kg.
            activity.kg = String.valueOf(Math.round(lbs / LBS_PER_KG * 10) / 10f);
        }
    }

    @Override
    public void onClick(View v) {
        // Saving before the switch carries the weight across units. If 160 lbs is selected and kg
        // is tapped, the kilogram wheel opens at 73.
        keepSelection();
        switch (v.getId()) {
            case R.id.weight_unit_lbs:
                showUnit(ProfileActivity.WEIGHT_TYPE_LBS);
                break;
            case R.id.weight_unit_kg:
                showUnit(ProfileActivity.WEIGHT_TYPE_KG);
                break;
            case R.id.ok_btn:
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_BIRTHDAY_FRAGMENT));
                break;
        }
    }
}
