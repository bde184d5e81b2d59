package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Stand-in for the chart library's Utils: dp to pixels by the display's density. */
public final class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
