/*
 * Sets a view's layout height in pixels; the view must already have layout params, as it does once
 * it is added to a parent.
 */
package com.lorletia.zzm.utils;

import android.view.View;
import android.view.ViewGroup;

/** View size helpers. */
public class ScalingUtilities {
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
