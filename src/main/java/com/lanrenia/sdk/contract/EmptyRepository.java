/*
 * Sends two signed requests for e-mail codes through the shared NetworkClient's get method and
 * turns each JSON reply or network error into exactly one AccountCallback call. Both requests
 * build the same kind of parameter map from the app id, app key and language read once in the
 * constructor, sign it, and hand a fresh listener to the client. The listener reads ret, msg and
 * data.default from the reply: ret 0 delivers an EmptyInfo holding data.default, and any other
 * outcome reports a code with a resource string, the server's msg or the exception message.
 */
package com.lanrenia.sdk.contract;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.storage.PrefsStore;
import com.lanrenia.sdk.util2.DeviceUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E-mail codes: sendEmail sends one, resetEmail checks one before the e-mail is changed.
 */
@SuppressWarnings("unused")
public class EmptyRepository implements AccountSource {
    private static EmptyRepository instance = null;

    private PrefsStore prefs;
    private Resources resources;

    private final String appId, appKey, locale;

    /**
     * Each request gets its own listener, with its own responseCode and message, which reports to
     * that request's caller.
     */
    private NetworkClient.ResponseCallback responseListener(final AccountCallback callback) {
        return new NetworkClient.ResponseCallback() {
            int responseCode = -1;
            String message = "";

            @Override
            public void onSuccess(Object response) {
                // If the reply cannot be parsed, this message is reported, with -1 unless a non-zero
                // ret was read.
                message = resources.getString(R.string.acehand_json_parse_error);
                EmptyInfo entity = new EmptyInfo();
                try {
                    JSONObject jo = new JSONObject(response.toString());

                    // Example: {"ret":3,"msg":"bad"} sets 3 and "bad", then the missing data
                    // throws; since the code is not 0 the catch leaves both, and
                    // onDataNotAvailable(3, "bad") is called.
                    responseCode = jo.getInt("ret");
                    message = jo.getString("msg");

                    entity.setInfo(jo.getJSONObject("data").getString("default"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Example: {"ret":0,"msg":"ok"} reads 0, then fails on data, so the code
                    // becomes -1 and the parse-error text replaces "ok".
                    if (responseCode == 0) {
                        responseCode = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                // Only ret 0 counts as success. If ret 0 comes without data.default, it is reported as
                // a parse failure.
                if (responseCode == 0) {
                    callback.onDataLoaded(message, entity);
                } else {
                    callback.onDataNotAvailable(responseCode, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();

                // The first matching type wins, so a subclass checked after its parent would get
                // the parent's text; for any other exception its own getMessage, which may be
                // null, is reported.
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

                // No reply was parsed for this request, so a failure carries -1.
                callback.onDataNotAvailable(responseCode, message);
            }
        };
    }

    /**
     * The app id, app key and language are read once here and stay fixed for the life of this
     * instance.
     */
    private EmptyRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);

        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();

        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        locale = DeviceUtil.getLanguage();
    }

    @SuppressWarnings("unused")
    public static EmptyRepository getInstance(@NonNull Context context
    ) {
        // The context of the first call builds the instance and later calls reuse it, whatever
        // context they pass, until reset clears it.
        if (instance == null) {
            instance = new EmptyRepository(context);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }


    public void sendEmail(String username, String email, String type, @NonNull AccountCallback callback) {
        Preconditions.checkNotNull(callback);

        // All entries must be in the map before sign is computed, since signParams is called on
        // the map as it stands and sign itself is added afterwards.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);// 应用编号
        params.put("username", username);// 用户名
        params.put("email", email);// 邮箱地址
        // Concatenating with "" turns a null type into the text null; resetEmail puts type as is.
        params.put("for", "" + type);// 用途类型
        params.put("l", locale);// 语言代码
        // Milliseconds since the epoch, taken when the request is built.
        params.put("ts", "" + System.currentTimeMillis());// 时间戳
        params.put("sign", AuthHelper.signParams(params, appKey));// 签名

        NetworkClient.getInstance().get("https://api.sdk.example/member/sendEmail", params, responseListener(callback), false);
    }

    public void resetEmail(String username, String code, String type, @NonNull AccountCallback callback) {
        Preconditions.checkNotNull(callback);

        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);// 应用编号
        params.put("username", username);// 用户名
        params.put("code", code);// 验证码
        params.put("for", type);// 用途类型
        params.put("l", locale);// 语言代码
        params.put("ts", System.currentTimeMillis() + "");// 时间戳
        params.put("sign", AuthHelper.signParams(params, appKey));// 签名

        NetworkClient.getInstance().get("https://api.sdk.example/member/resetEmail", params, responseListener(callback), false);
    }

}
