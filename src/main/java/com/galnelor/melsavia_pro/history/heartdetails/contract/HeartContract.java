/*
 * Pairs a presenter with a view for heart details. The presenter is asked to load heart data for a
 * user, age, maximum heart, year and month, or to upload a user's data, and it returns results
 * through refreshView.
 */
package com.galnelor.melsavia_pro.history.heartdetails.contract;

import com.galnelor.melsavia_pro.history.heartdetails.data.HeartDayData;

public class HeartContract {
    public interface HeartPresenter {
        public void getHeartData(long uid, int age, int maxHeart, int year, int month);

        public void uploadHeart(long uid);
    }

    public interface HeartView {
        public void refreshView(int maxHeart, HeartDayData heartDayData, int[] aveHeart, boolean firstRefresh);
    }
}
