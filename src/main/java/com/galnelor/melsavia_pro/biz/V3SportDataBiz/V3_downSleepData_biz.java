/*
 * Handles sleep records downloaded into TB_SLEEP_DOWNLOAD_DATA: deciding whether a stored day is
 * kept or replaced, deleting and updating by date, and reading sleep fields for display. Sleep
 * durations are treated as minutes, while start and end times in the awake and total helpers are
 * treated as seconds. thisToTB_v3_sleep_dataList parses a record's JSON segment list into
 * TB_v3_sleep_data rows. It stamps each row with the bounds of the session it belongs to and drops
 * the segments of sessions that end in type 5.
 */
package com.galnelor.melsavia_pro.biz.V3SportDataBiz;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.SleepDownData2;
import com.library.KLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class V3_downSleepData_biz {

    /**
     * 按date更新所有已经存在的数据
     */
    public void updateDownData(TB_SLEEP_DOWNLOAD_DATA entity, String date) {
        try {
            // Matches on DATE alone, so every user's and every source's row for that date gets the
            // entity's set fields.
            entity.updateAll("DATE = ?", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询表中是否存在当前这一天的睡眠数据.
     * <p/>
     * 有且总睡眠时间不小于totalTime则返回true;
     * 没有则返回false,总睡眠时间小于totalTime时删除旧数据并返回false.
     * 出错时返回true
     */
    public boolean queryDatabyDate(String date, long uid, float totalTime, String data_from) {
        // Starts true and stays true if an exception is thrown.
        boolean index = true;
        try {
            List<TB_SLEEP_DOWNLOAD_DATA> data = DataSupport.where("date=? and uid=? and data_from=?", date, "" + uid, "" + data_from)
                    .find(TB_SLEEP_DOWNLOAD_DATA.class);
            if (data.size() > 0) {
                float sleep = data.get(0).getLightSleepTime();
                // Only the first row is compared. For example, stored light 300 plus deep 120
                // makes 420. An incoming 450 deletes all matching rows and returns false, while
                // 420 or less keeps them and returns true.
                if (totalTime > sleep+data.get(0).getDeepSleepTime()) {
                    DataSupport.deleteAll(TB_SLEEP_DOWNLOAD_DATA.class, "uid=? and date=? and data_from=?", "" + uid, date,
                            "" + data_from);
                    index = false;
                } else {
                    index = true;
                }
            } else {
                index = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 删除当天睡眠数据
     *
     * @return 删除的条数
     */
    public int deleteDatabyDate(String date, long uid) {
        int index = 0;
        try {
            TB_SLEEP_DOWNLOAD_DATA sleep_data = new TB_SLEEP_DOWNLOAD_DATA();
            // Matches every data_from value for that user and date.
            index = sleep_data.deleteAll(TB_SLEEP_DOWNLOAD_DATA.class, " date=? and uid=? ", date, "" + uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 睡眠数据某一天某字段的总和
     *
     * @param field 字段 如:_correct
     * @return 总和
     */
    public int querySumData(String field, String YEAR, String MONTH, String DAY, String email) {
        int index = 0;
        try {
            // Filters by EMAIL rather than uid. The named column is summed as an int over that
            // day's rows.
            index = DataSupport.where(" YEAR=? AND MONTH=? AND DAY=? AND EMAIL=? ", YEAR, MONTH, DAY, email).sum(TB_SLEEP_DOWNLOAD_DATA.class, field, int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 查询某天深睡时间
     */
    public float queryDeepsleeptimeData(long uid, String data) {
        float index = 0.00f;
        try {
            List<TB_SLEEP_DOWNLOAD_DATA> c = DataSupport.where("uid=? and date=?", "" + uid, data).find(TB_SLEEP_DOWNLOAD_DATA.class);
            if (c.size() > 0) {
                // If the hour equivalent is under 0.1, meaning fewer than 6 minutes, the raw
                // minutes are returned; otherwise the value is in hours. For example, 3 gives 3
                // and 90 gives 1.5.
                if (((float) c.get(0).getDeepSleepTime() / 60.0f) < 0.1) {
                    index = c.get(0).getDeepSleepTime();
                } else {
                    index = (float) c.get(0).getDeepSleepTime() / 60.0f;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 查询某天浅睡时间
     */
    public float queryLightsleeptimeData(long uid, String data) {
        float index = 0.00f;
        try {
            List<TB_SLEEP_DOWNLOAD_DATA> c = DataSupport.where("uid=? and date=?", "" + uid, data).find(TB_SLEEP_DOWNLOAD_DATA.class);
            if (c.size() > 0) {
                // Uses the same rule as the deep-sleep query, so the unit of the result depends on
                // its size.
                if (((float) c.get(0).getLightSleepTime() / 60.0f) < 0.1) {
                    index =  c.get(0).getLightSleepTime();
                } else {
                    index = (float) c.get(0).getLightSleepTime() / 60.0f;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 获取日期的年 月 日 时 分
     *
     * @return 因为系统时间是Seconds,这里转换成java日期格式
     */
    public int[] getYMonDHMin(long startTime) {
        int[] ints = new int[5];
        Calendar calendar = Calendar.getInstance();
        // startTime is in seconds, so it is scaled to milliseconds. The fields follow the default
        // time zone.
        calendar.setTimeInMillis(startTime * 1000);
        ints[0] = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to give 1 to 12.
        ints[1] = calendar.get(Calendar.MONTH) + 1;
        ints[2] = calendar.get(Calendar.DAY_OF_MONTH);
        ints[3] = calendar.get(Calendar.HOUR_OF_DAY);
        ints[4] = calendar.get(Calendar.MINUTE);
        return ints;
    }

    /**
     * 将深睡时间 转化为时分 (分钟)
     */
    public int[] getDeepSleepHourAndMin(TB_SLEEP_DOWNLOAD_DATA download_data) {
        // Minutes are split into hours and remaining minutes. For example, 135 gives {2, 15}.
        return new int[]{(int) ((float) download_data.getDeepSleepTime() / 60.0f), (int) ((float) download_data.getDeepSleepTime() % 60.0f)};
    }

    /**
     * 将浅睡时间 转化为时分 (分钟)
     */
    public int[] getLightSleepHourAndMin(TB_SLEEP_DOWNLOAD_DATA download_data) {
        return new int[]{(int) ((float) download_data.getLightSleepTime() / 60.0f), (int) ((float) download_data.getLightSleepTime() % 60.0f)};
    }

    /**
     * 精确到分钟
     * 将醒来时间 转化为时分 (分钟)
     */
    public int[] getAwakeHourAndMin(TB_SLEEP_DOWNLOAD_DATA download_data) {
        // Times are in seconds and sleep in minutes, so sleep is scaled by 60 first. For example,
        // a 28800 s span with 300 light and 120 deep minutes leaves 28800 - 25200 = 3600 s, which
        // gives {1, 0}.
        float awake = (download_data.getEnd_time() - download_data.getStart_time() - ((float) download_data.getDeepSleepTime() * 60.0f) - ((float) download_data.getLightSleepTime() * 60.0f));
        return new int[]{(int) (awake / (60.0f * 60.0f)), (int) (awake % (60.0f * 60.0f) / 60f)};
    }

    /**
     * 根据日期中获取天编号 如: "date": "2016-12-14" 就返回14
     */
    public int getDayFromDateStr(TB_SLEEP_DOWNLOAD_DATA download_data) {
        String dateStr = download_data.getDate();
        // Relies on the date string ending in a two-digit day.
        return Integer.parseInt(dateStr.substring(dateStr.length() - 2, dateStr.length()));
    }

    /**
     * 精确到分钟
     * 将 总睡眠 时间 转化为时分 (分钟)
     */
    public int[] getTotalSleepHourAndMin(TB_SLEEP_DOWNLOAD_DATA download_data) {
        // Deep and light minutes are added before splitting. For example, 420 gives {7, 0}.
        return new int[]{
                (int) ((float) (download_data.getDeepSleepTime() + download_data.getLightSleepTime()) / 60.0f),
                (int) ((float) (download_data.getDeepSleepTime() + download_data.getLightSleepTime()) % 60.0f)
        };
    }

    public void deleteDataPreMonths(int startMonthToDelete) {
        // Compares the month only, ignoring year and uid. Every row whose month is at or below the
        // argument is deleted.
        DataSupport.deleteAll(TB_SLEEP_DOWNLOAD_DATA.class, "month<=?", startMonthToDelete + "");
    }

    /**
     * 将睡眠数据类任务解析,在替换,得到TB_v3实体类数据
     * <p>
     * 基本替换各自字段，
     * 然后用年月日计算所在的周
     */
    public List<TB_v3_sleep_data> thisToTB_v3_sleep_dataList(TB_SLEEP_DOWNLOAD_DATA download_data) {
        Gson gson = new Gson();
        List<TB_v3_sleep_data> mTB_v3_sleep_datas = new ArrayList<>();
        Type sleepListType = new TypeToken<ArrayList<SleepDownData2>>() {
        }.getType();
        // sleep_segment holds a JSON array. The TypeToken keeps the element type so Gson builds
        // SleepDownData2 objects.
        List<SleepDownData2> rs = gson.fromJson(download_data.getSleep_segment(), sleepListType);
        List<Integer> type2_5_index_list = new ArrayList<>();

        for (int i = 0; i < rs.size(); i++) {
            //@########### 数据转化 #############//
            TB_v3_sleep_data data = new TB_v3_sleep_data();
            data.set_uploaded(1);//下载的数据标记为已上传
            data.setYear(download_data.getYear());
            data.setMonth(download_data.getMonth());
            data.setDay(getDayFromDateStr(download_data));
            data.setSleep_type(rs.get(i).getType());
            if (rs.get(i).getType() == 2 || rs.get(i).getType() == 5) {//记录type2/type5的下标,后面向前赋值时使用
                type2_5_index_list.add(i);
                KLog.e("licl", "\u7761\u7720\u6bb5\u7ed3\u675f\u4f4d\u7f6e--" + i + "--" + rs.get(i).toString());
            }
            data.setStart_time(rs.get(i).getSt());
            data.setEnd_time(rs.get(i).getEt());
            // An end before the start is read as crossing midnight on a 1440-minute day. For
            // example, start 1380 and end 60 give (1440-1380)+60 = 120.
            if (data.getStart_time() <= data.getEnd_time()) {
                data.setActivity(data.getEnd_time() - data.getStart_time());
            } else {
                data.setActivity((1440 - data.getStart_time()) + data.getEnd_time());
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0. The week number uses the record's year and month, the
            // day parsed from its date, and the default locale's week rules.
            calendar.set(data.getYear(), data.getMonth() - 1, data.getDay());
            data.setWeek(calendar.get(Calendar.WEEK_OF_YEAR));
            mTB_v3_sleep_datas.add(data);

        }

        //#@@@@@@@@@@@@@@@@@@ 将专属字段数据,向前赋值 @@@@@@@@@@@@@@@@@@#/
        int mindex = 0;
        /**
         * 特别要注意,type2_5_index_list,list,当数据超过1组时,要分段操作,然后从0开始算.
         * 从上一段type5的结束,处于下一段array中,必须是一个array赋值完成后,
         * 开始从新的起始位置赋值,不然会覆盖
         */

        for (Integer index : type2_5_index_list) {
            //这里开始赋值
            for (int i = mindex; i <= index; i++) {
                // Each segment from the previous end index up to and including this one takes that
                // end segment's st and et. For example, end indices [3, 7] fill 0–3 from segment 3
                // and 4–7 from segment 7. Segments after the last end index get no bounds.
                mTB_v3_sleep_datas.get(i).setAll_start(rs.get(index).getSt());
                mTB_v3_sleep_datas.get(i).setAll_end(rs.get(index).getEt());
            }
            //下一段从本段结束位置之后开始赋值
            mindex = index + 1;
        }

        int sleepType5 = 5;
        int sleepType1 = 1;
        //下面是多余睡眠数据清理//
        List<Integer> int_delete_list = new ArrayList<>();
        // Each type 5 segment is removed together with the segments before it, back to and
        // including the nearest earlier type 1. If there is no earlier type 1, everything before
        // it goes. For example, types [1,3,4,5,1,2] remove indices 3, 2, 1 and 0 and keep 4 and 5.
        for (int j = 0; j < mTB_v3_sleep_datas.size(); j++) {
            int sleepType = mTB_v3_sleep_datas.get(j).getSleep_type();
            if (sleepType == sleepType5) {//清理type5类
                int_delete_list.add(j);//首先将自己加入清理List
                for (int k = j - 1; k >= 0; k--) {
                    int sleepTypePre = mTB_v3_sleep_datas.get(k).getSleep_type();//向前循环,类型,一律要清理
                    int_delete_list.add(k);//前面的数据也加入清理List
                    if (sleepTypePre == sleepType1) {
                        break;//向前清理其他多余类型,直到碰到类型1
                    }
                }
            }
        }

        // An index may be listed more than once, but contains still drops that row. Kept rows stay
        // in their original order.
        List<TB_v3_sleep_data> mTB_v3_sleep_datas2 = new ArrayList<>();
        for (int m = 0; m < mTB_v3_sleep_datas.size(); m++) {
            if (!int_delete_list.contains(m)) {
                mTB_v3_sleep_datas2.add(mTB_v3_sleep_datas.get(m));
            }
        }
        return mTB_v3_sleep_datas2;
    }

    /**
     * 精确到分钟
     * 将总共睡眠数据时间转化为时分
     */
    public int[] getTotalHourAndMin(TB_SLEEP_DOWNLOAD_DATA download_data) {
        // This is the whole span in seconds, awake time included. For example, 27000 s gives {7,
        // 30}.
        float awake = (download_data.getEnd_time() - download_data.getStart_time());
        return new int[]{(int) (awake / (60.0f * 60.0f)), (int) (awake % (60.0f * 60.0f) / 60f)};
    }
}
