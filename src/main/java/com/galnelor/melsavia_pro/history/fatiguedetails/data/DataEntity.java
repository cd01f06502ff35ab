/*
 * Holds one chart column: the highest and lowest reading of a day, plus its label text.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.data;

/**
 * 用来绘制表格的数据
 */
public class DataEntity {
    public int max;
    public int min;
    public String msg;
    public DataEntity(int max,int min,String msg){
        this.max=max;
        this.min=min;
        this.msg=msg;
    }
}
