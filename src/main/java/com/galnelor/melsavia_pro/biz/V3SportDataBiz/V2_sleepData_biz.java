/*
 * Reads and updates per-day rows of TB_v2_sleep_data through LitePal's DataSupport, filtered by
 * user id and by year, month and day strings. Most methods catch any exception, print it and
 * return a default: 0, or -1 for query_UPLOAD. query_week_time has no catch, so its exceptions
 * reach the caller. query_UPLOAD and updateExportFlag both work on the _uploaded column. The first
 * counts the user's rows still at 0, and the second sets the column to 1 on every row of the user.
 */
package com.galnelor.melsavia_pro.biz.V3SportDataBiz;

import android.database.Cursor;

import com.galnelor.melsavia_pro.SQLiteTable.TB_v2_sleep_data;

import java.util.List;

import org.litepal.crud.DataSupport;

public class V2_sleepData_biz {

    /**
     * 查询当天睡眠数据条数
     */
    public int query_CONVERTED(long uid,String year,String month,String day,String data_from){
        int index = 0;
        try {
            // LitePal placeholders take string arguments, so the long uid is turned into a string
            // first.
            index =DataSupport.where(" uid=? and year=? and month=? and day=? and data_from=?",""+uid,year,month,day,data_from)
                    .count(TB_v2_sleep_data.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 某天睡眠数据,有则返回,没有则返回0
     * @return 浅睡与深睡时间之和
     */
    public float query_TotalSleep(long uid,String year,String month,String day,String data_from){
        float index = 0;
        try {
            List<TB_v2_sleep_data> list = DataSupport.where(" uid=? and year=? and month=? and day=? and data_from=?",String.valueOf(uid),year,month,day,data_from).find(TB_v2_sleep_data.class);
            // Only the first matching row is summed. Any other rows for the same day and source
            // are ignored.
            if(list.size()>0){
                TB_v2_sleep_data data = list.get(0);
                index = data.getLightSleepTime()+data.getDeepSleepTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 睡觉数据是否已经存在
     * @return 数据条数
     */
    public float query_exist(long uid,String year,String month,String day,String data_from){
        float index = 0;
        try {
            // This is the same count as query_CONVERTED, but returned as a float.
            index =DataSupport.where( " uid=? and year=? and month=? and day=? and data_from=?",String.valueOf(uid),year,month,day,data_from)
                    .count(TB_v2_sleep_data.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 某月从指定日起的睡觉时间总和
     */
    public float query_week_time(long uid,String year,String month,String day){
        float index = 0;
        // Selects every row of that month from the given day onward, so the sum runs to the end of
        // the month rather than over a fixed number of days. No data_from filter is applied, so
        // every source adds to the total.
        String sql = " UID=? AND YEAR=? AND MONTH=? AND DAY>=? ";
        List<TB_v2_sleep_data> list =DataSupport.where(sql,String.valueOf(uid),year,month,day)
                .find(TB_v2_sleep_data.class);

        for (int i = 0; i < list.size(); i++) {
            index +=list.get(i).getDeepSleepTime()
                    +list.get(i).getLightSleepTime();
        }
        return index;
    }

    /**
     * 更新睡眠数据
     */
    public void upSleepData(long uid, TB_v2_sleep_data entity,String year,String month,String day){
        try {
            // updateAll writes the entity's set fields into every row for that user and day,
            // whatever its data_from.
            entity.updateAll("UID = ? AND YEAR=? AND MONTH=? AND DAY=? ",String.valueOf(uid),year,month,day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询未上传的睡眠数据条数
     * @return -1=错误
     */
    public int query_UPLOAD(long uid) {
        int index = 0;
        try {
            // Counts the rows still flagged 0. The count is aliased index_ so it can be read back
            // by column name.
            String sql = "select COUNT(*) as index_ from tb_v2_sleep_data where uid='" + uid
                    + "' AND _uploaded=0";
            Cursor c = DataSupport.findBySQL(sql);
            if (c != null && c.moveToFirst()) {
                index = c.getInt(c.getColumnIndex("index_"));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            // -1 tells a failed query apart from a real count of 0.
            index = -1;
        }
        return index;
    }

    public void updateExportFlag(long uid) {
        try {
            TB_v2_sleep_data data = new TB_v2_sleep_data();
            // Sets the flag on every row of the user, including rows that are already marked.
            data.set_uploaded(1);
            data.updateAll("uid = ?", "" + uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
