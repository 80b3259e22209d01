package com.lanrenia.sdk.util2;

import android.util.Log;

import com.lanrenia.sdk.util.Logger;

/**
 * The SDK's log. It prints through util.Logger but keeps its own tag and level, so the analytics
 * setup (which sets Logger's) doesn't change them.
 */
public class LogUtil {
    /**
     * Public and mutable, so any caller can change the tag for every later line.
     */
    public static String tag = "LogUtil";
    /**
     * 0 until setLogLevel runs; what a level lets through is Logger.print's decision.
     */
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String getLevelName() {
        return Logger.getLogLevelName(logLevel);
    }

    public static void debug(Object obj) {
        Logger.print(Log.DEBUG, tag, logLevel, obj);
    }

    public static void info(Object obj) {
        Logger.print(Log.INFO, tag, logLevel, obj);
    }

    public static void warn(Object obj) {
        Logger.print(Log.WARN, tag, logLevel, obj);
    }

    public static void error(Object obj) {
        Logger.print(Log.ERROR, tag, logLevel, obj);
    }
}
