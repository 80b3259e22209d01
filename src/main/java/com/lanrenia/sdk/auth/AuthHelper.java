/*
 * Static helpers for the login flow: username and password length checks that return a message, a
 * double-tap guard, an anti-addiction tip timer, and MD5 request signing. The tip timer and the
 * switch-account marker share the "yxkj_tsSafetyTips" preference, and the login checks share the
 * AcehandSDK.isLoginSuccess flag.
 */
package com.lanrenia.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.crypto.Md5Util;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.PrefsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AuthHelper {
    /**
     * Time of the last click that was accepted, in milliseconds; zero until the first call.
     */
    private static long lastClickTime;

    /**
     * 验证密码
     */
    public static String validatePassword(String source) {
        // An empty result means the input passed; otherwise the localized warning is returned.
        String result = "";
        final Context cxt = ContextHolder.getContext();
        if (TextUtils.isEmpty(source)) {
            result = cxt.getString(R.string.acehand_please_enter_your_password);
        } else {
            // Valid lengths are 6 to 22 characters inclusive, so "abc" (3) gets the length warning
            // and an empty string gets the "enter your password" text instead.
            if (source.length() < 6 || source.length() > 22) {
                result = cxt.getString(R.string.acehand_password_char_warning);
            }
        }
        return result;
    }

    public static String validateUsername(String source) {
        String result = "";
        final Context cxt = ContextHolder.getContext();
        if (TextUtils.isEmpty(source)) {
            result = cxt.getString(R.string.acehand_please_enter_your_username);
        } else {
            // Uses the same 6 to 22 inclusive bounds as the password check.
            if (source.length() < 6 || source.length() > 22) {
                result = cxt.getString(R.string.acehand_username_wrong_char_warning);
            }
        }
        return result;
    }

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;
        // A click within 500 ms of the last accepted one counts as fast and does not move the
        // timestamp. For example, with clicks at 1000, 1300 and 1600 ms, the second is fast and
        // the third is 600 ms after 1000, so it is accepted. An interval of zero or less is never
        // fast.
        if (0 < interval && interval < 500) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentClickTime;
        }

        return flag;
    }


    /**
     * 防沉迷提示是否处于30分钟内
     */
    public static boolean isSafetyTipShown(Context context) {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // Zero means no time was ever stored, so the method returns false.
        long shownTime = PrefsUtil.getLong(context, "yxkj_tsSafetyTips", 0L);
        if (shownTime != 0) {
            long elapsed = currentTime - shownTime;
            // 30 * 60 * 1000 = 1,800,000 ms; a stored time later than now gives a negative elapsed
            // value and also counts as within the window.
            if (elapsed < 30 * 60 * 1000) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    public static String signParams(Map<String, String> params, String appKey) {
        return signSorted(params, appKey, new ArrayList<String>());
    }

    /**
     * 按签名规则签名
     */
    public static String signSorted(Map<String, String> inMap, String appSecret, List<String> countOutKeys) {
        StringBuffer sb = new StringBuffer();
        String resultStr = null;
        // A null or empty map yields null rather than a signature.
        if (inMap != null && inMap.size() > 0) {
            Collection<String> keyset = inMap.keySet();
            List<String> list = new ArrayList<>(keyset);
            // Values are joined in sorted key order with no separators, skipping excluded keys,
            // then the secret is appended. For example, {b:"2", a:"1"} with secret "s" hashes
            // "12s".
            Collections.sort(list);
            for (int i = 0; i < list.size(); i++) {
                if (!countOutKeys.contains(list.get(i))) {
                    sb.append(inMap.get(list.get(i)));
                }
            }
            sb.append(appSecret);
            LogUtil.debug("Md5后 " + Md5Util.md5(sb.toString()));
            resultStr = Md5Util.md5(sb.toString());
        }
        return resultStr;
    }

    /**
     * 按签名规则签名
     */
    public static String signOrdered(Map<String, String> inMap, String appKey, String[] orderArray) {
        StringBuffer sb = new StringBuffer();
        String resultStr = null;
        if (inMap != null && inMap.size() > 0) {
            // The order comes only from orderArray, so map keys not listed are left out of the
            // signed text.
            for (int i = 0; i < orderArray.length; i++) {
                sb.append(inMap.get(orderArray[i]));
            }
            sb.append(appKey);
            resultStr = Md5Util.md5(sb.toString());
        }

        return resultStr;
    }


    /**
     * Returns true if the given string is neither null nor empty
     */
    public static boolean isNotEmpty(CharSequence str) {
        return (str != null && str.length() != 0);
    }

    public static boolean isLoggedIn(Context context) {
        return AcehandSDK.isLoginSuccess;
    }

    public static void markSwitchAccount(Context context) {
        PrefsUtil.putInt(context, "yxkj_restartAppToSwitchAccount", 1);
        // Stamping the tip time with now makes isSafetyTipShown return true for the next 30
        // minutes.
        PrefsUtil.putLong(context, "yxkj_tsSafetyTips", System.currentTimeMillis());
        PrefsUtil.putBoolean(context, "yxkj_bulletin_againshow", true);
        AcehandSDK.isLoginSuccess = false;
    }

    public static void clearLoginState(Context context) {
        AcehandSDK.isLoginSuccess = false;
    }
}
