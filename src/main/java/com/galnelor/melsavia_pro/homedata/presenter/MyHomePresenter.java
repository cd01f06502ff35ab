/*
 * Loads each kind of home-screen data for the current user from local storage and pushes it to the
 * HomeDataView given at construction. Each public get method reads the user id, and for some the
 * source device, from the UserConfig singleton, queries through DataUtil, NewUtil, Utils or
 * LitePal, and calls the matching refresh callback synchronously on the calling thread. Sleep data
 * falls back from raw sleep rows to downloaded records and finally to null. Fatigue reports only
 * the latest reading with a positive bpm and calls nothing when there is none.
 */
package com.galnelor.melsavia_pro.homedata.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.history.heartdetails.data.HeartDayData;
import com.galnelor.melsavia_pro.homedata.contract.HomeDataContract;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Utils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MyHomePresenter implements HomeDataContract.HomeDataPresenter{
    private Context mContext;
    private HomeDataContract.HomeDataView homeView;

    public MyHomePresenter(Context context,HomeDataContract.HomeDataView view){
        mContext=context;
        homeView=view;
    }
    @Override
    public void getActivityData(DateUtil date) {
        long uid = UserConfig.getInstance().getNewUID();
        String dataFrom = UserConfig.getInstance().getSleepDevice();
        TB_v3_walk walk = DataUtil.queryWalks(uid, date.getSyyyyMMddDate(),dataFrom);
        // Goal used when the stored target is empty; a value that fails parseInt is caught and
        // also leaves 10000.
        int targetStep = 10000;
        try {
            if(!TextUtils.isEmpty(UserConfig.getInstance().getTaget_step())){
                targetStep=Integer.parseInt(UserConfig.getInstance().getTaget_step());
            }else {
                targetStep=10000;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Calorie is cast to int, so any fraction is dropped before it reaches the view.
        homeView.refreshActivity(walk.getStep(),(int)walk.getCalorie(),targetStep);

    }

    @Override
    public void getHeartData(int year, int month, int day) {
        long uid=UserConfig.getInstance().getNewUID();
        int age = NewUtil.getAge(uid);
        // The maximum heart rate is derived from the user's age and passed on to getDayHeart with
        // the date.
        int maxHeart = NewUtil.getMaxHeart(age);
        HeartDayData data = NewUtil.getDayHeart(uid, year, month, day, maxHeart);
        // The two calls differ only in the flag: true when the first average value is above zero.
        if (data.getAveHeart()[0] > 0 ){//有数据
            homeView.refreshHeart(data.getHeart(),data.getLastHeart(),true);
        }else {
            homeView.refreshHeart(data.getHeart(),data.getLastHeart(),false);
        }
    }

    //今天每半小时的平均心率
    private int[] getHourHeart() {
        // Always today's date, taken from a new DateUtil, together with the user's configured
        // source device.
        DateUtil todayDate=new DateUtil();
        String dataFrom = UserConfig.getInstance().getSleepDevice();
        List<TB_v3_heartRate_data_hours> list=NewUtil.getHeartHour(UserConfig.getInstance().getNewUID(),todayDate.getYear(),todayDate.getMonth(),todayDate.getDay(),dataFrom);
        int count=0;
        int realCount=list.size();
        // Two slots per hour: slot 2h holds the average of minutes 0 to 29 of hour h and slot 2h+1
        // minutes 30 to 59; hours without a row stay 0.
        int[] heart=new int[48];
        int num=0;
        if (list.size()>0){
            // Walks hours 0 to 23 against the row index num, expecting rows ordered by hour; e.g.
            // rows for hours 8 and 9 fill slots 16 to 19, then num passes the end and the loop
            // stops.
            for (int i=0;i<24;i++){
                if (num>list.size()-1){
                    break;
                }
                if (i>=list.get(num).getHours()){
                    if (i==list.get(num).getHours()){
                        String detail_data=list.get(num).getDetail_data();
                        int aveHeart[ ]=getAverageHeart(detail_data);
                        heart[i*2]=aveHeart[0];
                        heart[2*i+1]=aveHeart[1];
                        if (heart[0]+aveHeart[1]>0){
                            count++;
                        }
                        num++;
                    }else if(num>=realCount||i==23){
                        break;
                    }else {
                        i=num;
                    }
                }
            }
        }


        return heart;
    }

    /**
     * Parses the hour's detail JSON as a list of per-minute values and averages the first and
     * second half hour separately with integer division.
     */
    private int[] getAverageHeart(String detail_data) {
        Log.d("testHeart", "Integer is: " + detail_data);
        Gson gson=new Gson();
        int[] aveHeart=new int[2];
        try {
            // Any exception while parsing or reading the list is caught below, and both averages
            // then stay 0.
            List<Integer> lists=gson.fromJson(detail_data,new TypeToken<List<Integer>>(){}.getType());
            int hearts[]=new int[2];
            int count[]=new int[2];
            // At most the first 60 entries are read; a shorter list stops early.
            for (int i=0;i<60;i++){
                if (i>=lists.size()){
                    break;
                }
                // Null entries and values at or below 30 or at or above 220 count toward neither
                // the sum nor the count.
                if (lists.get(i)==null||lists.get(i)<=30||lists.get(i)>=220){

                }else {
                    if (i<30){//0-29分
                        hearts[0]=hearts[0]+lists.get(i);
                        count[0]++;

                    }else {
                        hearts[1]=hearts[1]+lists.get(i);
                        count[1]++;
                    }
                }
            }
            if (count[0]>0){
                // Example: valid values 70, 71 and 72 in minutes 0 to 29 give 213 / 3 = 71; a half
                // with no valid values stays 0.
                aveHeart[0]=hearts[0]/count[0];
            }
            if(count[1]>0){
                aveHeart[1]=hearts[1]/count[1];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return aveHeart;
    }

    @Override
    public void getSleepData(DateUtil date) {
        Utils.deleteSleep();
        List<TB_v3_sleep_data> sleepLists = Utils.getSleepList(date);//直接使用sleep的原始数据
        // Raw sleep rows for the date take priority; downloaded records are read only when there
        // are none.
        if (sleepLists.size() > 0) {
            HomeSleepData sleepData = DataUtil.sleepDetail(sleepLists);
            homeView.refreshSleep(sleepData);
        } else {//sleep_v3原始数据都没有
            List<TB_SLEEP_DOWNLOAD_DATA> lists = DataUtil.getDataFromSqlite(date);//下载下来的数据
            if (lists.size() > 0) {//下载数据有
                // Only the first downloaded record is used, parsed by its new-format or old-format
                // path.
                if (DataUtil.isNewSleep(lists.get(0))) {//新的sleep数据
                    HomeSleepData sleepData= DataUtil.newSleepDetail(lists.get(0));
                    homeView.refreshSleep(sleepData);
                } else {
                    //处理了sleep_download_data,解析他数据
                    List<TB_v3_sleep_data> sleepLists0 = DataUtil.thisToTB_v3_sleep_dataList(lists.get(0));
                    HomeSleepData sleepData = DataUtil.sleepDetail(sleepLists0);
                    homeView.refreshSleep(sleepData);
                }


            } else {//都没有
                // null tells the view that neither source has sleep data for the date.
                homeView.refreshSleep(null);
            }
        }

    }

    @Override
    public void getWeatherData() {

    }

    @Override
    public void getFatigue(int year, int month, int day) {
        long uid = UserConfig.getInstance().getNewUID();
        // Parameters are passed as strings; rows for the user and date with bpm_hr above 0 are
        // sorted newest time first, and findFirst returns null when none match.
        TB_61_data data = DataSupport.where("uid=? and year=? and month=? and day=? and bpm_hr>?", "" + uid, "" + year, "" + month, "" + day, "" + 0).order("time desc").findFirst(TB_61_data.class);
        if (data != null) {
            // Hour and minute are zero-padded, e.g. hour 7 and minute 5 give "07:05".
            String time = String.format("%02d", data.getHour()) + ":" + String.format("%02d", data.getMin());
            // When no row matches, no callback is made, so the view keeps whatever it showed
            // before.
            homeView.refreshFatigue(data.getBpm_hr(),time);
        }
    }
}
