/*
 * Reads and writes single values in one private preferences file. Every call looks the file up
 * again, so no Context is held.
 */
package com.galnelor.melsavia_pro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loose app settings in one SharedPreferences file.
 */
public class PrefUtil {
    private static final String FILE_NAME = "melsavia_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read in the same process sees the new
        // value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        // Returns 0 when the key is absent; a key stored as a String makes this throw
        // ClassCastException.
        return prefs(context).getLong(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
