/*
 * Holds one info text, which can be set but not read through this class.
 */
package com.lanrenia.sdk.data.model;

/**
 * 只带提示信息的返回结果.
 */
public class EmptyInfo {

    private String info;

    public void setInfo(String info) {
        this.info = info;
    }
}
