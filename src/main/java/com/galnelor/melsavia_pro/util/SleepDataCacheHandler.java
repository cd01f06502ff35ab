package com.galnelor.melsavia_pro.util;

import android.content.Context;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.SleepBedTimeStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The states before bed a user can mark on a night (coffee, alcohol, ...), kept while a sleep
 * screen is open. A night's action holds their 1-based indexes.
 */
public class SleepDataCacheHandler {
    private static final int[] NAMES = {R.string.sleep_bed_coffee, R.string.sleep_bed_alcohol,
            R.string.sleep_bed_late_meal, R.string.sleep_bed_exercise, R.string.sleep_bed_stress,
            R.string.sleep_bed_screen};
    private static final List<SleepBedTimeStatusBean> beans = new ArrayList<>();

    public static synchronized void init(Context context) {
        beans.clear();
        for (int name : NAMES) {
            beans.add(new SleepBedTimeStatusBean(context.getString(name), R.drawable.sleep_bed_status_off,
                    R.drawable.sleep_bed_status_on));
        }
    }

    public static synchronized List<SleepBedTimeStatusBean> getSleepBedTimeStatusBeans() {
        return new ArrayList<>(beans);
    }

    /** A new bean for the state with this 1-based index, as a night's action lists it. */
    public static synchronized SleepBedTimeStatusBean createBeanAsIndex(Integer index) {
        SleepBedTimeStatusBean cached = beans.get(index - 1);
        SleepBedTimeStatusBean bean = new SleepBedTimeStatusBean(cached.name, cached.icon0, cached.icon1);
        bean.selected = true;
        return bean;
    }

    public static synchronized void destory() {
        beans.clear();
    }
}
