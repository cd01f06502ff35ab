/*
 * Holds one hourly weather point: timestamp, temperature, weather type code and PM2.5. Every field
 * is public and also has an accessor, so callers may use either one. The temperature's scale
 * depends on isCentigrade, which must be read together with it.
 */
package com.galnelor.melsavia_pro.moldel;

public class Weather24hBean {
    public long time_stamp;

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    //true:摄氏度;false:华氏度
    public boolean isCentigrade;

    public boolean isCentigrade() {
        return isCentigrade;
    }

    public void setCentigrade(boolean centigrade) {
        isCentigrade = centigrade;
    }

    //温度
    public double temperature;

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int weather_type;

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }

    //pm 2.5
    public float pm_25 = -1;

    public float getPm_25() {
        return pm_25;
    }

    public void setPm_25(float pm_25) {
        this.pm_25 = pm_25;
    }

}
