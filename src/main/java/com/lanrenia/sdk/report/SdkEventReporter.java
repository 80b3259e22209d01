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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton that builds signed event reports and posts them in the background. Reports that fail
 * to send are kept in preferences so they can be resent later.
 */
public class SdkEventReporter {

	private static SdkEventReporter instance;
	/** Saved reports (path + query) whose resend is under way; guarded by this. */
	private final Set<String> resending = new HashSet<String>();

	/**
	 * Lazily creates the single instance. The null check is repeated inside the lock so two
	 * threads racing past the first check still create only one instance.
	 */
	public static SdkEventReporter getInstance() {
		if (instance == null) {
			synchronized (SdkEventReporter.class) {
				if (instance == null) {
					instance = new SdkEventReporter();
				}
			}
		}
		return instance;
	}

	private SdkEventReporter() {
	}

	/**
	 * Url请求
	 * 
	 * @param config
	 * @param url
	 * @param params
	 */
	public void postRequest(final AnalyAgent.AnalyConfig config, final String url, final Map<String, String> params) {
		// Sends asynchronously and returns at once. Results arrive only in the callback, so
		// callers never learn the outcome.
		BackgroundRequest.fetch(url, params, new HttpCallback() {
			@Override
			public void onSuccess(String tag, Object result) {
				ApiResponse resp = ApiResponse.fromJson((String) result);
				// A code of 200 means the report was accepted. A code of -103 is logged only at
				// debug level. Any other code is logged as a warning, and nothing is stored for
				// retry.
				if (resp.getCode() == 200)
					Logger.debug(tag + " collection success");
				else if (resp.getCode() == -103) {
					Logger.debug(resp.getMessage());
				} else {
					Logger.warn(url + "," + resp.getMessage());
				}
			}

			@Override
			public void onFailure(String url, Throwable cause) {
				// Only transport failures reach this point. A failed report is stored under its
				// URL, a line each, after the reports already saved for that URL.
				Logger.error(url, cause);
				// keep the failed report so that retryFailedReports can resend it
				synchronized (SdkEventReporter.this) {
					String saved = PrefsHelper.getString(config.context, url, "");
					PrefsHelper.putString(config.context, url, (saved.isEmpty() ? "" : saved + "\n") + UrlUtils.buildQueryString(params));
				}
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
		// Every entry must be in the map before the sign call, because the signature is computed
		// over the map as it stands at that moment.
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("device", duuid);
		params.put("os", "android");
		params.put("imei", imei);
		params.put("mac", mac);
		params.put("androidid", androidid);
		params.put("time", "" + System.currentTimeMillis());
		// The sign entry is added last so it is not itself part of the signed content.
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.DEVICE, params);
		// Each new device report also gives saved reports another chance to be sent.
		retryFailedReports(config);
	}

	/**
	 * 注册统计
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 * @param regtype
	 * @param area
	 */
	public void reportRegister(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname, String regtype, String area) {
		// The area and reg_type values are included in the signature like every other field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("reg_type", regtype);
		params.put("area", area);
		params.put("device", duuid);
		params.put("channel", config.channelId);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.REGISTER, params);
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
		params.put("uid", uid);
		params.put("username", uname);
		// The login type is fixed to "2" here. Use reportLoginWithType to send any other type.
		params.put("login_type", "2");
		params.put("device", duuid);
		params.put("channel", config.channelId);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.LOGIN, params);
	}
	
