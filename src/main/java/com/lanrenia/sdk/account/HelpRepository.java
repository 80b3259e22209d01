/*
 * Fetches support contact details (a QR code URL, hotline, QQ, QQ group, WeChat and a link) and
 * hands them to the caller as one HelpInfo. Unlike the card, navigation and status requests, this
 * one carries no timestamp and no sign; it sends only appid, language and the platform name. A
 * reply with ret 0 and all six fields succeeds. Any other ret fails with the server's msg, an
 * unreadable reply fails with ret -1 and the parse-error text, and getErrorMessage maps transport
 * failures.
 */
package com.lanrenia.sdk.account;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.storage.PrefsStore;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.contract.HelpSource;
import com.lanrenia.sdk.data.model.HelpInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.util2.DeviceUtil;
import com.lanrenia.sdk.util2.LogUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpRepository implements HelpSource{

    private static HelpRepository instance;

    /**
     * Lazily created singleton. The first Context given fixes appId, language and resources for
     * the process.
     */
    public static HelpRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new HelpRepository(context);
        }
        return instance;
    }

    private PrefsStore prefs;

    private Resources resources;

    private final String appId;
    private final String appKey;
    /**
     * Read once at construction, so later language changes on the device are not sent.
     */
    private final String language;

    private HelpRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        language=DeviceUtil.getLanguage();
    }

    /**
     * Maps known Volley error types and UnknownHostException to localized texts. Anything else
     * yields the exception's own message, which may be null.
     */
    private String getErrorMessage(Exception ex) {
        String message;
        if (ex instanceof ParseError) {
            message = resources.getString(R.string.acehand_miss_parameter);
        } else if (ex instanceof TimeoutError) {
            message = resources.getString(R.string.acehand_time_out);
        } else if (ex instanceof NetworkError) {
            message = resources.getString(R.string.acehand_network_exception);
        } else if (ex instanceof ServerError) {
            message = resources.getString(R.string.acehand_server_exception);
        } else if (ex instanceof UnknownHostException) {
            message = resources.getString(R.string.acehand_unknownhost_exception);
        } else {
            message = ex.getMessage();
        }
        return message;
    }

    @Override
    public void getHelp(@NonNull HelpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("l", language);
        // The platform is always sent as android, under the key plateform.
        params.put("plateform", "android");

        NetworkClient.getInstance().get("https://api.gameportal.example/sdk/kefu", params, new NetworkClient.ResponseCallback() {
            // Stays -1 if the body is not JSON or the request fails outright, and that -1 is what
            // onFailure receives.
            int ret=-1;
            @Override
            public void onSuccess(Object response) {

                // Preset so an unreadable body still yields a message. Once msg is parsed, that
                // server text replaces it.
                String message = resources.getString(R.string.acehand_json_parse_error);
                HelpInfo entity = new HelpInfo();
                try {
                    JSONObject jo=new JSONObject(response.toString());
                    ret=jo.getInt("ret");
                    message=jo.getString("msg");

                    // data must be present even when ret is non-zero. If it is missing, the
                    // exception leaves ret unchanged, so the server's msg is still reported.
                    JSONObject data = jo.getJSONObject("data");
                    // A missing contact field throws here. The catch then turns ret 0 into a parse
                    // failure.
                    if (ret==0) {
                        entity.setQrcodeUrl(data.getString("qrcode"));
                        entity.setCallphone(data.getString("hotline"));
                        entity.setQq(data.getString("qq"));
                        entity.setQqGroup(data.getString("qq_qun"));
                        entity.setWeChat(data.getString("weixin"));
                        entity.setUrl(data.getString("link"));
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                    if (ret==0) {
                        ret=-1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                if (ret==0) {
                    callback.onSuccess(message, entity);
                } else {
                    LogUtil.error(ret + "," + message);
                    callback.onFailure(ret, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                // ret is normally -1 here, since no reply was parsed.
                callback.onFailure(ret, getErrorMessage(ex));
            }
        }, false);
    }

    @Override
    public void saveHelp(@NonNull HelpInfo data) {

    }

    @Override
    public void clearAll() {

    }
}
