package com.lanrenia.sdk.util2;

import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.util.DeviceIds;

import java.util.Locale;

/**
 * Device facts for the requests. Language needs no context, so ServiceUrls may read it while
 * its class loads.
 */
public class DeviceUtil {

    /**
     * The device language ("en", "zh", ...), sent as "l".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The client's language id. AccountApi sends it as "l", like the other requests send
     * getLanguage(), so it is the same value.
     */
    public static String getClientId() {
        return getLanguage();
    }

    public static String getDeviceId() {
        // Uses the context that SdkEnv.init stores in ContextHolder, so unlike getLanguage it
        // should not run before that.
        return DeviceIds.getUuid(ContextHolder.getContext());
    }
}
