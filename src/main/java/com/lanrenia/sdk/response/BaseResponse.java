/*
 * Holds the result code and message shared by server response models. Subclasses such as
 * ApiResponse fill them through the setters.
 */
package com.lanrenia.sdk.response;

public abstract class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
