/*
 * Process-wide holder of the GPS updates of a session in progress. startLocation gets the system
 * LocationManager through the application context. It asks for GPS fixes every second on the main
 * thread and passes each to the listener while not paused. pauseLocation and restartLocation
 * remove and renew the request, and restartLocation also calls onContinue. stopLocation pauses and
 * drops both references, so a restartLocation after it neither requests updates nor notifies
 * anyone until startLocation runs again.
 */
package com.galnelor.melsavia_pro.gps.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 运动定位管理：GPS定位更新，暂停与继续
 */
public class GoogleLocationManger {

    private static GoogleLocationManger instance;

    private LocationManager locationManager;
    private OnGpsLocationListener gpsListener;
    private boolean isPause;//是否暂停

    public interface OnGpsLocationListener {
        void onLocation(Location location);

        //继续运动
        void onContinue();
    }

    public static GoogleLocationManger getInstance() {
        if (instance == null) {
            instance = new GoogleLocationManger();
        }
        return instance;
    }

    /**
     * The isPause check also drops any fix that arrives after pauseLocation has set the flag.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!isPause && gpsListener != null) {
                gpsListener.onLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    //开始定位，每秒一次
    public void startLocation(Context context, OnGpsLocationListener listener) {
        // The application context keeps no activity alive inside this singleton.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gpsListener = listener;
        isPause = false;
        requestUpdates();
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        if (locationManager != null) {
            // At most one fix per 1000 ms with no minimum distance, so fixes still arrive while
            // standing still.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        }
    }

    public void pauseLocation() {
        isPause = true;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void restartLocation() {
        isPause = false;
        requestUpdates();
        if (gpsListener != null) {
            gpsListener.onContinue();
        }
    }

    public void stopLocation() {
        pauseLocation();
        gpsListener = null;
        locationManager = null;
    }
}
