package com.galnelor.melsavia_pro.network.wifis1;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import java.util.List;

/**
 * The raw weighings of a scale that no user took yet.
 */
public class WifiScaleResp extends RetCode {
    private List<WeightData> data;

    public List<WeightData> getData() {
        return data;
    }

    public void setData(List<WeightData> data) {
        this.data = data;
    }

}
