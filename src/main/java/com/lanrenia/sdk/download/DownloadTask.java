package com.lanrenia.sdk.download;

import java.io.File;

/**
 * What to download and where.
 */
public class DownloadTask {
    private final String url;
    private String saveDir;
    private String fileName;
    private boolean installOnSuccess;
    /**
     * volatile, because it is written by the caller and read by the download thread before every
     * chunk.
     */
    private volatile boolean downloading;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param installOnSuccess whether the finished file is an APK to install
     */
    public void setSaveDir(String saveDir, boolean installOnSuccess) {
        this.saveDir = saveDir;
        this.installOnSuccess = installOnSuccess;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        // With a null saveDir only fileName is returned, and a null fileName throws.
        return new File(saveDir, fileName).getPath();
    }

    public boolean isInstallOnSuccess() {
        return installOnSuccess;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * false stops a running download after its current chunk.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
