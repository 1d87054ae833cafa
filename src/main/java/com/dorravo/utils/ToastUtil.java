package com.dorravo.utils;

import android.widget.Toast;

import com.dorravo.PalmNewsApplication;

/**
 * Short toast through the application context.
 */
public class ToastUtil {
    public static void showToast(String msg) {
        // The application context lets the toast outlive the calling screen; call it on a thread
        // with a Looper, normally the main thread.
        Toast.makeText(PalmNewsApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
