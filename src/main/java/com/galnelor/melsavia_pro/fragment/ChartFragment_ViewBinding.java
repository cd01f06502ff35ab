/*
 * Wires each annotated field of a ChartFragment to its view in the inflated layout. ChartFragment
 * receives it from ButterKnife.bind in onCreateView and calls unbind in onDestroyView. Each lookup
 * is by id and names the field in its message. A missing view or a view of the wrong class makes
 * the lookup throw, so the layout must contain every id listed here.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.view.DlineView.DLineChartView;

public class ChartFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; that null is how a second unbind is detected.
     */
    private ChartFragment target;

    @UiThread
    public ChartFragment_ViewBinding(ChartFragment target, View source) {
        // The fragment is kept so unbind can later clear the same fields.
        this.target = target;

        target.tvPaceTag = Utils.findRequiredViewAsType(source, R.id.tv_pace_tag, "field 'tvPaceTag'", TextView.class);
        target.dlcvPace = Utils.findRequiredViewAsType(source, R.id.dlcv_pace, "field 'dlcvPace'", DLineChartView.class);
        target.tvFastest = Utils.findRequiredViewAsType(source, R.id.tv_fastest, "field 'tvFastest'", TextView.class);
        target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
        target.tvFastestValue = Utils.findRequiredViewAsType(source, R.id.tv_fastest_value, "field 'tvFastestValue'", TextView.class);
        target.tvPaceAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_pace_avg_value, "field 'tvPaceAvgValue'", TextView.class);
        // viewLine is declared as a plain View, so no type check is needed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvRateTag = Utils.findRequiredViewAsType(source, R.id.tv_rate_tag, "field 'tvRateTag'", TextView.class);
        target.dlcvRate = Utils.findRequiredViewAsType(source, R.id.dlcv_rate, "field 'dlcvRate'", DLineChartView.class);
        target.tvMaxTag = Utils.findRequiredViewAsType(source, R.id.tv_max_tag, "field 'tvMaxTag'", TextView.class);
        target.tvAvgTag = Utils.findRequiredViewAsType(source, R.id.tv_avg_tag, "field 'tvAvgTag'", TextView.class);
        target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'tvMaxValue'", TextView.class);
        target.tvRateAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_rate_avg_value, "field 'tvRateAvgValue'", TextView.class);

        target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tv_pace_unit, "field 'tvPaceUnit'", TextView.class);
        target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'tvSpeedUnit'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ChartFragment target = this.target;
        // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a repeat call fails even before the fields are
        // nulled.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree after
        // onDestroyView.
        target.tvPaceTag = null;
        target.dlcvPace = null;
        target.tvFastest = null;
        target.tvAvg = null;
        target.tvFastestValue = null;
        target.tvPaceAvgValue = null;
        target.viewLine = null;
        target.tvRateTag = null;
        target.dlcvRate = null;
        target.tvMaxTag = null;
        target.tvAvgTag = null;
        target.tvMaxValue = null;
        target.tvRateAvgValue = null;

        target.tvPaceUnit = null;
        target.tvSpeedUnit = null;
    }
}
