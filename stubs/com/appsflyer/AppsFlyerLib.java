// Stand-in for the AppsFlyer SDK's AppsFlyerLib (4.x names): logs events with tag "AppsFlyer"
// instead of sending them; no network work, so no conversion data ever arrives.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final String appsFlyerUid = UUID.randomUUID().toString();
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Ignores the dev key and listener; the real SDK keeps both and later gives the listener
     * conversion data.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Application application) {
        return this;
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "startTracking devKey=" + devKey);
    }

    public void setDebugLog(boolean debugLog) {
    }

    public String getAppsFlyerUID(Context context) {
        return appsFlyerUid;
    }

    public void setCollectIMEI(boolean collectImei) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues + " customerUserId=" + customerUserId);
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }
}
