package com.galnelor.melsavia_pro.network.wifis1;

/**
 * Body of the scale's Wi-Fi clear, unit and unbind requests; the scale and user go in the query.
 */
public class ScaleCleanWifi {
}
