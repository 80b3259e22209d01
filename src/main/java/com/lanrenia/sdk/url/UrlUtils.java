package com.lanrenia.sdk.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * URL 工具类.
 */

public class UrlUtils {
    /**
     * 根据URL地址，获取文件名称
     *
     * @param url 地址
     * @return 文件名称
     */
    public static String getUrlFileName(String url) {
        String[] strs = url.split("/");
        return strs[strs.length - 1].split("\\?")[0];
    }

    /**
     * 拼接url参数
     *
     * @param map
     *            参数map
     * @return url参数字符串，map 为空时返回 null
     */

    public static String buildQueryString(Map<String, String> map) {
        // Returns null, not "", for a null or empty map; the result starts with "?".
        StringBuffer sb = new StringBuffer();
        String query = null;
        if (map != null && map.size() > 0) {
            Set<String> keys = map.keySet();
            Iterator<String> it = keys.iterator();
            int i = 0;
            // Order follows the map's iteration order, so a HashMap gives no fixed parameter
            // order. Keys and values are appended without encoding, and a null value becomes
            // "null".
            while (it.hasNext()) {
                String key = it.next();
                // Only the first pair gets "?"; the rest are joined with "&", e.g. {a=1,b=2} gives
                // "?a=1&b=2".
                if (i == 0) {
                    sb.append("?" + key);
                    sb.append("=" + map.get(key));
                } else {
                    sb.append("&" + key);
                    sb.append("=" + map.get(key));
                }
                i++;
            }
            query = sb.toString();
        }
        return query;
    }


    /**
     * 解析地址中的参数
     * @param url 地址
     * @return 参数名到参数值的映射
     */
    public static Map<String, String> parseQueryParams(String url ) {
        if(url != null && url.length() > 0){
            Map<String, String> param = new HashMap<String, String>();
            // With no "?", indexOf returns -1, so the whole string is parsed as the query.
            int num = url.indexOf("?");
            String sub = url.substring(num + 1, url.length());
            String[] params =sub.split("&");
            for (int i = 0; i < params.length; i++) {
                // An empty pair (as after a trailing "?") is skipped, and a pair without a value
                // maps to ""; values containing "=" keep only the part before the second "=".
                // Repeated keys keep the last value.
                String[] temp = params[i].split("=", -1);
                if (temp[0].length() > 0) {
                    param.put(temp[0], temp.length > 1 ? temp[1] : "");
                }
            }
            return param;
        }else{
            // A null or empty url raises ClassCastException, not IllegalArgumentException, so
            // callers must catch that type.
            throw new ClassCastException("url not complete");
        }
    }

    /**
     * URL 编码.
     */
    public static String urlEncode(String value){
        // Encodes as form data, so spaces become "+", not "%20".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 were unsupported; callers get this literal text instead of null.
        return "URLEncoder Fail";
    }

    /**
     * Form-encodes the map as "k=v&k2=v2" (no leading "?"), keys and values UTF-8 encoded; a null
     * value is sent as "null", the text the signatures use for it.
     */
    public static String encodeParams(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(entry.getKey())).append('=').append(urlEncode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }


}
