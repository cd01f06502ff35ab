package com.galnelor.melsavia_pro.history.sportdetails.data;

import java.util.List;

/**
 * All sport records of the shown period, as rows of the sport list.
 */
public class SportAllData {
    private List<SportDetailsData> datas;

    public List<SportDetailsData> getDatas() {
        return datas;
    }

    public void setDatas(List<SportDetailsData> datas) {
        this.datas = datas;
    }

}
