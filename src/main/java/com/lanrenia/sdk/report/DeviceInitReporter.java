/*
 * Sends one signed device-activation report to DeviceInitPaths.DEVICE through a shared, lazily
 * created instance; postRequest hands the map to BackgroundRequest.fetch and only logs the
 * outcome, storing nothing on failure.
 */
package com.lanrenia.sdk.report;

import java.util.HashMap;
import java.util.Map;

import com.lanrenia.sdk.async.BackgroundRequest;
import com.lanrenia.sdk.async.HttpCallback;
import com.lanrenia.sdk.response.ApiResponse;
import com.lanrenia.sdk.util.Logger;
import com.lanrenia.sdk.util.SignUtil;

public class DeviceInitReporter {

	private static DeviceInitReporter instance;

	/**
	 * The inner null check under the lock stops two threads that both passed the outer check from
	 * each building an instance.
	 */
	public static DeviceInitReporter getInstance() {
		if (instance == null) {
			synchronized (DeviceInitReporter.class) {
				if (instance == null) {
					instance = new DeviceInitReporter();
				}
			}
		}
		return instance;
	}

	private DeviceInitReporter() {
	}

	/**
	 * Url请求
	 * 
	 * @param url
	 * @param params
	 */
	public void postRequest(final String url, final Map<String, String> params) {
		BackgroundRequest.fetch(url, params, new HttpCallback() {
			@Override
			public void onSuccess(String url, Object result) {
				ApiResponse resp = ApiResponse.fromJson((String) result);
				// Code 200 and -103 are logged at debug level, any other code at warn level; no
				// code leads to a resend.
				if (resp.getCode() == 200)
					Logger.debug(url + " collection success");
				else if (resp.getCode() == -103) {
					Logger.debug(resp.getMessage());
				} else {
					Logger.warn(resp.getMessage());
				}
			}

			@Override
			public void onFailure(String url, Throwable cause) {
				Logger.error(url, cause);
			}
		});
	}

	/**
	 * 设备激活
	 * 
	 * @param appId 游戏id
	 * @param appKey Key
	 * @param duuid 
	 * @param channelId 渠道id
	 * @param imei
	 * @param mac
	 * @param androidid
	 */
	public void reportDevice(String appId,String appKey,String duuid,String channelId, String imei, String mac, String androidid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("device", duuid);
		params.put("channel", channelId);
		params.put("os", "android");
		params.put("imei", imei);
		params.put("mac", mac);
		params.put("androidid", androidid);
		params.put("time", "" + System.currentTimeMillis());
		// The sign is computed after every other field is in the map, so each field sent is in the
		// set SignUtil reads, keyed by appKey.
		params.put("sign", SignUtil.sign(params, appKey));
		postRequest(DeviceInitPaths.DEVICE, params);
	}

}
