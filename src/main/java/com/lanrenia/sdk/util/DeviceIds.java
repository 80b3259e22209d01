package com.lanrenia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device ids for the analytics reports. Ids that need a permission come back "" without it.
 */
public class DeviceIds {

    /**
     * A random id made on first use and kept in the app's "acehand_device" prefs, so it stays the
     * same on every init.
     */
    public static String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("acehand_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // apply() writes in the background, but the prefs in memory already hold the id for the
        // next call.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // Any exception, such as a SecurityException without the phone permission, gives "".
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // The WifiManager comes from the application context, since the Activity one can leak
            // on older Android versions.
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A device without the id gives "", not null.
        return id == null ? "" : id;
    }
}
