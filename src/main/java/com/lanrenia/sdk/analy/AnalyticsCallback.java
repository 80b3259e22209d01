package com.lanrenia.sdk.analy;

/**
 * Told when AnalyAgent.initialize has finished (errCode is 0 either way; errMsg "success" or
 * "fail").
 */
public interface AnalyticsCallback {
    /**
     * errCode is 0 on both outcomes, so only errMsg tells success from failure.
     */
    void onFinish(int errCode, String errMsg);
}
