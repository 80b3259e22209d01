/*
 * Shows short toasts, or shows a given toast for a chosen time.
 */
package com.lanrenia.sdk.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the toast and cancels it after millis, whatever its own duration.
     */
    public static void showForDuration(Context context, final Toast toast, int millis) {
        toast.show();
        // The cancel runs on the main looper; for example, millis 1500 cuts a LENGTH_LONG toast to
        // 1.5 seconds, while a millis longer than the toast's own duration changes nothing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, millis);
    }
}
