// Stand-in for Pgyer's crash reporter (com.pgyersdk.crash): it registers and reports nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static boolean registered;

    public static void register(Context context) {
        registered = true;
    }
}
