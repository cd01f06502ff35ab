package com.galnelor.melsavia_pro.s2wifi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.library.KLog;

/**
 * A LinearLayoutManager that survives the IndexOutOfBoundsException RecyclerView throws when its
 * list changes under a layout pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            KLog.e("probe", "meet a IOOBE in RecyclerView");
        }
    }
}
