package com.pelvalia.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's log: plain messages, information and errors, under one tag.
 */
public class LogUtil {
    private static final String TAG = "shoppingguide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
