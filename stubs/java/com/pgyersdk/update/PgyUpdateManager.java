// Stand-in for Pgyer's update check (com.pgyersdk.update): it registers and reports nothing; `registered` tells
// whether the update check is registered now.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {
    public static boolean registered;

    public static void register(Activity activity, String appId) {
        registered = true;
    }

    public static void unregister() {
        registered = false;
    }
}
