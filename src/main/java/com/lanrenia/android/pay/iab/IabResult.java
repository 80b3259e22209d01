/*
 * Pairs a billing response code with a readable message built from IabHelper's description of that
 * code; only code 0 counts as success.
 */
package com.lanrenia.android.pay.iab;

/**
 * 结果
 */
public class IabResult {
    int responseCode;
    String message;
    public IabResult(int response, String message) {
        this.responseCode = response;
        // A null or blank message falls back to the description alone; otherwise it is kept and
        // the description is appended, so (5, "x") gives "x (response: " plus the description of 5
        // plus ")".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public int getResponseCode() {
        return responseCode;
    }
    public String getMessage() {
        return message;
    }
    public boolean isSuccess() {
        return responseCode == 0;
    }
    public boolean isFailure() {
        return !isSuccess();
    }
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
