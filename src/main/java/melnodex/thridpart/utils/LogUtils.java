package melnodex.thridpart.utils;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class LogUtils {
    private static final String TAG = "melnodex";
    /**
     * Logcat only: no log file is written.
     */
    public static void initLogcatAndWriteToFile(boolean writeToFile) {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
