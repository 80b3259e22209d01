package com.lanrenia.sdk.context;

import android.content.Context;

/**
 * The global context, set once by SdkBootstrap. The application context is kept so no Activity
 * is held.
 */
public class ContextHolder {
    private static Context context;

    /**
     * A null ctx throws here. Until this has run, getContext returns null.
     */
    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
