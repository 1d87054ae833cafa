package com.dorravo.utils;

import android.content.Context;

import java.util.Map;

/**
 * Module switches: a module is shown unless the stored map turns it off.
 */
public class MoudleControlUtils {
    public static boolean isNeedView(Context context, String moduleKey) {
        Map<String, Boolean> modules = SPUtils.getMapType(context, Constants.MODEL_CONTROL_KEY);
        // Only a stored false hides a module; a missing key, null or true shows it. With nothing
        // stored, every module shows.
        return !Boolean.FALSE.equals(modules.get(moduleKey));
    }
}
