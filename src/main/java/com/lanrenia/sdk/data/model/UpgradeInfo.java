/*
 * Data holder for an app update, filled through setters. The download link, file size, update
 * time, content and version name can be read back. forceUpgrade is read only through
 * isForceUpdate, and the file name is derived from the link.
 */
package com.lanrenia.sdk.data.model;

import com.lanrenia.sdk.url.UrlUtils;

/**
 * 版本更新信息.
 */
public class UpgradeInfo {

    private String appId;
    private String appName;
    private String packageName;
    private String channel;
    private String channelName;
    private String downloadUrl;
    private String companyName;
    /**
     * Kept as text and returned as given, with no parsing into a number.
     */
    private String fileSize;
    /**
     * 1 when the update must be installed.
     */
    private int forceUpgrade;
    /**
     * status can be set but not read through this class.
     */
    private int status;
    private String updateTime;
    private String upgradeContent;
    /**
     * versionCode has a setter only; versionName is the version that callers can read.
     */
    private int versionCode;
    private String versionName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The file name is the last path segment of the download URL.
     */
    public String getFileName() {
        // Worked out on each call from the current downloadUrl, so it follows the latest
        // setDownloadUrl and nothing is stored.
        return UrlUtils.getUrlFileName(downloadUrl);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isForceUpdate() {
        // Only exactly 1 forces the update; the default 0 before setForceUpgrade is called, or any
        // other value, leaves it optional.
        return forceUpgrade == 1;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
