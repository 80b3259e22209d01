package com.lanrenia.sdk.init;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanrenia.sdk.config.SdkConfig;
import com.lanrenia.sdk.url.UrlUtils;

import java.util.Map;

/**
 * Sends the SDK's requests to the game platform's server through one Volley queue. Answers and
 * errors reach the callback on the main thread: the body text on success, Volley's error types
 * (TimeoutError, NetworkError/NoConnectionError, ServerError, ParseError, ...) on failure.
 * Scheme and host of every URL are replaced by SdkConfig.serverUrl when it is set.
 */
public class NetworkClient {
    /**
     * This is set once by getInstance(Context), and the one queue is kept for the life of the
     * process.
     */
    private static NetworkClient instance;

    private final RequestQueue requestQueue;

    /**
     * Result of one request. response is the body text; error is a VolleyError.
     */
    public interface ResponseCallback {
        void onSuccess(Object response);

        void onError(Exception error);
    }

    private NetworkClient(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Creates the queue on the first call and (re)reads the server setting from the manifest.
     */
    public static synchronized NetworkClient getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the queue never holds on to an Activity.
            instance = new NetworkClient(context.getApplicationContext());
        }
        // This runs on every call, not only the first, so a later call picks up the manifest value
        // again.
        SdkConfig.loadServerUrl(context);
        return instance;
    }

    /**
     * Only after getInstance(Context) has run (AcehandSDK.init); null before.
     */
    public static NetworkClient getInstance() {
        return instance;
    }

    /**
     * GET with the params in the query string.
     *
     * @param shouldCache whether Volley may answer from / store into its response cache
     */
    public void get(String url, Map<String, String> params, ResponseCallback callback, boolean shouldCache) {
        // url must not already carry a query string, or it ends up with a second '?'.
        send(Request.Method.GET, url + "?" + UrlUtils.encodeParams(params), null, callback, shouldCache);
    }

    /**
     * POST with the params as a form-encoded body.
     *
     * @param shouldCache whether Volley may answer from / store into its response cache
     */
    public void post(String url, Map<String, String> params, ResponseCallback callback, boolean shouldCache) {
        // The params map becomes the form-encoded body through getParams below.
        send(Request.Method.POST, url, params, callback, shouldCache);
    }

    private void send(int method, String url, final Map<String, String> body, final ResponseCallback callback, boolean shouldCache) {
        // resolveUrl runs per request, so each request uses the serverUrl setting current at send
        // time.
        StringRequest request = new StringRequest(method, SdkConfig.resolveUrl(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads this only for requests that have a body. For GET, body is null and
                // not used.
                return body;
            }
        };
        // Volley requests are cacheable by default, and false makes this call always go to the
        // network.
        request.setShouldCache(shouldCache);
        // Volley delivers both listeners on the main thread.
        requestQueue.add(request);
    }
}
