package com.galnelor.melsavia_pro.s2wifi;

/**
 * The scale's Wi-Fi set-up screen is not part of the app; S2PopWindow only takes its call back
 * type.
 */
public class WifiConfigurationActivity {

    public interface CallBack {
    }
}
