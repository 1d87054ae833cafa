package com.dorravo.utils;

import android.util.Log;

/**
 * App log, under one tag.
 */
public class LoggerUtil {
    private static final String TAG = "palm_news";

    public static void error(String msg) {
        // valueOf turns a null message into "null", so it still logs.
        Log.e(TAG, String.valueOf(msg));
    }
}
