/*
 * Declares how the sport details presenter and view talk to each other. The presenter loads sport
 * data for a start time, time type, sport type, page and title, and hands the result back through
 * refreshView.
 */
package com.galnelor.melsavia_pro.history.sportdetails.contract;

import com.galnelor.melsavia_pro.history.sportdetails.data.SportAllData;

public class SportContract {

    public interface SportPresenter {
        void getSportData(long startTime, int timeType, int sportType, int page, String title);
        void uploadSport(long date);
    }

    public interface SportView {
        void refreshView(int sportType, SportAllData allData);
    }

}
