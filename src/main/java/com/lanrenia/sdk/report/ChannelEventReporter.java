/*
 * Builds signed channel statistics reports (device activation, register, logout, payment, role,
 * version) and sends each to its ChannelPaths URL through postRequest, which hands the map to
 * BackgroundRequest.fetch and only logs the server's answer. Every report method fills a fresh
 * HashMap and stamps it with the current time in milliseconds. It then adds a "sign" computed by
 * SignUtil from the map as it stands and the caller's appKey, so fields put in after that call are
 * outside the signed set. One shared instance comes from getInstance; it holds no other state, and
 * failed sends are logged but not kept.
 */
package com.lanrenia.sdk.report;

import java.util.HashMap;
import java.util.Map;

import com.lanrenia.sdk.async.BackgroundRequest;
import com.lanrenia.sdk.async.HttpCallback;
import com.lanrenia.sdk.response.ApiResponse;
import com.lanrenia.sdk.util.Logger;
import com.lanrenia.sdk.util.SignUtil;
import com.lanrenia.sdk.url.UrlUtils;

public class ChannelEventReporter {

	private static ChannelEventReporter instance;

	/**
	 * Creates the instance lazily on first call; the second null check inside the lock stops two
	 * threads that both saw null from each building an object.
	 */
	public static ChannelEventReporter getInstance() {
		if (instance == null) {
			synchronized (ChannelEventReporter.class) {
				if (instance == null) {
					instance = new ChannelEventReporter();
				}
			}
		}
		return instance;
	}

	private ChannelEventReporter() {
	}

	/**
	 * Url请求
	 * 
	 * @param url
	 * @param params
	 */
	public void postRequest(final String url, final Map<String, String> params) {
		// The callback's url parameter shadows the method's url; here both serve only for logging.
		BackgroundRequest.fetch(url, params, new HttpCallback() {
			@Override
			public void onSuccess(String url, Object result) {
				// The result is cast to String before parsing, so the callback expects the
				// response body as text.
				ApiResponse resp = ApiResponse.fromJson((String) result);
				// Code 200 is logged as success and -103 logs the server message, both at debug
				// level; any other code logs at warn level. No code triggers a resend.
				if (resp.getCode() == 200) {
					Logger.debug(url + " collection success");
				} else if (resp.getCode() == -103) {
					Logger.debug(resp.getMessage());
				} else {
					Logger.warn(resp.getMessage());
				}
			}

			@Override
			public void onFailure(String url, Throwable cause) {
				// A transport failure is only logged; the params are not stored, so this report is
				// not sent again.
				Logger.error(url, cause);
			}
		});
	}

	/**
	 * 设备激活
	 * 
	 * @param appId
	 * @param appKey
	 * @param duuid
	 * @param channelId
	 * @param imei
	 * @param mac
	 * @param androidid
	 */
	public void reportDevice(String appId, String appKey, String duuid, String channelId, String imei, String mac, String androidid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("device", duuid);
		params.put("channel", channelId);
		params.put("os", "android");
		params.put("imei", imei);
		params.put("mac", mac);
		params.put("androidid", androidid);
		// Epoch time in milliseconds as a decimal string, e.g. 1234567 becomes "1234567".
		params.put("time", "" + System.currentTimeMillis());
		// The sign has to be added after every other field, since SignUtil reads the map as it is
		// at this moment.
		params.put("sign", SignUtil.sign(params, appKey));
		postRequest(ChannelPaths.DEVICE, params);
	}

	/**
	 * 注册统计
	 * 
	 * @param appId
	 * @param appKey
	 * @param duuid
	 * @param channelId
	 * @param uid
	 * @param cuid
	 */
	public void reportRegister(String appId, String appKey, String duuid, String channelId, String uid, String cuid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("uid", uid);
		params.put("cuid", cuid);
		params.put("device", duuid);
		params.put("channel", channelId);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, appKey));
		postRequest(ChannelPaths.REGISTER, params);
	}

	/**
	 * 登出统计
	 * 
	 * @param appId
	 * @param appKey
	 * @param duuid
	 * @param channelId
	 * @param uid
	 * @param cuid
	 */
	public void reportLogout(String appId, String appKey, String duuid, String channelId, String uid, String cuid) {
		// Logout and payment reports put no "os" field, unlike device, register and version.
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("uid", uid);
		params.put("cuid", cuid);
		params.put("device", duuid);
		params.put("channel", channelId);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, appKey));
		postRequest(ChannelPaths.LOGOUT, params);
	}

	/**
	 * 支付统计
	 * 
	 * @param appId
	 * @param appKey
	 * @param duuid
	 * @param channelId
	 * @param uid
	 * @param cuid
	 * @param orderId
	 * @param amount
	 */
	public void reportPayment(String appId, String appKey, String duuid, String channelId, String uid, String cuid, String orderId, String amount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("uid", uid);
		params.put("cuid", cuid);
		params.put("orderid", orderId);
		params.put("paymoney", amount);
		params.put("channel", channelId);
		params.put("device", duuid);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, appKey));
		postRequest(ChannelPaths.PAYMENT, params);
	}

	/**
	 * 新增角色绑定
	 * 
	 * @param appId
	 * @param appKey
	 * @param uid
	 * @param cuid
	 * @param sid
	 * @param rname
	 * @param level
	 */
	public void reportRole(String appId, String appKey, String uid, String cuid, String sid, String rname, String level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("uid", uid);
		params.put("cuid", cuid);
		params.put("sid", sid);
		params.put("level", level);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, appKey));
		// The role name is URL-encoded and put in after the sign is computed, so it is not in the
		// map SignUtil saw.
		params.put("role", UrlUtils.urlEncode(rname));
		postRequest(ChannelPaths.ROLE, params);
	}
	
	/**
	 * 版本上报
	 * @param appId
	 * @param appKey
	 * @param duuid
	 * @param channelId
	 * @param vercode
	 * @param vername
	 */
	public void reportVersion(String appId, String appKey, String duuid, String channelId,int vercode,String vername) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", appId);
		params.put("device", duuid);
		params.put("channel", channelId);
		params.put("versionCode", vercode + "");
		params.put("versionName", vername);
		// cpsCode and cpsName are fixed and sent with every version report whatever the arguments;
		// vercode 42 goes out as "42".
		params.put("cpsCode", "187");
		params.put("cpsName", "1.8.7");
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, appKey));
		postRequest(ChannelPaths.VERSION, params);
	}

}
