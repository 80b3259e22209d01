/*
 * Holds an app's id, appid and appname together with six integer status codes: defaultStatus,
 * trialStatus, phoneStatus, unameStatus, oauthStatus and status. It has only getters and setters.
 * Nothing here checks the values or gives meaning to any code, so callers decide what each number
 * means.
 */
package com.lanrenia.sdk.data.model;

/**
 * 功能说明: 各项默认状态集合.
 */

public class StatusInfo {


    /**
     * Strings that were never set stay null, and their getters return them without a fallback.
     */
    private String id;
    private String appid;
    private String appname;
    /**
     * Status fields that were never set stay 0, so a status of 0 cannot be told apart from one
     * that was never set.
     */
    private int defaultStatus;
    private int trialStatus;
    private int phoneStatus;
    private int unameStatus;
    private int oauthStatus;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public int getTrialStatus() {
        return trialStatus;
    }

    public void setTrialStatus(int trialStatus) {
        this.trialStatus = trialStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public int getUnameStatus() {
        return unameStatus;
    }

    public void setUnameStatus(int unameStatus) {
        this.unameStatus = unameStatus;
    }

    public int getOauthStatus() {
        return oauthStatus;
    }

    public void setOauthStatus(int oauthStatus) {
        this.oauthStatus = oauthStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
