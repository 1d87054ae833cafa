/*
 * Reads a string, a color or a string array from the given context's resources. getColor goes
 * through ContextCompat, which picks the right framework call for the running API level.
 */
package com.dorravo.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Short reads of string, color and string-array resources.
 */
public class ResourceUtils {
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
