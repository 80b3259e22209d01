package com.lanrenia.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.lanrenia.sdk.util2.MetaDataUtil;

public class SdkConfig {
    public static boolean debug = false;
    public static String channelName = "YXKJ_CPS";
    public static int port = 9000;
    /**
     * Scheme and host (e.g. "http://127.0.0.1:9000") that replace those of every request sent by
     * NetworkClient and HttpClient; null or empty keeps the URLs as written. Read from the manifest
     * meta-data com.lanrenia.sdk.ServerUrl.
     */
    public static String serverUrl;

    public static void loadServerUrl(Context context) {
        serverUrl = MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.ServerUrl");
    }

    /**
     * Returns url with its scheme and host replaced by serverUrl, when that is set; path and
     * query are kept.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(serverUrl)) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String base = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        return pathStart < 0 ? base : base + url.substring(pathStart);
    }

    public static String getDefaultChannel() {
        return "unknown";
    }

    /**
     * host is a static final set once at class initialisation, so changing debug afterwards
     * (setDebug) does not switch the tracker URLs; debug must be set before SdkConfig is first
     * used.
     */
    private final static String host = debug ? "test.tracker.example/" : "tracker.example/";

    /**
     * Same as host: fixed when the class loads, later debug changes have no effect.
     */
    private final static String oceanHost = debug ? "test.events.example/" : "events.example/";

    public static String getMtjUrl(){
        return "https://" + host + "mtj/index.php/";
    }

    public static String getMcvThirdUrl() {
        return "https://" + host + "mcv_third/index.php/";
    }

    public static String getH5TjUrl() {
        return "https://" + host + "h5tj/index.php/";
    }

    public static String getOceanUrl() {
        return "https://" + oceanHost;
    }
}
