/*
 * Writes Android log lines that start with the caller's thread, file, line and method, found by
 * walking the current stack past this class and LogUtil. debug, info and warn compare their
 * priority with a shared static level. print takes its threshold per call, and error logs every
 * time. getLogLevelName turns a priority into its name.
 */
package com.lanrenia.sdk.util;

import android.util.Log;

import com.lanrenia.sdk.util2.LogUtil;

public class Logger {
    /**
     * Public and mutable; debug, info, warn and error read it at call time.
     */
    public static String tag = "Logger";
    /**
     * Starts at 0, so everything passes until setLogLevel raises it. Setting 8 is above Log.ERROR
     * and so stops debug, info and warn, but not error.
     */
    private static int logLevel;

    /**
     * set the LogLevel, default is 0 (print everything)
     *
     * @param level the level
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String getLogLevelName() {
        return getLogLevelName(logLevel);
    }

    /**
     * Values not listed, including Log.ASSERT, give NULL.
     */
    public static String getLogLevelName(int logLevel) {
        String logLV = "NULL";
        switch (logLevel) {
            case Log.VERBOSE:
                logLV = "VERBOSE";
                break;
            case Log.DEBUG:
                logLV = "DEBUG";
                break;
            case Log.INFO:
                logLV = "INFO";
                break;
            case Log.WARN:
                logLV = "WARN";
                break;
            case Log.ERROR:
                logLV = "ERROR";
                break;
            case 8:
                logLV = "NOTPRINT";
                break;
        }
        return logLV;
    }

    private static String getCallerInfo() {
        // Native frames and Thread frames come first in the trace and are skipped, as are frames
        // in this class and LogUtil. The first frame left is the code that asked to log.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null) {
            return "";
        }
        for (StackTraceElement ste : stackTraceElements) {
            if (ste.isNativeMethod()) {
                continue;
            }
            if (ste.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (ste.getClassName().equals(Logger.class.getName()) || ste.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }
            return Thread.currentThread().getName() + ":" + ste.getFileName() + " " + ste.getLineNumber() + " "
                    + ste.getMethodName();
        }
        // Reached only when every frame is skipped.
        return "";
    }

    private static String buildLogHead() {
        StringBuilder str = new StringBuilder();
        str.append(getCallerInfo()).append("\n");
        str.append("log:");
        return str.toString();
    }

    /**
     * Prints obj with the caller's place at the given priority when it reaches level; util2.LogUtil
     * passes its own tag and level here.
     */
    public static void print(int priority, String tag, int level, Object obj) {
        // Example: priority Log.WARN (5) with level Log.INFO (4) prints, while the same priority
        // with level Log.ERROR (6) does not.
        if (priority >= level) {
            Log.println(priority, tag, buildLogHead() + obj);
        }
    }

    /**
     * Debug.
     *
     * @param obj the obj
     */
    public static void debug(Object obj) {
        // The head is built before the level check, so the stack walk runs even when the line is
        // not printed.
        String head = buildLogHead();
        if (Log.DEBUG >= logLevel) {
            Log.d(tag, head + obj);
        }
    }

    /**
     * Info.
     *
     * @param obj the obj
     */
    public static void info(Object obj) {
        String head = buildLogHead();
        if (Log.INFO >= logLevel) {
            Log.i(tag, head + obj);
        }
    }

    /**
     * Warn.
     *
     * @param obj the obj
     */
    public static void warn(Object obj) {
        String head = buildLogHead();
        if (Log.WARN >= logLevel) {
            Log.w(tag, head + obj);
        }
    }

    /**
     * Error.
     *
     * @param obj the obj
     * @param t   the t
     */
    public static void error(Object obj, Throwable t) {
        // Logs at error priority whatever logLevel is, and passes t so Log.e appends its stack
        // trace.
        String ci = getCallerInfo();
        Log.e(tag, ci + "\n" + "Throwable:" + obj, t);
    }

}
