/*
 * Data holder for one gift bag, filled through setters. The id, name, typeId, icon, content, app
 * name, claim flag and card code can be read back; typeName, appid, sid, remain and detailUrl can
 * only be set.
 */
package com.lanrenia.sdk.data.model;

/**
 * 礼包信息.
 */
public class GiftbagInfo {

    private String id;
    private String name;
    private String typeId;
    private String typeName;
    private String iconUrl;
    private String content;
    private String appid;
    private String appname;
    private String sid;
    private int remain;
    /**
     * 1 when the card has been claimed.
     */
    private int hasGet;
    private String cardCode;
    private String detailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * id and typeId are the values that GiftbagSource.getGiftbag takes alongside uid and sid.
     */
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    /**
     * Raw claim flag; isOpened gives its boolean reading.
     */
    public int getHasGet() {
        return hasGet;
    }

    public void setHasGet(int hasGet) {
        this.hasGet = hasGet;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * 已领取
     */
    public boolean isOpened() {
        // Only exactly 1 counts as claimed; the default 0, or any other value such as 2, gives
        // false.
        return hasGet == 1;
    }
}
