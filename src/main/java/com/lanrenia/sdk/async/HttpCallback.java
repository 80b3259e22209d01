package com.lanrenia.sdk.async;

/**
 * Outcome of one HttpClient.fetch. url is the URL as the caller passed it (the reporters use it as
 * the key of a failed report); result is the response body as a String.
 */
public interface HttpCallback {
    /**
     * result is typed Object, but HttpClient always passes the body as a String.
     */
    void onSuccess(String url, Object result);

    void onFailure(String url, Throwable cause);
}
