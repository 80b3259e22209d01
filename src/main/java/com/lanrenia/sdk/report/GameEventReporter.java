/*
 * Sends signed game statistics reports to GamePaths URLs, building each map from an
 * AnalyAgent.AnalyConfig: appId, channelId, tgKey as signing key, and context for storage.
 * postRequest logs the server's answer, and on a transport failure saves the report's query string
 * in preferences under its URL. retryFailedReports reads the stored entries for the REGISTER,
 * PAYMENT and ROLE paths only and resends each non-empty one as path plus query. It deletes an
 * entry once the server answers 200. Device, logout, payment and role reports call
 * retryFailedReports right after posting, so stored reports go out again when later events are
 * sent.
 */
package com.lanrenia.sdk.report;

import android.text.TextUtils;

import com.lanrenia.sdk.analy.AnalyAgent;
import com.lanrenia.sdk.async.BackgroundRequest;
import com.lanrenia.sdk.async.HttpCallback;
import com.lanrenia.sdk.url.UrlUtils;
import com.lanrenia.sdk.response.ApiResponse;
import com.lanrenia.sdk.util.Logger;
import com.lanrenia.sdk.util.PrefsHelper;
import com.lanrenia.sdk.util.SignUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameEventReporter {

	private static GameEventReporter instance;

	/**
	 * Lazily creates the single instance; the inner check under the lock stops two threads from
	 * each building one.
	 */
	public static GameEventReporter getInstance() {
		if (instance == null) {
			synchronized (GameEventReporter.class) {
				if (instance == null) {
					instance = new GameEventReporter();
				}
			}
		}
		return instance;
	}

	private GameEventReporter() {
	}

	/**
	 * Url请求
	 * 
	 * @param config
	 * @param url
	 * @param params
	 */
	public void postRequest(final AnalyAgent.AnalyConfig config, final String url, final Map<String, String> params) {
		BackgroundRequest.fetch(url, params, new HttpCallback() {
			@Override
			public void onSuccess(String url, Object result) {
				ApiResponse resp = ApiResponse.fromJson((String) result);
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
				// Only a transport failure stores the report; a reply with a code other than 200
				// is logged and dropped. Failures on DEVICE, LOGIN, LOGOUT, ACCOUNT and VERSION
				// are stored as well, but retryFailedReports never reads those keys.
				Logger.error(url, cause);
				// keep the failed report so that retryFailedReports can resend it
				PrefsHelper.putString(config.context, url, UrlUtils.buildQueryString(params));
			}
		});
	}

	/**
	 * 设备激活
	 * 
	 * @param config
	 * @param duuid
	 * @param imei
	 * @param mac
	 * @param androidid
	 */
	public void reportDevice(AnalyAgent.AnalyConfig config, String duuid, String imei, String mac, String androidid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("device", duuid);
		params.put("os", "android");
		params.put("imei", imei);
		params.put("mac", mac);
		params.put("androidid", androidid);
		params.put("time", "" + System.currentTimeMillis());
		// The sign uses config.tgKey and is computed after all other fields are in the map.
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.DEVICE, params);
		// The retry runs after the new report is handed to postRequest, so it resends whatever
		// earlier failures left stored.
		retryFailedReports(config);
	}

	/**
	 * 注册统计
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 */
	public void reportRegister(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("device", duuid);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.REGISTER, params);
	}

	/**
	 * 登陆统计
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 */
	public void reportLogin(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("device", duuid);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.LOGIN, params);
	}

	/**
	 * 注销统计
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 */
	public void reportLogout(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		// Logout carries no "os" field, unlike register, login and account.
		params.put("device", duuid);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.LOGOUT, params);
		retryFailedReports(config);
	}

	/**
	 * 支付统计
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 * @param orderId
	 * @param amount
	 */
	public void reportPayment(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname, String orderId, String amount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("orderid", orderId);
		params.put("paymoney", amount);
		params.put("device", duuid);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.PAYMENT, params);
		retryFailedReports(config);
	}

	/**
	 * 角色绑定
	 * 
	 * @param config
	 * @param uid
	 * @param uname
	 * @param sid
	 * @param rname
	 * @param level
	 */
	public void reportRole(AnalyAgent.AnalyConfig config, String uid, String uname, String sid, String rname, String level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("sid", sid);
		params.put("level", level);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		// The role name is URL-encoded and added after the sign, so it is not in the map SignUtil
		// signed.
		params.put("role", UrlUtils.urlEncode(rname));
		postRequest(config, GamePaths.ROLE, params);
		retryFailedReports(config);
	}

	/**
	 * 账号绑定
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 */
	public void reportAccount(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("device", duuid);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.ACCOUNT, params);
	}

	/**
	 * 版本上报
	 * 
	 * @param config
	 * @param duuid
	 * @param sdk_vercode
	 * @param sdk_vername
	 */
	public void reportVersion(AnalyAgent.AnalyConfig config, String duuid, int sdk_vercode, String sdk_vername) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		// Version reports name the device field device_uuid rather than device, and send
		// cpssdk_vercode and cpssdk_vername as fixed values.
		params.put("device_uuid", duuid);
		params.put("sdk_vercode", sdk_vercode + "");
		params.put("sdk_vername", sdk_vername);
		params.put("cpssdk_vercode", "187");
		params.put("cpssdk_vername", "1.8.7");
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, GamePaths.VERSION, params);
	}

	/**
	 * Maps each of the three retried paths to its stored query string, with "" when nothing is
	 * stored, then resends each non-empty one.
	 */
	public void retryFailedReports(final AnalyAgent.AnalyConfig config) {
		Map<String, String> failedReports = new HashMap<String, String>();
		failedReports.put(GamePaths.REGISTER, PrefsHelper.getString(config.context, GamePaths.REGISTER, ""));
		failedReports.put(GamePaths.PAYMENT, PrefsHelper.getString(config.context, GamePaths.PAYMENT, ""));
		failedReports.put(GamePaths.ROLE, PrefsHelper.getString(config.context, GamePaths.ROLE, ""));
		Iterator<Map.Entry<String, String>> it = failedReports.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			final String key = entry.getKey();
			final String value = entry.getValue();
			// Empty entries are skipped, so a path with nothing stored sends no request.
			if (!TextUtils.isEmpty(value)) {
				// The path and stored query are joined with nothing between them, e.g. path P and
				// stored "a=1&b=2" give "Pa=1&b=2"; any separator has to come from
				// buildQueryString.
				final String url = key + value;
				BackgroundRequest.fetch(url, new HttpCallback() {
					@Override
					public void onSuccess(String url, Object result) {
						ApiResponse resp = ApiResponse.fromJson((String) result);
						if (resp.getCode() == 200) {
							Logger.debug(key + " remedy success");
							// Only a 200 reply removes the stored entry; any other code or a
							// transport failure leaves it for the next retry call.
							PrefsHelper.removeKeys(config.context, key);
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
		}
	}

}
