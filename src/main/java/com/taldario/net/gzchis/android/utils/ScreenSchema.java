package com.taldario.net.gzchis.android.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the activity's density so that the screen is DESIGN_WIDTH_DP wide,
 * whatever the device, keeping the user's font scale.
 */
public class ScreenSchema {
    public static final float DESIGN_WIDTH_DP = 360f;

    public static void init(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (160 * density);
    }
}
