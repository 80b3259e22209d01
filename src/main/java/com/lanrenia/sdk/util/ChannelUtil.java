/*
 * Finds the app's distribution channel. It looks first in a static cache, then in default shared
 * preferences if the value there was saved for the current version code, and then in the name of a
 * matching META-INF entry inside the installed APK. A channel found in the APK is saved together
 * with the version code. When nothing is found, the caller's default is returned without being
 * cached or saved, so the APK is scanned again on the next call.
 */
package com.lanrenia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    /**
     * Process-wide cache; an empty string counts as not set.
     */
    private static String channel;

    public static String getChannel(Context context, String dft) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Overwrites the cache with "" when nothing is saved, and the check below treats that the
        // same as null.
        channel = loadSavedChannel(context);

        if (!TextUtils.isEmpty(channel))
            return channel;

        String KEY = "yxchannel";
        channel = readChannelFromApk(context, KEY);
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);

            return channel;
        }

        // the default is returned but not cached
        return dft;
    }

    /**
     * read channel from the META-INF entry of the apk whose name starts with KEY
     *
     * @param context
     * @return channel
     */
    private static String readChannelFromApk(Context context, String KEY) {
        String channel = "";

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        // Only the first entry, in zip order, whose full name starts with META-INF/ plus KEY is
        // used.
        final String START_TAG = "META-INF/" + KEY;
        ZipFile apkZip = null;
        // An unreadable APK is logged and treated as having no entry. The finally block closes the
        // zip whether or not reading failed.
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(START_TAG)) {
                    channel = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (apkZip != null) {
                    apkZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Cut channel info from 'META-INF/yxchannel_xxx'
        String[] split = channel.split("_");
        // The channel is everything after the first underscore. Example: META-INF/yxchannel_abc_1
        // gives abc_1. A name with no underscore, a name ending in a lone underscore, or no match
        // at all gives "".
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = "";
        }
        return channel;
    }

    /**
     * Saves the channel together with the current version code.
     *
     * @param context
     * @param channel
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("yxchannel", channel);

        // The version code is stored next to the channel so that loadSavedChannel drops it once
        // the version code changes.
        int versionCode = getVersionCode(context);
        editor.putInt("yxchannel_version", versionCode);

        // commit writes synchronously, so the value is stored before getChannel returns.
        editor.commit();
    }

    /**
     * Returns the saved channel, or "" if it was saved for another version code.
     *
     * @param context
     * @return
     */
    private static String loadSavedChannel(Context context) {
        String channel = "";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Any -1 (version unreadable or nothing saved) or a version mismatch returns "", which
        // makes getChannel scan the APK again.
        int versionCode = getVersionCode(context);
        if (versionCode == -1)
            return channel;

        int last = preferences.getInt("yxchannel_version", -1);
        if (last == -1)
            return channel;

        if (versionCode != last)
            return channel;

        channel = preferences.getString("yxchannel", "");
        return channel;
    }

    /**
     * Returns the app's version code, or -1 if it cannot be read.
     *
     * @param context
     * @return
     */
    private static int getVersionCode(Context context) {
        // -1 marks failure, and loadSavedChannel then treats the saved channel as absent.
        int versionCode = -1;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionCode;
    }
}
