/*
 * Holds one day's forecast: high and low temperatures and a weather type code.
 */
package com.galnelor.melsavia_pro.moldel;

public class Weather7DayBean {
    //最高，最低温度
    public int max_temp;
    public int min_temp;
    public int weather_type;
}
