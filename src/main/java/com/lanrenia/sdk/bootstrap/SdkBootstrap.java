/*
 * Sets up shared SDK state from a Context: it stores the context, initializes the environment and
 * screen helpers, sets the file root, prefs name, log tag and level, then configures the
 * downloader. It also wraps AES text encryption, swapping '+' and '/' in the output for '!' and
 * '-', which decrypt reverses before decoding.
 */
package com.lanrenia.sdk.bootstrap;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.download.Downloader;
import com.lanrenia.sdk.crypto.AesCipher;
import com.lanrenia.sdk.util2.ImageSaver;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.PrefsUtil;
import com.lanrenia.sdk.util2.ScreenUtil;
import com.lanrenia.sdk.util2.SdkEnv;

import java.io.File;

/**
 * sdk初始化入口
 *
 */
public class SdkBootstrap {

	/**
	 * 初始化sdk
	 *
	 * @param ctx 不建议传入Activity, 尽量传递Application context
	 */
	public static void initialize(Context ctx) {
		//保存全局Context
		ContextHolder.setContext(ctx);
		SdkEnv.init(ctx);
		ScreenUtil.init(ctx);

		//设置应用文件根目录
		String idPath = "SampleSDK" + File.separator + ctx.getPackageName();
		// This must run before the downloader is configured below, because that step reads the
		// root directory set here.
		ImageSaver.setRootDir(ctx, idPath);
		//prefs名称
		PrefsUtil.prefsName = "SDK_PREFS_ACEHAND";
		// TAG+层级，Tag相同时方便过滤
		String TAG = "SampleSDK";
		// LogUtil and Volley share one tag, so both log under a single filter.
		LogUtil.tag = TAG;
		VolleyLog.TAG = TAG;
		VolleyLog.DEBUG = false;
		//设置日志级别
		int logLevel = Log.INFO;
		LogUtil.setLogLevel(logLevel);

		//设置文件下载器
		Downloader.getInstance().configure(false, ImageSaver.getRootDir().getPath());
	}

	public static String encrypt(String plainText) {
		return AesCipher.encrypt("REPLACE_ME_KEY16", plainText)
				.replace("+", "!")
				.replace("/", "-");
	}

	public static String decrypt(String cipherText) {
		return AesCipher.decrypt("REPLACE_ME_KEY16",
				cipherText.replace("!", "+")
						.replace("-", "/"));
	}

}
