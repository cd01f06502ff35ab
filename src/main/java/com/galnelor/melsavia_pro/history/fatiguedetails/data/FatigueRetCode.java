package com.galnelor.melsavia_pro.history.fatiguedetails.data;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import java.util.List;

/**
 * The fatigue days the server holds for a user, newest first.
 */
public class FatigueRetCode extends RetCode {
    private List<FatigueNet> data;

    public List<FatigueNet> getData() {
        return data;
    }

    public void setData(List<FatigueNet> data) {
        this.data = data;
    }

}
