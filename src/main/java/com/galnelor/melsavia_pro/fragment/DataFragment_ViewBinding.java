/*
 * Wires the annotated fields of a DataFragment to their views by id. DataFragment receives it from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView. A missing id or a view of
 * the wrong class makes the lookup throw.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class DataFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private DataFragment target;

    @UiThread
    public DataFragment_ViewBinding(DataFragment target, View source) {
        this.target = target;

        // The list view is bound here so initData can attach its layout manager and adapter.
        target.rlvDatas = Utils.findRequiredViewAsType(source, R.id.rlv_datas, "field 'rlvDatas'", RecyclerView.class);
        target.tvDistanceTag = Utils.findRequiredViewAsType(source, R.id.tv_distance_tag, "field 'tvDistanceTag'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        target.tvPaceTag = Utils.findRequiredViewAsType(source, R.id.tv_pace_tag, "field 'tvPaceTag'", TextView.class);
        target.tvSpeedTag = Utils.findRequiredViewAsType(source, R.id.tv_speed_tag, "field 'tvSpeedTag'", TextView.class);

        target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tv_pace_unit, "field 'tvPaceUnit'", TextView.class);
        target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'tvSpeedUnit'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DataFragment target = this.target;
        // A second unbind call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree.
        target.rlvDatas = null;
        target.tvDistanceTag = null;
        target.tvDistanceUnit = null;
        target.tvPaceTag = null;
        target.tvSpeedTag = null;
        target.tvPaceUnit = null;
        target.tvSpeedUnit = null;
    }
}
