/*
 * Pairs the view and presenter sides of the fatigue screen. The presenter loads or uploads data by
 * user id, and the view receives a progress value, the chart columns, per-day reading lists and
 * the current start time.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.contract;

import com.galnelor.melsavia_pro.history.fatiguedetails.data.DataEntity;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueData;

import java.util.List;

public class FatigueContract {

    public interface FatigueView{
        void refreshView(int haProgress,List<DataEntity> dataEntities, List<List<FatigueData>> all, long start);
    }

    public interface FatiguePresenter{
        void getFatigueData(long uid);
        void uploadFatigue(long uid);
    }
}
