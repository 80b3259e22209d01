package com.lanrenia.sdk.config;

public class SdkConfig {
    public static boolean debug = false;
    public static String channelName = "YXKJ_CPS";
    public static int port = 9000;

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
