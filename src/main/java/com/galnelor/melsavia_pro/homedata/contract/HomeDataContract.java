/*
 * Pairs a presenter interface that loads each kind of home-screen data, by DateUtil or by year,
 * month and day, with a view interface that receives each result through its own refresh callback.
 */
package com.galnelor.melsavia_pro.homedata.contract;

import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.moldel.DateUtil;

public class HomeDataContract {
    public interface HomeDataPresenter{
        void getActivityData(DateUtil date);
        void getHeartData(int year,int month,int day);//心率数据
        void getSleepData(DateUtil date);
        void getWeatherData();
        void getFatigue(int year, int month, int day);
    }

    public interface HomeDataView{
        void refreshActivity(int step,int cal,int target);
        /**
         * MyHomePresenter passes true only when the day's first average heart value is above zero,
         * telling the view whether real data exists.
         */
        void refreshHeart(int[] avage_total_heart, int lastHeart, boolean b);
        void refreshSleep(HomeSleepData sleepData);
        void refreshWeather();
        void refreshFatigue(int bpm, String time);
    }

}
