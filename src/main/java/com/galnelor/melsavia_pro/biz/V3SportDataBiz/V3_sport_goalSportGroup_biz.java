/*
 * Reads, updates and deletes per-user sport goal rows of the goal sport group table through
 * LitePal's DataSupport. It answers summed goals, per-type calorie and weekly-repeat pairs, the
 * distinct sport types, and the sport types or their count for one weekday. The methods share no
 * state and can be called in any order; each builds its own query. Most catch exceptions, print
 * them and return a default such as 10000, 0, an empty list or null. The weekday methods take an
 * index from 0 to 6 and map it to a day column.
 */
package com.galnelor.melsavia_pro.biz.V3SportDataBiz;

import android.database.Cursor;

import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_goal_sport_group;
import com.galnelor.melsavia_pro.moldel.SportTypeWeek;
import com.galnelor.melsavia_pro.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class V3_sport_goalSportGroup_biz {

    public static int query_goal(String uid, int sportType, String columnName) {

        // Default goal, returned when the sum is null, zero or the query throws.
        Integer goal = 10000;
        try {
            /************* DB表单 SQL查询 ->overoll SUM ********************/

            goal = Integer.valueOf(10000);
            // The filter already fixes sport_type, so the group by leaves one group: rows with 300
            // and 200 in the column give 500.
            Integer tempResult = DataSupport
                    .where(" uid=? AND sport_type=? group by sport_type", uid
                            , sportType + "")
                    .sum(TB_v3_goal_sport_group.class, columnName, Integer.TYPE);
            // A sum of zero counts as no data, so the result falls back to 10000.
            if (tempResult != null && tempResult != 0) {
                goal = tempResult;
            }
            return goal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goal;

    }

    /**
     * Takes uid as a long and turns it into a string for the query, while the other methods take a
     * String uid.
     */
    public List<Map<String, Integer>> queryCalAndWeek(long uid, int sport_type) {
        List<Map<String, Integer>> dataList = new ArrayList<>();
        try {
            /************* DB表单 SQL查询 ********************/
            List<TB_v3_goal_sport_group> records = DataSupport.
                    select("goal_calorie",
                            "week_repeat", "sport_type")
                    .where(" uid=? and sport_type=?", uid + "", sport_type + "")
                    .find(TB_v3_goal_sport_group.class);

            /************* DB表单 SQL查询 结束 **********/
			/* 解析*/
            if (records.size() > 0) {
                //检测到了数据
                for (int j = 0; j < records.size(); j++) {

                    Map<String, Integer> temp = new HashMap<>();
                    TB_v3_goal_sport_group recordsUser = records.get(j);
                    // Both values are cast to int so they fit the Integer values of the map.
                    int caltemp = (int) recordsUser.getGoal_calorie();
                    int weektemp = (int) recordsUser.getWeek_repeat();
                    // Callers read the keys "goal_cal" and "week".
                    temp.put("goal_cal", caltemp);
                    temp.put("week", weektemp);
                    dataList.add(temp);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * 查询运动类型
     */
    public List<SportTypeWeek> querySportTypes(String uid) {
        List<SportTypeWeek> list = new ArrayList<>();
        try {
            // The group by gives one row per sport type. When a type has several rows, SQLite
            // picks which row's week_repeat is returned.
            List<TB_v3_goal_sport_group> listType = DataSupport
                    .where(" uid=? group by sport_type ", uid)
                    .find(TB_v3_goal_sport_group.class);
            if (listType.size() > 0) {

                for (int i = 0; i < listType.size(); i++) {
                    SportTypeWeek temp = new SportTypeWeek(listType.get
                            (i).getSport_type(), listType.get(i)
                            .getWeek_repeat());
                    LogUtil.d("querySportTypes", temp.getType() + "-" + temp.getWeekRepeat());
                    list.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public int deleteDatabyId(long sportid) {
        // Matches on goal_id alone, not on uid. Returns the number of rows deleted.
        return DataSupport.deleteAll(TB_v3_goal_sport_group.class, " goal_id=?", sportid + "");
    }

    public void updateSportPlanData(String uid, TB_v3_goal_sport_group tb_v3_sport, long goalid) {
        try {
            // Writes the fields of the given object into the rows that match both uid and goal_id.
            tb_v3_sport.updateAll("uid = ? AND goal_id=? ", uid, goalid + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询 每天 需要运动的 总数
     */

    public int query_count(String uid, int week) {
        int childCount = 0;
        try {
            // Index 0 is Sunday and 6 is Saturday. Any other index throws, and the catch below
            // returns 0.
            String[] sqlWeekFieldName = {"sun_goal_cal", "mon_goal_cal", "tue_goal_cal", "wed_goal_cal"
                    , "thurs_goal_cal", "fri_goal_cal", "sat_goal_cal"};

            // Counts the distinct sport types that have a nonzero goal on that day. Running at 200
            // and 100 plus cycling at 0 for week 1 gives 1.
            String sql = "select count(*) from (SELECT distinct sport_type as st FROM (select sport_type " +
                    " from  tb_v3_goal_sport_group where " + sqlWeekFieldName[week] +
                    "!=0 and uid = ?))";
            Cursor cursor = DataSupport.findBySQL(sql, uid);
            if (cursor != null && cursor.moveToFirst()) {
                //读取计数
                childCount = cursor.getInt(0);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            childCount = 0;
        }
        return childCount;
    }


    /**
     * 查询运动类型,过滤重复的记录
     */
    public List<Integer> query_sport_plan(String uid, int week) {
        // Failure returns null, not an empty list, so callers must check for both.
        List<Integer> sportType = null;
        try {
            sportType = new ArrayList<>();
            String[] sqlWeekFieldName = {"sun_goal_cal", "mon_goal_cal"
                    , "tue_goal_cal", "wed_goal_cal"
                    , "thurs_goal_cal", "fri_goal_cal", "sat_goal_cal"};
            // Same day filter as query_count, but returns the sport types themselves in the order
            // SQLite yields them.
            String sql = "Select distinct sport_type as st " +
                    "FROM (select sport_type from tb_v3_goal_sport_group where " + sqlWeekFieldName[week] +
                    "!=0 and uid = ?)";
            Cursor cursor = DataSupport.findBySQL(sql, uid);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int sport_type = cursor.getInt(0);
                    sportType.add(sport_type);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            sportType = null;
            e.printStackTrace();

        }
        return sportType;
    }


    public List<TB_v3_goal_sport_group> getGoalSportList(String uid) {
        // Has no try block, so a query failure reaches the caller.
        List<TB_v3_goal_sport_group> sportGroup = DataSupport.where("uid=?", uid).find(TB_v3_goal_sport_group.class);
        return sportGroup;
    }

    public double query_totalCal(String columnName, String uid) {
        //查询总卡路里
        double sumGoal = 0;
        try {
            // Sums the column over every sport type of the user.
            Integer tempResult = DataSupport.where(" uid=? ", uid)
                    .sum(TB_v3_goal_sport_group.class, columnName, Integer.TYPE);
            // The Integer is unboxed and widened to double. A failure leaves 0.
            sumGoal = tempResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumGoal;
    }
}
