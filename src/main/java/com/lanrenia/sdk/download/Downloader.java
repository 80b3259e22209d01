package com.lanrenia.sdk.download;

/**
 * Settings shared by every download, set once by SdkBootstrap.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private boolean debug;
    private String rootPath;

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /**
     * @param debug    log each step of every download
     * @param rootPath folder for tasks that set no save folder
     */
    public void configure(boolean debug, String rootPath) {
        this.debug = debug;
        this.rootPath = rootPath;
    }

    boolean isDebug() {
        return debug;
    }

    String getRootPath() {
        return rootPath;
    }
}
