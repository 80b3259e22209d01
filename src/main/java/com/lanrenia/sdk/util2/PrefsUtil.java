package com.lanrenia.sdk.util2;

import android.content.Context;

import com.lanrenia.sdk.storage.PrefsStore;

/**
 * Static access to the SDK's prefs file through storage.PrefsStore. The file name is its own,
 * apart from util.PrefsHelper's (the analytics file).
 */
public class PrefsUtil {
    /**
     * Set before any call. Each call opens a new PrefsStore on this name, so changing it later
     * switches to another file.
     */
    public static String prefsName;

    public static int getInt(Context context, String key, int defValue) {
        return new PrefsStore(context, prefsName).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        new PrefsStore(context, prefsName).putInt(key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return new PrefsStore(context, prefsName).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        new PrefsStore(context, prefsName).putLong(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        new PrefsStore(context, prefsName).putBoolean(key, value);
    }
}
