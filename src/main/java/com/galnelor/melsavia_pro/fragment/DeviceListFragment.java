package com.galnelor.melsavia_pro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.melsavia_pro.adapter.DeviceManagerAdapter;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.http_mode.ModeItems;
import com.galnelor.melsavia_pro.http_mode.ModeTypes;
import com.galnelor.melsavia_pro.util.DataCosumeUtils;
import com.galnelor.melsavia_pro.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device tab while nothing is bound: the device classes of the model list. Choosing one tells
 * MainActivity the class and opens the search (tab 3), which lists only the bands of that class.
 */
public class DeviceListFragment extends Fragment {
    private MainActivity mActivity;
    private List<ModeTypes.DataBean> mTypes = new ArrayList<>();
    private DeviceManagerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.device_list_fragment, null);
        mActivity = (MainActivity) getActivity();
        TitleBar titleBar = (TitleBar) layout.findViewById(R.id.dev_list_title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle(getString(R.string.device_list_title));
        titleBar.setLeftImageResource(R.mipmap.back3x);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setTabSelection(0);
            }
        });
        loadTypes();
        mAdapter = new DeviceManagerAdapter(mActivity, mTypes);
        mAdapter.setOnItemClickListener(new CommomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mActivity.setKey_ClassID(mTypes.get(position).getClassid());
                mActivity.setTabSelection(3);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        RecyclerView typeRcy = (RecyclerView) layout.findViewById(R.id.device_type_rcy);
        typeRcy.setLayoutManager(new LinearLayoutManager(mActivity));
        typeRcy.setAdapter(mAdapter);
        return layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list may have been downloaded since the tab was last shown.
        if (!hidden && mAdapter != null) {
            loadTypes();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadTypes() {
        mTypes.clear();
        ModeTypes types = readModeList(getContext(), "APP_SDK_UPDATE_Types", "modesdklist1default.txt", ModeTypes.class);
        if (types != null && types.getData() != null) {
            mTypes.addAll(types.getData());
        }
    }

    /**
     * The model list as downloaded by HttpRetrofitUtil, or the copy in the assets before any
     * download; null when neither parses.
     */
    private static <T> T readModeList(Context context, String key, String asset, Class<T> cls) {
        String json = PrefUtil.getString(context, key);
        if (TextUtils.isEmpty(json)) {
            json = DataCosumeUtils.getFromAssets(context, asset);
        }
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the advertised name starts with the model's filter, ignoring case: "S02" passes
     * "S02-5F6E".
     */
    public static boolean filterOk(String filter, String deviceName) {
        return !TextUtils.isEmpty(filter) && !TextUtils.isEmpty(deviceName)
                && deviceName.toUpperCase().startsWith(filter.toUpperCase());
    }

    /**
     * The SDK type of the first model of the class whose filter the name passes, or -1 when no
     * model of that class matches.
     */
    public static int getSDKTypeByDeviceName(int classId, String deviceName) {
        ModeItems items = readModeList(MelsaviaApplication.getContext(), "APP_SDK_UPDATE_Content",
                "modesdklist2default.txt", ModeItems.class);
        if (items == null || items.getData() == null) {
            return -1;
        }
        for (ModeItems.DataBean item : items.getData()) {
            if (item.getClassid() == classId && filterOk(item.getFilter(), deviceName)) {
                return item.getSdktype();
            }
        }
        return -1;
    }
}
