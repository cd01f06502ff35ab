package com.galnelor.melsavia_pro.util;

/**
 * Addresses of the app's server and the debug switches.
 * <p>
 * Every address hangs off one setting, SERVER: the system property "melsavia.server" when it is
 * set, else this machine's loopback address. It must end with "/". The values are read once, when
 * this class loads, so the property has to be set before the first request.
 */
public class Constants {
    public static final String SERVER = System.getProperty("melsavia.server", "http://127.0.0.1:8080/");

    /** Base of the Retrofit services; APIFactory appends userservice/, sportservice/ and deviceservice/. */
    public static final String NEW_API = SERVER;
    /** Base of the log and raw data file uploads. */
    public static final String LOG_UPLOAD_API = SERVER + "logservice/";
    /** Full weather address; the query string is appended by DownloadWeatherDataTask. */
    public static final String WEATHER_URL = SERVER + "weatherservice/weather";
    /** Reverse geocoding address; "?latlng=..." is appended. */
    public static final String GEOCODE_URL = SERVER + "maps/api/geocode/json";
    /** The EPO (GPS assistance) file that SyncData hands to an MTK band. */
    public static final String EPO_URL = SERVER + "data/EPO.DAT";
    /** The privacy page shown by IwownPrivacyActivity. */
    public static final String PRIVACY_URL = SERVER + "aglife.html";

    /**
     * Log switches. DEBUG turns the app's logs on, flag the log files.
     */
    public static class Debug {
        public static boolean DEBUG = false;
        public static boolean flag = false;
    }
}
