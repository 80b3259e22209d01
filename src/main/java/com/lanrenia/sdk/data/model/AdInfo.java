/*
 * Data holder for one ad, filled field by field through its setters. Ids, texts and links are
 * strings, while addTime, endTime and status are ints.
 */
package com.lanrenia.sdk.data.model;

/**
 * 广告信息.
 */
public class AdInfo {

    private String id;
    private String content;
    private String description;
    private int addTime;
    private int endTime;
    private String appId;
    private String image;
    private int status;
    private String title;
    private String type;
    private String url;
    private String webConfigId;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only getter: content is the one field a caller can read back, and every other field can
     * be set but not read through this class.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebConfigId(String webConfigId) {
        this.webConfigId = webConfigId;
    }
}
