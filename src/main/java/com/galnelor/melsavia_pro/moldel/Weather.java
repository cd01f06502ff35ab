package com.galnelor.melsavia_pro.moldel;

import com.galnelor.melsavia_pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The current weather shown on the home card and sent to the band: the temperature in Celsius
 * and Fahrenheit, the condition as the band's weather type and its icon, and the hourly forecast.
 */
public class Weather {
    /** Band weather types. */
    public static final int TYPE_SUNNY = 0;
    public static final int TYPE_CLOUDY = 1;
    public static final int TYPE_RAIN = 2;
    public static final int TYPE_SNOW = 3;
    public static final int TYPE_FOG = 4;

    /**
     * The weather type last worked out, shared by every instance. setWeather and
     * setTimeAndWeather send this value to the band.
     */
    public static int weather_type_num = TYPE_SUNNY;

    private double temp;
    private double f_tmp;
    private String cond;
    private String pm25;
    private int icon_res = R.mipmap.weather_loading_1;
    private List<Weather24hBean> weather24hBeans = new ArrayList<>();

    public Weather(double temp, String cond) {
        this.temp = temp;
        this.cond = cond;
    }

    public Weather(double temp, String cond, String pm25) {
        this(temp, cond);
        this.pm25 = pm25;
    }

    public double getTemp() {
        return temp;
    }

    public double getF_tmp() {
        return f_tmp;
    }

    public void setF_tmp(double f_tmp) {
        this.f_tmp = f_tmp;
    }

    public int getIcon_res() {
        return icon_res;
    }

    public List<Weather24hBean> getWeather24hBeans() {
        return weather24hBeans;
    }

    /**
     * Takes the weather server's condition code as the current weather.
     */
    public void overseas24Converter(int weatherIcon) {
        weather_type_num = overseas24WeatherTypeConverter(weatherIcon);
        setWeatherDrawAsFirmwareWeahterType();
    }

    /**
     * Maps the weather server's condition codes (1-44) to the band's types: clear 1-5, 30 and
     * 33-37; cloudy 6-8, 32 and 38; fog 11; rain and storms 12-18 and 39-42; snow and ice 19-29,
     * 31, 43 and 44.
     */
    public static int overseas24WeatherTypeConverter(int weatherIcon) {
        if (weatherIcon == 11) {
            return TYPE_FOG;
        } else if ((weatherIcon >= 12 && weatherIcon <= 18) || (weatherIcon >= 39 && weatherIcon <= 42)) {
            return TYPE_RAIN;
        } else if ((weatherIcon >= 19 && weatherIcon <= 29) || weatherIcon == 31 || weatherIcon >= 43) {
            return TYPE_SNOW;
        } else if ((weatherIcon >= 6 && weatherIcon <= 8) || weatherIcon == 32 || weatherIcon == 38) {
            return TYPE_CLOUDY;
        }
        return TYPE_SUNNY;
    }

    /**
     * Sets the icon for the current weather_type_num.
     */
    public void setWeatherDrawAsFirmwareWeahterType() {
        switch (weather_type_num) {
            case TYPE_SUNNY:
                icon_res = R.mipmap.weather_sunny;
                break;
            case TYPE_CLOUDY:
            case TYPE_FOG:
                icon_res = R.mipmap.weather_cloudy;
                break;
            case TYPE_RAIN:
                icon_res = R.mipmap.weather_rain;
                break;
            case TYPE_SNOW:
                icon_res = R.mipmap.weather_snow;
                break;
            default:
                icon_res = R.mipmap.weather_loading_1;
                break;
        }
    }
}
