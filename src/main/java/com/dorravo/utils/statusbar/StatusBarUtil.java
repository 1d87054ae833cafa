/*
 * Window.setStatusBarColor exists only from Lollipop, so on older versions the call is skipped and
 * the bar keeps its color.
 */
package com.dorravo.utils.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * Status bar color (API 21 and up).
 */
public class StatusBarUtil {
    public static void setStatusColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
