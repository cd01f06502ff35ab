package com.galnelor.melsavia_pro.history.sportdetails;

import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Reads the sport records of the tables for the sport screens.
 */
public class SportBiz {

    /**
     * The user's 0x61 minute records of one sport from start to end (unix seconds), earliest
     * first.
     */
    public static List<TB_61_data> get61SportByTime(long uid, long start, long end, int sportType) {
        return DataSupport.where("uid=? and time>=? and time<=? and sport_type=?", uid + "", start + "", end + "",
                sportType + "").order("time asc").find(TB_61_data.class);
    }
}
