package com.dorravo.utils;

import android.content.res.Resources;

/**
 * dp to px with the system display density.
 */
public class DensityUtils {
    public static int dip2px(int dp) {
        // Adding 0.5 rounds half up: 3 dp at density 1.5 is 4.5, giving 5 px. System density
        // ignores app overrides.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
