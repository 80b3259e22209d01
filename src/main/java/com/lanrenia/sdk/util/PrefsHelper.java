/*
 * Reads, writes and removes string entries in a private SharedPreferences file named by the static
 * prefsName. The file is looked up on every call. Writes use apply, so later reads in the same
 * process see them at once while the disk write happens in the background.
 */
package com.lanrenia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Every method uses this name at call time, so it has to be set before the first call.
     */
    public static String prefsName;

    public static void removeKeys(Context context, String... keys) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // All removals go into one edit and are applied together.
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (settings != null) {
            return settings.getString(key, defValue);
        }
        return defValue;
    }

}
