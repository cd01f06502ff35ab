/*
 * Server reply for one page of GPS activities: the inherited return code plus a list of activity
 * records.
 */
package com.galnelor.melsavia_pro.gps.model;

import com.galnelor.melsavia_pro.gps.network.RetCode;

import java.util.List;

public class GpsDownCode extends RetCode{
    private List<GpsUpTotal> content;

    public List<GpsUpTotal> getContent() {
        return content;
    }

    public void setContent(List<GpsUpTotal> content) {
        this.content = content;
    }
}
