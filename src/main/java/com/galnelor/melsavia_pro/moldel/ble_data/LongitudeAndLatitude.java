/*
 * Plain mutable holder for one latitude and longitude pair, read and written only through its
 * getters and setters.
 */
package com.galnelor.melsavia_pro.moldel.ble_data;

/**
 * One point of a track.
 */
public class LongitudeAndLatitude {
    /**
     * Both coordinates start at 0.0 until set, so an unset point reads as 0,0.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
