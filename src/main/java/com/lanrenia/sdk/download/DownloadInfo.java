package com.lanrenia.sdk.download;

/**
 * One download's state; DownloadDao keeps it in the DownloadInfo table, keyed by user and task id.
 */
public class DownloadInfo {
    /**
     * userId and taskId together key the row. DownloadManager fills them with the package name and
     * the URL.
     */
    private String userId;
    private String taskId;
    private String url;
    private String filePath;
    private String fileName;
    /**
     * The total counts bytes already saved plus bytes still sent. For example, 4000 resumed and
     * 6000 sent gives 10000.
     */
    private long fileSize;
    /**
     * For a resume to be used, this must equal the partial file's length on disk.
     */
    private long downloadSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Total bytes of the file; 0 while unknown. */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Bytes in the file so far. */
    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }
}
