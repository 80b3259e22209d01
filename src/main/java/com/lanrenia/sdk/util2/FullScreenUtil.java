package com.lanrenia.sdk.util2;

import android.app.Activity;
import android.view.View;

public class FullScreenUtil {

    /**
     * Hides the status and navigation bars; they come back on a swipe and hide again by
     * themselves (sticky immersive).
     */
    public static void setImmersiveMode(Activity activity) {
        // The LAYOUT flags lay the content out as if the bars were already hidden, so it does not
        // jump when they reappear.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
