package com.galnelor.melsavia_pro.moldel;

import java.util.List;

/**
 * The weather server's reply: hourly entries, oldest first, the last one being the current hour.
 * EpochDateTime is unix seconds, Temperature.Unit "C" or "F", WeatherIcon the condition code.
 */
public class Weather24h0verseasRsp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long EpochDateTime;
        private TemperatureBean Temperature;
        private int WeatherIcon;

        public long getEpochDateTime() {
            return EpochDateTime;
        }

        public TemperatureBean getTemperature() {
            return Temperature;
        }

        public int getWeatherIcon() {
            return WeatherIcon;
        }
    }

    public static class TemperatureBean {
        private String Unit;
        private double Value;

        public String getUnit() {
            return Unit;
        }

        public double getValue() {
            return Value;
        }
    }
}
