/*
 * Reads and writes single typed values in one named private SharedPreferences file, looking the
 * file up again on every call. Writes use apply, so the new value is visible to readers at once
 * while the disk write happens in the background.
 */
package com.lanrenia.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储
 */
public class PrefsStore {
    private final Context context;
    private final String prefsName;

    /**
     * 存储
     */
    public PrefsStore(final Context context, final String name) {
        super();
        this.context = context;
        // Only the context and file name are kept; no preferences are opened until the first get
        // or put.
        this.prefsName = name;
    }

    public void putString(final String key, final String value) {
        // Each put edits one key and applies it alone, so several puts in a row mean several
        // separate commits.
        final SharedPreferences sp = this.context.getSharedPreferences(this.prefsName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(final String key, final boolean value) {
        final SharedPreferences prefs = this.context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(final String key, final int value) {
        final SharedPreferences prefs = this.context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(final String key, final long value) {
        final SharedPreferences prefs = this.context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(final String key, final long defValue) {
        // Reads the same file the put methods write, so a key must be read with the getter
        // matching its put.
        return this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public int getInt(final String key, final int defValue) {
        final SharedPreferences sp =
                this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A null preferences object or an absent key both give defValue; a key stored with another
        // type throws ClassCastException.
        if (sp != null) {
            return sp.getInt(key, defValue);
        }
        return defValue;
    }

    public String getString(final String key, final String defValue) {
        final SharedPreferences sp =
                this.context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString(key, defValue);
        }
        return defValue;
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        final SharedPreferences sp =
                this.context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(key, defValue);
        }
        return defValue;
    }
}
