// Stand-in for the Facebook SDK's FacebookSdk (core): keeps the application id from the manifest
// meta-data "com.facebook.sdk.ApplicationId" and the debug switch (logging behaviours are
// dropped); no network work.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class FacebookSdk {
    private static Context applicationContext;
    private static String applicationId;
    private static boolean debugEnabled;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("com.facebook.sdk.ApplicationId");
            applicationId = id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static String getApplicationName() {
        // Uses the app's label; the Facebook SDK reads the meta-data
        // com.facebook.sdk.ApplicationName.
        return applicationContext == null ? null
                : String.valueOf(applicationContext.getApplicationInfo().loadLabel(applicationContext.getPackageManager()));
    }

    /** The real SDK hashes the signing certificate; the stand-in has none to give. */
    public static String getApplicationSignature(Context context) {
        return null;
    }
}
