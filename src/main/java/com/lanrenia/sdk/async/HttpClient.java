package com.lanrenia.sdk.async;

import com.lanrenia.sdk.config.SdkConfig;
import com.lanrenia.sdk.url.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP for the reporters; BackgroundRequest runs it on its own thread, so the callback
 * runs there too. Scheme and host are replaced by SdkConfig.serverUrl when it is set.
 */
public class HttpClient {
    /**
     * Used for connecting and for each read separately, so a slow answer can take longer than 15 s
     * in total.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * GET of a URL that already carries its query (a resent report).
     */
    public static void fetch(String url, HttpCallback callback) {
        fetch(url, null, callback);
    }

    /**
     * POST of params as a form-encoded body (GET when params is null). Any answer other than
     * HTTP 200, and any I/O error, goes to onFailure.
     */
    public static void fetch(String url, Map<String, String> params, HttpCallback callback) {
        HttpURLConnection conn = null;
        try {
            // The request goes to the resolved URL, but callbacks get url as the caller passed it.
            conn = (HttpURLConnection) new URL(SdkConfig.resolveUrl(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (params != null) {
                // Encoded as UTF-8 to match the charset in Content-Type.
                byte[] body = UrlUtils.encodeParams(params).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // This sends the request. Any status but 200, including 201 or 204, is reported as a
            // failure.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The whole body is held in memory and decoded as UTF-8, whatever charset the server
            // names.
            callback.onSuccess(url, bytes.toString("UTF-8"));
        } catch (IOException e) {
            // A malformed URL is an IOException too, so it also ends up here.
            callback.onFailure(url, e);
        } finally {
            if (conn != null) {
                // Runs on every path, releasing the connection after success or failure.
                conn.disconnect();
            }
        }
    }
}
