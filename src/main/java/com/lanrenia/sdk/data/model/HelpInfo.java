/*
 * Holds customer-support contact details: a QR code image URL, a page URL, a phone number, QQ, a
 * QQ group, WeChat and service hours. Every getter except getUrl turns null or empty into "", so
 * callers can display the values without null checks.
 */
package com.lanrenia.sdk.data.model;

import android.text.TextUtils;

public class HelpInfo {

    private String qrcodeUrl;
    private String url;
    private String callphone;
    private String qq;
    private String qqGroup;
    private String weChat;
    private String serviceHours;


    public String getQrcodeUrl() {
        if (TextUtils.isEmpty(qrcodeUrl)) return "";

        if (qrcodeUrl.contains("\\")) {
            qrcodeUrl = qrcodeUrl.replace("\\", "");
        }
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getCallphone() {
        if (TextUtils.isEmpty(callphone))
            return "";
        return callphone;
    }

    public void setCallphone(String callphone) {
        this.callphone = callphone;
    }

    public String getQq() {
        if (TextUtils.isEmpty(qq))
            return "";
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqGroup() {
        if (TextUtils.isEmpty(qqGroup))
            return "";
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getWeChat() {
        if (TextUtils.isEmpty(weChat))
            return "";
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getServiceHours() {
        if (TextUtils.isEmpty(serviceHours))
            return "";
        return serviceHours;
    }

    public void setServiceHours(String serviceHours) {
        this.serviceHours = serviceHours;
    }

    public String getUrl() {
        // Unlike the other getters, returns the field unchanged, including null.
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
