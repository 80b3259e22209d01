/*
 * Builds request signatures and reads the app's version from PackageManager. sign sorts the
 * parameter names and appends, in that order, the values of every name not in the filter. It then
 * appends the key and returns Md5Util.md5 of that string; the names themselves are not part of it.
 */
package com.lanrenia.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrenia.sdk.crypto.Md5Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 说明：生成签名
 * (按参数名排序后依次拼接参数值，最后追加签名密钥，再计算摘要。)
 */

public class SignUtil {

    /**
     * 生成签名
     *
     * @param maps 参数
     * @return 签名，参数为空时返回 null
     */
    public static String sign(Map<String, String> maps, String signKey) {
        return sign(maps, signKey, new ArrayList<String>());
    }

    /**
     * Example: {b=2, a=1} with key K and an empty filter signs the string 12K. A null or empty map
     * returns null, and a null value adds the text null.
     */
    public static String sign(Map<String, String> maps, String signKey, List<String> filter) {
        StringBuffer sign = new StringBuffer();
        if (maps != null && maps.size() > 0) {
            Collection<String> keyset = maps.keySet();
            List<String> _list = new ArrayList<String>(keyset);
            // Sorting gives the same string whatever order the map iterates in; the order is
            // String's natural order, by char code.
            Collections.sort(_list);
            for (int i = 0; i < _list.size(); i++) {
                if (!filter.contains(_list.get(i))) {
                    sign.append(maps.get(_list.get(i)));
                }
            }
            // The key is appended even when the filter removes every parameter.
            sign.append(signKey);
            return Md5Util.md5(sign.toString());
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure is logged, and null is returned.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getVersionName(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionCode;
    }
}
