/*
 * Holds one fatigue reading, its measure time as text and an int value. Gson fills the public
 * fields by name when stored detail JSON is parsed, and the adapters read them through the
 * getters.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.data;

public class FatigueData {
        public String measuretime;
        public int value;
        public FatigueData( String measuretime,int value) {
            this.measuretime = measuretime;
            this.value = value;
        }

        public String getMeasuretime() {
            return measuretime;
        }

        public void setMeasuretime(String measuretime) {
            this.measuretime = measuretime;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
