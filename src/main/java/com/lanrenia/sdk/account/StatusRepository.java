/*
 * Fetches the app's SDK switch settings (default, trial, phone, account and auth status, plus an
 * overall status) from one signed, timestamped GET and delivers them as a StatusInfo. The
 * anonymous callback keeps ret and message as fields shared by both handlers, and each handler
 * sets message before using it. ret 0 with every field present succeeds. Any other ret fails with
 * the server's msg, an unreadable reply fails with ret -1 and the parse-error text, and transport
 * failures are mapped inline to localized texts.
 */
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
import com.lanrenia.sdk.contract.StatusObserver;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.util2.DeviceUtil;
import com.lanrenia.sdk.util2.LogUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRepository implements StatusObserver{

    private static StatusRepository instance;

    /**
     * Lazily created singleton. The first Context fixes appId, appKey, language and resources for
     * the rest of the process.
     */
    public static StatusRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new StatusRepository(context);
        }
        return instance;
    }

    private PrefsStore prefs;

    private Resources resources;

    private final String appId;
    private final String appKey;
    /**
     * Captured once at construction, so the l parameter does not follow later changes to the
     * device language.
     */
    private final String language;

    private StatusRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        language=DeviceUtil.getLanguage();
    }

    @Override
    public void getStatus(@NonNull StatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("l", language);
        params.put("ts", "" + System.currentTimeMillis());

        // signParams runs before sign is put, so the signature covers appid, l and ts.
        params.put("sign", signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.gameportal.example/game/getSdkstatus", params, new NetworkClient.ResponseCallback() {
            int ret = -1;
            // The empty start value is never delivered, because both handlers overwrite message
            // before any callback.
            String message = "";

            @Override
            public void onSuccess(Object response) {
                message = resources.getString(R.string.acehand_json_parse_error);
                StatusInfo entity = new StatusInfo();
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    ret = jo.getInt("ret");
                    message = jo.getString("msg");

                    // data is required even on a failure reply. If it is missing, ret is already
                    // non-zero and the server's msg survives the catch.
                    JSONObject data = jo.getJSONObject("data");
                    // Any missing switch throws partway through. The catch then turns ret 0 into
                    // a parse failure, so no partial entity is delivered.
                    if (ret == 0) {
                        entity.setId(data.getString("id"));
                        entity.setAppid(data.getString("appid"));
                        entity.setAppname(data.getString("appname"));
                        entity.setDefaultStatus(data.getInt("default_status"));
                        entity.setTrialStatus(data.getInt("trial_status"));
                        entity.setPhoneStatus(data.getInt("phone_status"));
                        // JSON keys and setters differ here: account_status goes to UnameStatus
                        // and auth_status goes to OauthStatus.
                        entity.setUnameStatus(data.getInt("account_status"));
                        entity.setOauthStatus(data.getInt("auth_status"));
                        entity.setStatus(data.getInt("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ret == 0) {
                        ret = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                if (ret == 0) {
                    callback.onDataLoaded(message, entity);
                } else {
                    LogUtil.error(ret + "," + message);
                    callback.onDataNotAvailable(ret, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                // Known Volley error types and UnknownHostException get localized texts, the same
                // mapping the other repositories keep in getErrorMessage.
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
                    // Any other exception reports its own message, which may be null.
                    message = ex.getMessage();
                }
                // ret is normally still -1, since no reply was parsed.
                callback.onDataNotAvailable(ret, message);
            }
        }, false);
    }

    @Override
    public void saveStatus(@NonNull StatusInfo data) {
    }
}
