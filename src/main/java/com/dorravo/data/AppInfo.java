/*
 * Reads the version name of the app's own package through the package manager, and returns an
 * empty string instead of null or a thrown exception.
 */
package com.dorravo.data;

import android.content.Context;

import com.dorravo.PalmNewsApplication;

/**
 * Facts about the installed app.
 */
public class AppInfo {
    /** 版本名称, 读取失败时为 "" */
    public static String getAppVerName() {
        try {
            Context context = PalmNewsApplication.getInstance();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