	/**
	 * Same as reportLogin, but the caller supplies login_type and the report goes to the
	 * LOGIN_TYPE path.
	 */
	public void reportLoginWithType(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname, String loginType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("login_type", loginType);
		params.put("device", duuid);
		params.put("channel", config.channelId);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.LOGIN_TYPE, params);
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
		// Unlike most reports, this one carries no os field, so the signed set differs from the
		// other reports.
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("device", duuid);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.LOGOUT, params);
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
	 * @param productid
	 * @param amount
	 * @param currencycode
	 * @param role
	 */
	public void reportPayment(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname, String orderId, String productid, String amount,
			String currencycode, String role) {
		// The signature covers every field placed in the map above it, including the order id and
		// amount.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("username", uname);
		params.put("gid", config.appId);
		params.put("orderid", orderId);
		params.put("paymoney", amount);
		params.put("channel", config.channelId);
		params.put("device", duuid);
		params.put("cp_role_id", role);
		params.put("product_id", productid);
		params.put("currency_code", currencycode);
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.PAYMENT, params);
		retryFailedReports(config);
	}

	/**
	 * 角色绑定
	 * 
	 * @param config
	 * @param uid
	 * @param uname
	 * @param sid
	 * @param rid
	 * @param rname
	 * @param level
	 */
	public void reportRole(AnalyAgent.AnalyConfig config, String uid, String uname, String sid, String rid,String rname,String level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("sid",  sid);
		params.put("cp_role_id",  rid);
		params.put("level", level);
		params.put("time", "" + System.currentTimeMillis());
		// The role name is added after signing, so the sign value does not cover it. Moving this
		// line above the sign call would change the signature.
		params.put("sign", SignUtil.sign(params, config.tgKey));
		// The role name is URL-encoded before it goes into the map.
		params.put("role", UrlUtils.urlEncode(rname));
		postRequest(config, SdkPaths.ROLE, params);
		retryFailedReports(config);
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
		params.put("device_uuid", duuid);
		// The integer version code is sent as its decimal string, for example 12 becomes "12".
		params.put("sdk_vercode",  sdk_vercode + "");
		params.put("sdk_vername",  sdk_vername);
		// The CPS version code and name are fixed values that are sent alongside the caller's SDK
		// version.
		params.put("cpssdk_vercode",  "187");
		params.put("cpssdk_vername",  "1.8.7");
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.VERSION, params);
	}
	
	/**
	 * 激活用户上报
	 * 
	 * @param config
	 * @param duuid
	 * @param uid
	 * @param uname
	 * @param active_type
	 */
	public void reportActive(AnalyAgent.AnalyConfig config, String duuid, String uid, String uname, String active_type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", config.appId);
		params.put("channel", config.channelId);
		params.put("uid", uid);
		params.put("username", uname);
		params.put("active_type", active_type);
		params.put("device_id", duuid);
		params.put("os", "android");
		params.put("time", "" + System.currentTimeMillis());
		params.put("sign", SignUtil.sign(params, config.tgKey));
		postRequest(config, SdkPaths.ACTIVE, params);
	}

	/**
	 * Resends saved reports, but only those stored under the REGISTER, PAYMENT and ROLE paths.
	 * Saved reports under any other URL are never read here. A saved report whose resend is
	 * still under way is not sent again.
	 */
	public synchronized void retryFailedReports(final AnalyAgent.AnalyConfig config) {
		Map<String, String> failedReports = new HashMap<String, String>();
		// An empty default means no saved report exists for that path, so the entry is skipped
		// below.
		failedReports.put(SdkPaths.REGISTER, PrefsHelper.getString(config.context, SdkPaths.REGISTER, ""));
		failedReports.put(SdkPaths.PAYMENT, PrefsHelper.getString(config.context, SdkPaths.PAYMENT, ""));
		failedReports.put(SdkPaths.ROLE, PrefsHelper.getString(config.context, SdkPaths.ROLE, ""));
		Iterator<Map.Entry<String, String>> it = failedReports.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			final String key = entry.getKey();
			for (final String value : entry.getValue().split("\n")) {
				if (!TextUtils.isEmpty(value) && resending.add(key + value)) {
					// The saved value is the encoded parameter string, appended straight onto the path
					// to build the retry URL.
					final String url = key + value;
					BackgroundRequest.fetch(url, new HttpCallback() {
						@Override
						public void onSuccess(String url, Object result) {
							ApiResponse resp = ApiResponse.fromJson((String) result);
							synchronized (SdkEventReporter.this) {
								if (resp.getCode() == 200) {
									Logger.debug(key + " remedy success");
									// The saved report is deleted only when the server returns 200. Any
									// other response, or a transport failure, keeps it for the next
									// attempt. Other reports saved under the key stay.
									List<String> left = new ArrayList<String>(Arrays.asList(PrefsHelper.getString(config.context, key, "").split("\n")));
									left.remove(value);
									PrefsHelper.putString(config.context, key, TextUtils.join("\n", left));
								} else {
									Logger.warn(resp.getMessage());
								}
								resending.remove(url);
							}
						}

						@Override
						public void onFailure(String url, Throwable cause) {
							// A failed retry leaves the saved report in place, so it is tried again on
							// the next call.
							Logger.error(url, cause);
							synchronized (SdkEventReporter.this) {
								resending.remove(url);
							}
						}
					});
				}
			}
		}
	}

}
