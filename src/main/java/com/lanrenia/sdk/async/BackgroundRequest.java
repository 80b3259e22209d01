package com.lanrenia.sdk.async;

import java.util.Map;

/**
 * Dispatch http requests from main thread(eg. Activity) to background thread.
 *
 */
public class BackgroundRequest {

	/**
	 * Runs the request on a new thread.
	 */
	public static void fetch(final String url, final HttpCallback callback) {
		// Each call starts its own unpooled thread, so the callback runs off the main thread and
		// the caller gets no handle to wait on or cancel.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient.fetch(url, callback);
			}
		}).start();
	}
	
	/**
	 * Runs the request with the given parameters on a new thread.
	 */
	public static void fetch(final String url, final Map<String, String> params, final HttpCallback callback) {
		// Same as above; params are passed to the client unchanged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient.fetch(url, params, callback);
			}
		}).start();
	}

}
