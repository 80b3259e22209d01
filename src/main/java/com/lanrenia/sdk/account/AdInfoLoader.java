package com.lanrenia.sdk.account;

import static com.lanrenia.sdk.auth.AuthHelper.signParams;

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
import com.lanrenia.sdk.contract.AdSource;
import com.lanrenia.sdk.data.model.AdInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.util2.LogUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one ad entry from the game ads endpoint and hands the result to the AdCallback of that
 * request. One shared instance per process is created lazily by getInstance.
 */
public class AdInfoLoader implements AdSource{
    private static AdInfoLoader instance;

    /**
     * Lazy singleton without synchronization. The Context is only read on the first call, and
     * later calls ignore their argument.
     */
    public static AdInfoLoader getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AdInfoLoader(context);
        }
        return instance;
    }

    private PrefsStore prefs;
    private Resources resources;

    private final String appId;
    private final String appKey;

    private AdInfoLoader(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
    }

    @Override
    public void loadAd(int webid, int type, @NonNull AdCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("webid", String.valueOf(webid));
        params.put("type", String.valueOf(type));
        // The millisecond timestamp is added before signing, so it becomes part of the signed
        // parameter set.
        params.put("ts", "" + System.currentTimeMillis());

        // The sign is computed over every parameter put so far. Any parameter added after this
        // line would be sent unsigned.
        params.put("sign", signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.gameportal.example/game/ads", params, listener(callback), false);
    }

    /**
     * A new listener for each request, so ret starts at -1 and the answer goes to that request's
     * callback.
     */
    private NetworkClient.ResponseCallback listener(final AdCallback callback) {
        return new NetworkClient.ResponseCallback() {
            int ret=-1;
            String message="";

            @Override
            public void onSuccess(Object response) {
                // The parse-error text is preset so it remains the message if the JSON cannot be read.
                // If "msg" was parsed before the failure, that server text is kept for a non-zero ret.
                message = resources.getString(R.string.acehand_json_parse_error);
                AdInfo entity = new AdInfo();
                try {
                    JSONObject jo=new JSONObject(response.toString());
                    ret=jo.getInt("ret");
                    message=jo.getString("msg");

                    // "data" is read before ret is checked. A non-zero ret with no data object throws
                    // here, which is harmless because ret and msg were already read.
                    JSONObject data = jo.getJSONObject("data");
                    // Any missing field throws partway through, leaving the entity partly filled. The
                    // catch then turns ret 0 into a parse failure.
                    if (ret==0) {
                        entity.setId(data.getString("id"));
                        entity.setContent(data.getString("content"));
                        entity.setDescription(data.getString("description"));
                        entity.setAddTime(data.getInt("addtime"));
                        entity.setEndTime(data.getInt("end_time"));
                        entity.setAppId(data.getString("aid"));
                        entity.setImage(data.getString("image"));
                        entity.setStatus(data.getInt("status"));
                        entity.setTitle(data.getString("title"));
                        entity.setType(data.getString("type"));
                        entity.setUrl(data.getString("url"));
                        entity.setWebConfigId(data.getString("webconfig_id"));
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                    if (ret==0) {
                        ret=-1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                // If the body was not JSON, ret keeps its starting value -1.
                if (ret==0) {
                    callback.onSuccess(message, entity);
                } else {
                    LogUtil.warn(ret + "," + message);
                    callback.onFailure(ret, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                // The checks run in order and the first match wins. Unknown types fall back to the
                // exception's own message, which may be null.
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
                callback.onFailure(ret, message);
            }
        };
    }
}
