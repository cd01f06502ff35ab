package com.galnelor.melsavia_pro.util;

import android.os.Environment;
import android.util.Log;

import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat, and the Bluetooth diagnostics also to a daily file under the external storage
 * root, BLE_LOG_DIR/yyyy-MM-dd_bleup.txt, which the feedback screen uploads. The file is written
 * while the BLE log flag of V3_userConfig is on (the debug screen's switch).
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    public static final String BLE_LOG_DIR = "/Melsavia/melsavia_5_0/blelog/";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    /** Logcat only, never the file. */
    public static void d_no(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void file(String msg) {
        Log.d(TAG, String.valueOf(msg));
        writeBleUpData2SD(msg);
    }

    public static void syncDataLog(String msg, String tag) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
        writeBleUpData2SD(tag + ": " + msg);
    }

    /** Appends a time-stamped line to today's bleup file. */
    public static synchronized void writeBleUpData2SD(String msg) {
        if (!V3_userConfig.getInstance().isBleFlag()) return;
        Date now = new Date();
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + BLE_LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + "_bleup.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now) + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
        }
    }
}
