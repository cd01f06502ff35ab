/*
 * Averages stored heart-rate values for one sport type over a time window, through one shared
 * instance. Callers get the instance from getInstance and then call getBpmAvg, which reads the
 * records through DataUtil and averages them.
 */
package com.galnelor.melsavia_pro.biz.V3SportDataBiz;

import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.network.DataUtil;

import java.util.List;

public class F1_sport_heart_biz {
    /**
     * Stays null until the first getInstance call creates the instance. Every later call returns
     * that same object.
     */
    private static F1_sport_heart_biz instance = null;

    private F1_sport_heart_biz() {

    }
    public static F1_sport_heart_biz getInstance(){
        if(instance ==null){
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (F1_sport_heart_biz.class){
                if(instance==null){
                    instance = new F1_sport_heart_biz();
                }
            }
        }
        return instance;
    }
    /**
     * 计算时间段内单次运动的平均心率
     */
    public int getBpmAvg(long start_time, long end_time, int sportType) {
        int avg_bpm = 0;
        List<TB_61_data> tb_61_datas = DataUtil.getSport61Data(start_time, end_time, sportType, true);
        if (tb_61_datas != null && tb_61_datas.size() > 0) {
            int totalNum = 0;
            for (TB_61_data data : tb_61_datas) {
                // Records whose average is zero or negative add nothing to the sum or the count.
                // For example, values 70, 0 and 85 give (70+85)/2 = 77 after integer division.
                if (data.getAvg_bpm() > 0) {
                    avg_bpm += data.getAvg_bpm();
                    totalNum++;
                }
            }
            // Stops a division by zero when every record was skipped, so the result stays 0.
            if (totalNum > 0) {
                avg_bpm = avg_bpm / totalNum;
            }
        }
        return avg_bpm;
    }
}
