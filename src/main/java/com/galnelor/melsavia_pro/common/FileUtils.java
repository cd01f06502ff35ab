/*
 * Checks files under external storage; the path is appended to the root as is, so it must start
 * with a slash.
 */
package com.galnelor.melsavia_pro.common;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储上的应用文件
 */
public class FileUtils {

    //path为相对外部存储根目录的路径，如 /Melsavia/melsavia_5_0/gps/xxx_gps.txt
    public static boolean checkFileExists(String path) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path).exists();
    }
}
