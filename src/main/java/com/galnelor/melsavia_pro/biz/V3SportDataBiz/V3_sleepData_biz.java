package com.galnelor.melsavia_pro.biz.V3SportDataBiz;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.Utils;

import java.util.List;

/**
 * A night's sleep from the segments the band sent (TB_v3_sleep_data).
 */
public class V3_sleepData_biz {

    /** The night that ended on the date, for the user's sleep band; null when no segment is stored. */
    public HomeSleepData getSleepData(Context context, DateUtil date) {
        List<TB_v3_sleep_data> rows = Utils.getSleepList(date);
        return rows.isEmpty() ? null : DataUtil.sleepDetail(rows);
    }
}
