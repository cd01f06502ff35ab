package com.galnelor.melsavia_pro.history.heartdetails.data;

/**
 * One day's sport heart rate: datas holds the minutes spent in each of the five heart-rate zones,
 * totalMin their sum.
 */
public class Heart51Day {
    private int[] datas;
    private int totalMin;

    public int[] getDatas() {
        return datas;
    }

    public void setDatas(int[] datas) {
        this.datas = datas;
    }

    public int getTotalMin() {
        return totalMin;
    }

    public void setTotalMin(int totalMin) {
        this.totalMin = totalMin;
    }

}
