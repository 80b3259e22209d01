package com.lanrenia.sdk.download;

/**
 * Kept for SdkBootstrap's call; every download's folder and file name are set on its DownloadTask.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /**
     * Has no effect. Each DownloadTask supplies its own folder and file name.
     */
    public void configure(boolean debug, String rootPath) {
    }
}
