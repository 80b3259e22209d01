package com.lanrenia.sdk.util2;

import android.content.Context;

/**
 * Keeps the application context for the helpers whose methods take no context
 * (AppInfoUtils, DeviceUtil).
 */
public class SdkEnv {
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
