package com.melverex.trip.lib;

import android.content.Context;

public final class DisplayUtils {

    /**
     * Converts density-independent pixels to whole pixels for the screen's density, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
