/*
 * Shows a height wheel in centimetres (100–250) or in feet and inches (36–99 inches in total) and
 * keeps ProfileActivity's cm, ft and inch strings in step with it. posSelectedNow, the row index
 * counted from the unit's minimum, is the only selection state. The end of a fling updates it, and
 * every tap first turns it into both units on the activity before acting. So a unit switch
 * rebuilds the wheel from values just stored, and OK posts an EventBus event that asks for the
 * weight page.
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
 * 个人资料身高界面: a wheel of heights in centimetres or in feet and inches. OK keeps the height in
 * both units on ProfileActivity and goes on to the weight page.
 */
public class HeightFragment extends Fragment implements View.OnClickListener {
    private static final int MIN_CM = 100, MAX_CM = 250;
    private static final int MIN_IN = 36, MAX_IN = 99;

    private WheelViewPro mHeightWheelview;
    private TextView mCmTv;
    private TextView mFtTv;
    /**
     * The list behind mAdapter; showUnit refills it in place and then notifies the adapter.
     */
    private final List<String> mItems = new ArrayList<>();
    private CommonAdapter<String> mAdapter;
    /**
     * A row index, not a height. It changes only at the end of a fling or in showUnit.
     */
    private int posSelectedNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.height_fragment_layout, null);
        mHeightWheelview = (WheelViewPro) layout.findViewById(R.id.height_wheelview);
        mCmTv = (TextView) layout.findViewById(R.id.height_unit_cm);
        mFtTv = (TextView) layout.findViewById(R.id.height_unit_ft);
        mCmTv.setOnClickListener(this);
        mFtTv.setOnClickListener(this);
        layout.findViewById(R.id.ok_btn).setOnClickListener(this);
        mAdapter = new CommonAdapter<String>(getActivity(), mItems, R.layout.profile_wheelview_itme_layout) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                helper.setText(R.id.wheelview_item, item);
            }
        };
        mHeightWheelview.setAdapter(mAdapter);
        mHeightWheelview.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                posSelectedNow = v.getSelectedItemPosition();
            }
        });
        // Starts in the unit the activity remembers. The activity's cm, ft and inch strings must
        // parse as integers, or parseInt throws.
        showUnit(((ProfileActivity) getActivity()).height_type);
        return layout;
    }

    /**
     * Fills the wheel in the unit and selects the height ProfileActivity holds.
     */
    private void showUnit(int heightType) {
        ProfileActivity activity = (ProfileActivity) getActivity();
        activity.height_type = heightType;
        mCmTv.setSelected(heightType == ProfileActivity.HEIGHT_TYPE_CM);
        mFtTv.setSelected(heightType == ProfileActivity.HEIGHT_TYPE_FT);
        mItems.clear();
        if (heightType == ProfileActivity.HEIGHT_TYPE_CM) {
            for (int cm = MIN_CM; cm <= MAX_CM; cm++) {
                mItems.add(cm + " " + getString(R.string.cm));
            }
            // Example: cm "170" gives index 70, the row "170 cm".
            posSelectedNow = Integer.parseInt(activity.cm) - MIN_CM;
        } else {
            for (int in = MIN_IN; in <= MAX_IN; in++) {
                // Example: 70 inches becomes the row 5' 10".
                mItems.add(in / 12 + "' " + in % 12 + "\"");
            }
            // Example: ft "5" and inch "7" give 67 − 36 = index 31.
            posSelectedNow = Integer.parseInt(activity.ft) * 12 + Integer.parseInt(activity.inch) - MIN_IN;
        }
        // Clamps a stored height outside the wheel to its ends; for example, 260 cm selects the
        // last row, 250 cm.
        posSelectedNow = Math.max(0, Math.min(posSelectedNow, mItems.size() - 1));
        mAdapter.notifyDataSetChanged();
        mHeightWheelview.setSelection(posSelectedNow);
    }

    /**
     * Puts the selected height on ProfileActivity in centimetres and in feet and inches.
     */
    private void keepSelection() {
        ProfileActivity activity = (ProfileActivity) getActivity();
        int cm, in;
        if (activity.height_type == ProfileActivity.HEIGHT_TYPE_CM) {
            // Example: index 70 gives 170 cm, and 170 / 2.54 ≈ 66.93 rounds to 67 in, stored as ft
            // 5 and inch 7.
            cm = MIN_CM + posSelectedNow;
            in = Math.round(cm / 2.54f);
        } else {
            in = MIN_IN + posSelectedNow;
            // Example: index 31 gives 67 in, and 67 × 2.54 = 170.18 rounds to 170 cm, so 170 cm
            // survives a round trip through feet.
            cm = Math.round(in * 2.54f);
        }
        activity.cm = String.valueOf(cm);
        activity.ft = String.valueOf(in / 12);
        activity.inch = String.valueOf(in % 12);
    }

    @Override
    public void onClick(View v) {
        // Runs before every branch, so a unit switch converts the current pick and OK saves it.
        // Tapping the unit already selected just rebuilds the same list.
        keepSelection();
        switch (v.getId()) {
            case R.id.height_unit_cm:
                showUnit(ProfileActivity.HEIGHT_TYPE_CM);
                break;
            case R.id.height_unit_ft:
                showUnit(ProfileActivity.HEIGHT_TYPE_FT);
                break;
            case R.id.ok_btn:
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_WEIGHT_FRAGMENT));
                break;
        }
    }
}
