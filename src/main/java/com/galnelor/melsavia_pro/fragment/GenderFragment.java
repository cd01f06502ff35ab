/*
 * Shows a wheel of gender strings taken from a resource array and, when the OK button is tapped,
 * stores the chosen string on the hosting ProfileActivity and posts an event carrying the
 * height-step code. onCreateView builds the data and adapter, then configures the wheel, then
 * attaches listeners, and it also registers with EventBus; onDestroyView undoes the binding and
 * the registration. Highlighting is kept in two places: the adapter colours items when they are
 * bound, and the selection listener recolours live views as the wheel moves. The chosen index is
 * recorded only when a fling ends, and onClick reads that index.
 */
package com.galnelor.melsavia_pro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.ProfileActivity;
import com.galnelor.melsavia_pro.adapter.CommonAdapter;
import com.galnelor.melsavia_pro.adapter.ViewHolder;
import com.galnelor.melsavia_pro.moldel.eventbus.EventProfileChanged;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.view.TosAdapterView;
import com.galnelor.melsavia_pro.view.TosGallery;
import com.galnelor.melsavia_pro.view.WheelViewPro;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料性别界面
 */
public class GenderFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    /**
     * 上一个被选中的View
     */
    private View mLastViewSelected;

    /**
     * 当前选中的位置
     */
    private int posSelectedNow;
    /**
     * Index into the gender list that is selected when the view is built; posSelectedNow starts
     * here, so tapping OK without flinging picks the first entry.
     */
    private static int INIT_POSITION = 0;

    /**
     * Inflated once and reused if the view is recreated, which is why onDestroyView detaches it
     * from its old parent.
     */
    private View mLayout;
    private Unbinder mUnbinder;
    @BindView(R.id.gender_wheelview)
    WheelViewPro mGenderWheelview;
    @BindView(R.id.ok_btn)
    TextView mOkBtn;
    private List<String> mGenderList;
    private CommonAdapter<String> mGenderAdapter;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent so the fragment manager can attach it to container; binding,
        // data and listeners are still redone on every call, even when the cached layout is
        // reused.
        if (mLayout == null)
            mLayout = inflater.inflate(R.layout.gender_fragment_layout, null);
        mUnbinder = ButterKnife.bind(this, mLayout);
        // Pairs with unregister in onDestroyView; registering again without that step would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        // initDate must run first because it creates the adapter that initView installs on the
        // wheel.
        initDate();
        initView();
        initEvent();
        return mLayout;
    }

    private void initEvent() {
        mGenderWheelview.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                // 先将第一个子项恢复为未选中颜色
                TextView tv3 = (TextView) parent.getChildAt(0).findViewById(R.id.wheelview_item);
                tv3.setTextColor(getResources().getColor(R.color.profile_wheelviwe_text_unselected_color));

                // 获得当前选择的位置
                LogUtil.e(TAG, "gender selected pos-->" + position);

                //立即改变颜色,设置选中项的字体颜色
                TextView tv = (TextView) view.findViewById(R.id.wheelview_item);
                tv.setTextColor(getResources().getColor(R.color.profile_title_color));
                // The previous view is reset only if it differs from the new one, otherwise the
                // highlight just applied would be undone.
                if (mLastViewSelected != null && mLastViewSelected != view) {
                    // 恢复上次选中项的字体颜色
                    TextView tv2 = (TextView) mLastViewSelected.findViewById(R.id.wheelview_item);
                    tv2.setTextColor(getResources().getColor(R.color.profile_wheelviwe_text_unselected_color));
                }
                mLastViewSelected = view;
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });
        mGenderWheelview.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                // 记录当前的选择位置
                posSelectedNow = v.getSelectedItemPosition();
            }
        });
    }

    private void initDate() {
        // Arrays.asList gives a fixed-size list backed by the array, and onClick indexes the same
        // list with posSelectedNow.
        mGenderList = Arrays.asList(getResources().getStringArray(R.array.gender_select_items));
        mGenderAdapter = new CommonAdapter<String>(getActivity(), mGenderList, R.layout.profile_wheelview_itme_layout) {

            @Override
            public void convert(ViewHolder helper, int position, String item) {
                TextView tv = (TextView) helper.getConvertView().findViewById(R.id.wheelview_item);
                tv.setText(mGenderList.get(position));
                // Colour is decided from the wheel's selection at bind time, so recycled item
                // views do not keep a stale highlight.
                if (position == mGenderWheelview.getSelectedItemPosition()) {
                    tv.setTextColor(getResources().getColor(R.color.profile_title_color));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.profile_wheelviwe_text_unselected_color));
                }
            }
        };
    }

    private void initView() {
        mOkBtn.setSelected(true);
        mGenderWheelview.setAdapter(mGenderAdapter);
        mGenderAdapter.notifyDataSetChanged();
        // Set to match setSelection below, because no fling has happened yet to record a position.
        posSelectedNow = INIT_POSITION;
        mGenderWheelview.setSelection(INIT_POSITION);
        mGenderWheelview.setScrollCycle(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // A View can have only one parent, so the cached layout is removed from its container here
        // so that a later onCreateView can return it again.
        if (mLayout != null) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        EventBus.getDefault().unregister(this);
    }

    //主线程更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventProfileChanged event) {

    }

    @OnClick(R.id.ok_btn)
    public void onClick() {
        ((ProfileActivity) getActivity()).gender = mGenderList.get(posSelectedNow);
        // The gender is stored before posting, so any subscriber reacting to this event already
        // sees the new value.
        EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_HEIGHT_FRAGMENT));
    }
}
