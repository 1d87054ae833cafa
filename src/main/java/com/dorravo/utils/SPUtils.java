/*
 * Reads and writes booleans, strings, ints and a string-to-boolean map in one private
 * SharedPreferences file, which sp() reopens on each call. Every write uses apply(), so the value
 * is visible to reads at once and reaches disk in the background. A missing key returns the fixed
 * default of each getter.
 */
package com.dorravo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * All preferences live in one file; a missing key reads false, "" or 0.
 */
public class SPUtils {
    private static final String FILE_NAME = "palm_news";

    /**
     * MODE_PRIVATE keeps the file to this app. The framework caches the instance per file name, so
     * reopening it on each call does not reread the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanType(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBooleanType(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringType(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putStringType(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getIntTyPe(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putIntType(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * A map stored as a JSON object string (e.g. the module switches); empty when missing.
     */
    public static Map<String, Boolean> getMapType(Context context, String key) {
        // The empty default from getStringType marks a missing key, so parsing is skipped and the
        // method returns an empty map.
        String json = getStringType(context, key);
        // Text that is not valid JSON makes Gson throw, and that exception reaches the caller.
        Map<String, Boolean> map = json.isEmpty() ? null
                : new Gson().<Map<String, Boolean>>fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
        // Gson also returns null for the JSON text null, so callers always get a non-null map they
        // can modify.
        return map == null ? new HashMap<String, Boolean>() : map;
    }
}
