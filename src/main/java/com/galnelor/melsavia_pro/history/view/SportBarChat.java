/*
 * Configures an MPAndroidChart bar chart for one day of hourly values and fills it from an array.
 * Both constructors run initChat to set the styling: a hidden legend, hour labels along the
 * bottom, a left axis starting at 0 and no right axis. setChatData then builds one white data set
 * with no value labels, rescales the left axis to fit the data, and animates the redraw.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.galnelor.melsavia_pro.R;

import java.util.ArrayList;

public class SportBarChat extends BarChart {

    public SportBarChat(Context context) {
        super(context);
        initChat();
    }

    public SportBarChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChat();
    }

    /**
     * Both constructors share this, so the chart looks the same whether it is built in code or
     * inflated from XML. The 200 maximum set here lasts only until setChatData sets its own.
     */
    private void initChat() {
        // no description text
        setDescription("");
        setDrawValueAboveBar(true);

        setDrawGridBackground(false);

        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setNoDataTextDescription(getContext().getString(R.string.home_no_data));
        setNoDataText("");

        Legend l = getLegend();
        l.setTextSize(10f);
        // An alpha byte of 0 makes the legend text transparent, and with a form size of 0 the
        // legend draws nothing visible.
        l.setTextColor(0x00FFFFFF);
        l.setFormSize(0);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_INSIDE);

        XAxis xl = getXAxis();
        xl.setLabelRotationAngle(0f);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(false);
        xl.setAxisLineWidth(1f);
        xl.setAxisLineColor(0xFF9AC8F5);
        xl.setTextColor(0xffffffff);
        // With 24 categories, skipping 4 after each drawn label shows only 00:00, 05:00, 10:00,
        // 15:00 and 20:00.
        xl.setLabelsToSkip(4);
        xl.setAvoidFirstLastClipping(true);
        xl.setDrawGridLines(false);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(30f);
        // Forcing exactly 6 labels splits the axis into 5 equal steps, for example 0 to 150 in
        // steps of 30.
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(0xffffffff);
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(0x9AC8F5);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineWidth(30f);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
    }


    /**
     * Expects at least 24 entries, indexed by hour; a shorter array throws
     * ArrayIndexOutOfBoundsException. The second loop writes raised values back into the caller's
     * array.
     */
    public void setChatData(float[] calories) {
        ArrayList<String> xVals = new ArrayList<String>();
        // Sets the lowest axis top, so a day of all zeros still gets a 0 to 50 scale.
        int customerMax = 50;
        for (int i = 0; i < 24; i++) {

            if (calories[i] > customerMax) {
                customerMax = (int) Math.ceil(calories[i]);
            }

            if (i < 10) {
                xVals.add("0" + i + ":00");
            } else {
                xVals.add("" + i + ":00");
            }
        }

        // Rounds the peak up to the next multiple of 50: a peak of 123.4 becomes 124 by ceil, then
        // 124/50*50+50 = 150. Exact multiples such as 100 stay unchanged.
        if (customerMax % 50 != 0) {
            customerMax = customerMax / 50 * 50 + 50;
        }

        getAxisLeft().setAxisMaxValue(customerMax);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < 24; i++) {
            // raise tiny values to 1% of the axis so every hour shows a visible bar
            if (calories[i] < customerMax / 100d) {
                // With an axis of 150, an hour of 0.5 is stored back as 1.5.
                calories[i] = (float) (customerMax / 100d);
            }
            // The second argument is the x index, which puts each bar under its hour label.
            yVals1.add(new BarEntry(calories[i], i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, null);
        set1.setColor(0xFFFFFFFF);
        set1.setDrawValues(false);
        set1.setBarSpacePercent(50f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);
        data.setValueTextSize(13f);
        data.setGroupSpace(80);
        setData(data);
        animateXY(800, 800);
        invalidate();
    }
}
