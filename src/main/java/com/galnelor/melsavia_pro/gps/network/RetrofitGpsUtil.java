/*
 * Runs GPS download requests asynchronously, stores the results in local tables through
 * saveOrUpdate, and reports each outcome to an optional listener. Both methods enqueue a call from
 * APIFactory, so their callbacks run on the executor set there. The listener gets a return code
 * and a load type that tells the requests apart: -1 for totals and 0 for a page.
 */
package com.galnelor.melsavia_pro.gps.network;

import android.content.Context;
import android.util.Log;

import com.galnelor.melsavia_pro.gps.data.TB_location_all;
import com.galnelor.melsavia_pro.gps.data.TB_location_down;
import com.galnelor.melsavia_pro.gps.model.GpsAllRetCode;
import com.galnelor.melsavia_pro.gps.model.GpsDownCode;
import com.galnelor.melsavia_pro.gps.model.GpsUpTotal;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitGpsUtil {
    private Context mContext;
    /**
     * Optional; when it is null, results are still written to the database but nobody is told.
     */
    private onWorkEndListener workEndListener;

    public RetrofitGpsUtil() {
    }

    public void setWorkEndListener(onWorkEndListener workEndListener) {
        this.workEndListener = workEndListener;
    }

    public RetrofitGpsUtil(Context context) {
        this.mContext = context;
    }

    public RetrofitGpsUtil(Context context, onWorkEndListener listener) {
        this.mContext = context;
        this.workEndListener = listener;
    }


    public interface onWorkEndListener {
        void onNetWorkEnd(int retCode, int loadType);
    }

    /**
     * Every reply path goes through here, so a missing listener is checked in one place. The field
     * is read when the reply arrives, so a listener set after the request started is still called.
     */
    private void netWorkBack(int retCode, int loadType) {
        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(retCode, loadType);
        }
    }

    /**
     * Saves the user's run, cycle and walk totals as one row and then reports the body's return
     * code. The row is written whenever content is present, whatever that code is.
     */
    public void getTotalGps(final long uid) {
        Call<GpsAllRetCode> call = APIFactory.getInstance().downGpsAllData(uid);
        call.enqueue(new Callback<GpsAllRetCode>() {
            @Override
            public void onResponse(Call<GpsAllRetCode> call, Response<GpsAllRetCode> response) {
                if (response != null && response.body() != null) {
                    GpsAllRetCode allRetCode = response.body();
                    Log.d("tesrt", "跌类啊按时大大");
                    if (response.body().getContent() != null) {
                        Log.d("tesrt", "跌类啊按时大大111111111");
                        TB_location_all allGps = new TB_location_all();
                        allGps.setUid(allRetCode.getContent().getUid());
                        allGps.setRun_distance(allRetCode.getContent().getRunDistance());
                        allGps.setCycle_distance(allRetCode.getContent().getCycleDistance());
                        allGps.setWalk_distance(allRetCode.getContent().getWalkDistance());
                        allGps.setRun_duration(allRetCode.getContent().getRunDuration());
                        allGps.setCycle_duration(allRetCode.getContent().getCycleDuration());
                        allGps.setWalk_duration(allRetCode.getContent().getWalkDuration());
                        allGps.setRun_times(allRetCode.getContent().getRunTimes());
                        allGps.setCycle_times(allRetCode.getContent().getCycleTimes());
                        allGps.setWalk_times(allRetCode.getContent().getWalkTimes());

                        // Updates the rows matching this uid, or inserts one when none match, so
                        // repeated downloads keep a single totals row.
                        allGps.saveOrUpdate("uid=?", uid + "");
                    }
                    netWorkBack(response.body().getRetCode(), -1);
                } else {
                    // A missing or unparsed body reports -1, while a failed transport reports -2
                    // below.
                    netWorkBack(-1, -1);
                }
            }

            @Override
            public void onFailure(Call<GpsAllRetCode> call, Throwable t) {
                netWorkBack(-2, -1);
            }
        });
    }

    //分页数据拉取
    public void getGpsPageData(long uid, final int pageIndex, int sportsType) {
        // Rows are stored only when the return code is 0 and the list is non-empty, but the
        // listener receives the code whenever a body arrives.
        Log.d("tesrt", "开始获取强请数据");
        Call<GpsDownCode> call = APIFactory.getInstance().downGpsPageData(uid, pageIndex, sportsType);
        call.enqueue(new Callback<GpsDownCode>() {
            @Override
            public void onResponse(Call<GpsDownCode> call, Response<GpsDownCode> response) {
                if (response == null) {
                    netWorkBack(-2, 0);
                } else if (response.body() == null) {
                    // Without a body, the HTTP status (for example 404) is passed on in place of a
                    // service return code.
                    netWorkBack(response.code(), 0);
                } else {
                    if (response.body().getRetCode() == 0) {
                        Log.d("tesrt", "获取到了迁改那份");
                        List<GpsUpTotal> list = response.body().getContent();

                        if (list != null && list.size() > 0) {
                            for (GpsUpTotal total : list) {
                                TB_location_down locationDown = new TB_location_down();
                                locationDown.setTime_id(total.getTimeStart());
                                locationDown.setSport_type(total.getSports_type());
                                // Duration is end minus start, narrowed to int: a start of 1000
                                // and an end of 1600 give 600.
                                locationDown.setTime((int) (total.getTimeEnd() - total.getTimeStart()));
                                locationDown.setUid(total.getUid());
                                locationDown.setDistance(total.getDistance());
                                locationDown.setCalorie(total.getCalorie());
                                locationDown.setEnd_time(total.getTimeEnd());
                                locationDown.setGps_msg(total.getTrack_url());
                                locationDown.setFrom(total.getData_from());
                                locationDown.setPage(pageIndex);

                                // The start time acts as the activity key, so downloading the same
                                // page again updates the stored rows instead of duplicating them.
                                locationDown.saveOrUpdate("uid=? and time_id=?", total.getUid() + "", total.getTimeStart() + "");
                            }
                        }
                    }
                    netWorkBack(response.body().getRetCode(), 0);
                }
            }

            @Override
            public void onFailure(Call<GpsDownCode> call, Throwable t) {
                // Here a failed call reports -1 and a null response -2, the reverse of
                // getTotalGps.
                netWorkBack(-1, 0);
            }
        });
    }
}
