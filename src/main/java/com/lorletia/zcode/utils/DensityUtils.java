/*
 * Converts sizes using display metrics: dpToPx uses the system-wide density, while getScreenWidth
 * reads the given context's resources.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixels and the screen width. */
public class DensityUtils {
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive dp; for example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
