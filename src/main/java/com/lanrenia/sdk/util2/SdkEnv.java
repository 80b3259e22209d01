package com.lanrenia.sdk.util2;

import android.content.Context;

import com.lanrenia.sdk.context.ContextHolder;

/**
 * SdkBootstrap's call to keep the application context; ContextHolder keeps it.
 */
public class SdkEnv {

    public static void init(Context ctx) {
        // Must run before DeviceUtil.getDeviceId, which reads the context from ContextHolder.
        ContextHolder.setContext(ctx);
    }
}
