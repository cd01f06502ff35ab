package com.galnelor.melsavia_pro.network.wifis1;

/**
 * Body of the scale's Wi-Fi clear, unit and unbind requests; the first two name the scale and user
 * in the query, the unbind names its scale here.
 */
public class ScaleCleanWifi {
    public String scaleid;
}
