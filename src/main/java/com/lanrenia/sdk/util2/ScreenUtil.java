package com.lanrenia.sdk.util2;

import android.content.Context;

/**
 * Turns design units (dp) into pixels for this screen.
 */
public class ScreenUtil {
    /**
     * 0 until init runs, and scale then returns 0.
     */
    private static float density;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int scale(Context context, int baseUnits) {
        // Rounds to nearest: 3 units at density 1.5 give 4.5 + 0.5 = 5.
        return (int) (baseUnits * density + 0.5f);
    }
}
