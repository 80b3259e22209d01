package com.lanrenia.sdk.util;

import android.util.Log;

public class Logger {
    public static String tag = "Logger";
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
            if (ste.getClassName().equals(Logger.class.getName())) {
                continue;
            }
            return Thread.currentThread().getName() + ":" + ste.getFileName() + " " + ste.getLineNumber() + " "
                    + ste.getMethodName();
        }
        return "";
    }

    private static String buildLogHead() {
        StringBuilder str = new StringBuilder();
        str.append(getCallerInfo()).append("\n");
        str.append("log:");
        return str.toString();
    }

    /**
     * Debug.
     *
     * @param obj the obj
     */
    public static void debug(Object obj) {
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
        String ci = getCallerInfo();
        Log.e(tag, ci + "\n" + "Throwable:" + obj, t);
    }

}
