package com.lanrenia.sdk.bootstrap;

import com.lanrenia.sdk.util2.DeviceUtil;

/**
 *	服务端地址配置
 *
 */
public class ServiceUrls {
	/** 隐私协议地址 */
	public static final String PRIVACY_URL = "https://ocean.sdk-host.example/Member/xieyi/?l="+DeviceUtil.getLanguage();
	/** 注意事项 */
	public static final String GAME_NOTE_URL = "https://ocean.sdk-host.example/member/gamenote/?l="+DeviceUtil.getLanguage();
}
