/*
 * Holds one LitePal row for an advert: two URL strings and two long time values. Only plain
 * getters and setters exist, with no checks on the values.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_ad_url extends DataSupport {
    private String adOneUrl;
    private String adImgUrl;
    private long adTime;
    /**
     * Strings start null and both times start at 0 until set.
     */
    private long start_time;
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getAdOneUrl() {
        return adOneUrl;
    }

    public void setAdOneUrl(String adOneUrl) {
        this.adOneUrl = adOneUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }
}
