/*
 * Looks up the config value saved for an app name in a content provider, and falls back to a
 * built-in default URL.
 */
package com.dorravo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ResovlerUtils {
    public static String getIPFromConfigUtils(Context ctx, Uri uri, String appName) {
        Cursor cursor = ctx.getContentResolver().
                query(uri, new String[]{"content"}, "appName=?", new String[]{appName}, null);
        String ip = null;
        if (cursor == null) ip = "http://config.example:8096/";
        else {
            // Each matching row overwrites ip, so with several rows the last one wins. No rows, or
            // a null value, leaves ip null, and the default applies below.
            while (cursor.moveToNext()) {
                ip = cursor.getString(cursor.getColumnIndex("content"));
            }
            cursor.close();
            if (ip == null) {
                ip = "http://config.example:8096/";
            }
        }
        return ip;
    }
}
