/*
 * Sends account requests to a remote member service and turns each JSON reply into a callback:
 * login, registration, trial activation, profile refresh, token check, email binding, and password
 * reset and change. Each request method builds a parameter map with the app id, the DeviceUtil
 * client id (sent as l) and a millisecond timestamp. It adds a signature computed over that map
 * and hands the map to NetworkClient with a new response callback. Replies with user data are
 * parsed by userCallback or an inline parser, and message-only replies by emptyCallback. Transport
 * failures become localized text through toErrorMessage.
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
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.init.NetworkClient.ResponseCallback;
import com.lanrenia.sdk.util2.DeviceUtil;
import com.lanrenia.sdk.util2.LogUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi implements AccountService {
    /**
     * Created by the first getInstance call and then kept for the process.
     */
    private static AccountApi instance;

    private final String appId;
    private final String appKey;
    private final String language;
    private final PrefsStore prefs;
    private final Resources resources;

    /**
     * Returns the shared instance, building it on the first call only. Later calls ignore their
     * context, so the app id, key and resources always come from the first context passed in.
     */
    public static AccountApi getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AccountApi(context);
        }
        return instance;
    }


    private AccountApi(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        // App id and key are read once here and reused for every signed request, so a change made
        // after construction is not seen.
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        language = DeviceUtil.getClientId();
    }

    /**
     * Checks run in order, so an exception gets the text of the first type it matches. Any
     * exception outside these five types falls back to its own getMessage, which may be null.
     */
    private String toErrorMessage(Exception ex) {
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
    public void getUser(@NonNull UserCallback callback) {

    }

    @Override
    public void saveUser(@NonNull UserInfo data) {

    }

    @Override
    public void updateUser(@NonNull UserInfo data) {

    }

    @Override
    public void getUserList(@NonNull UserListCallback callback) {

    }


    // 登录、注册、激活接口的回调（每个请求一个），解析返回的用户信息
    private ResponseCallback userCallback(final UserCallback dataCallback) {
        // A new ResponseCallback is built for each request because ret lives in the anonymous
        // object, so each request keeps its own code.
        return new ResponseCallback() {
            // Expects a JSON object with ret, msg and data. With ret 0, a UserInfo is filled from
            // data and passed to onDataLoaded; any other ret is passed to onDataNotAvailable with
            // msg.
            @Override
            public void onSuccess(Object jsonObj) {
                // Default message, kept if the reply cannot be parsed before msg is read.
                String message = resources.getString(R.string.acehand_json_parse_error);
                UserInfo entity = new UserInfo();
                try {
                    JSONObject json = new JSONObject(jsonObj.toString());
                    // Written to the field rather than a local so the catch block below can tell
                    // whether the server reported success.
                    ret = json.getInt("ret");
                    message = json.getString("msg");
                    // data is read before ret is checked, so a failure reply without a data object
                    // throws here. Example: ret 3, msg "x" and no data still reaches
                    // onDataNotAvailable(3, "x"), because ret and msg were set before the throw.
                    JSONObject data = json.getJSONObject("data");
                    if (ret == 0) {
                        entity.setUserID(data.getString("uid"));
                        entity.setUserName(data.getString("username"));
                        entity.setAccessToken(data.getString("access_token"));
                        // The is_trial value is stored as the account type.
                        entity.setAccountType(data.getString("is_trial"));
                        // pr_info is optional. When present, it is kept as received, and the
                        // result of SdkBootstrap.decrypt on it is stored as the password.
                        if (data.has("pr_info")) {
                            entity.setPrinfo(data.getString("pr_info"));
                            entity.setPassword(SdkBootstrap.decrypt(entity.getPrinfo()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a parse failure after ret 0 is turned into -1 with the parse-error
                    // text. Example: ret 0 with uid missing gives -1 and acehand_json_parse_error.
                    // If the body is not JSON at all, ret is still -1 and the default message
                    // stands.
                    if (ret == 0) {
                        ret = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }
                // Exactly one of the two callback methods runs for each reply.
                if (ret == 0) {
                    dataCallback.onDataLoaded(message, entity);
                } else {
                    LogUtil.error(ret + "," + message);
                    dataCallback.onDataNotAvailable(ret, message);
                }
            }

            // -1 is the code onError reports, since a transport failure carries no server code.
            int ret = -1;

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                dataCallback.onDataNotAvailable(ret, toErrorMessage(e));
            }
        };
    }


    /**
     * 登录
     */
    @Override
    public void loginWithOpenId(String username, String prinfo, String logintype, String openid, String token, @NonNull UserCallback callback) {
        // ts and sign go in last. sign is computed from the map as it stands at that moment, so
        // any parameter added after it would not be covered; the same order holds in every request
        // method here.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("pr_info", prinfo);
        params.put("login_type", logintype);
        params.put("openid", openid);
        params.put("token", token);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));

        // Goes through the shared userCallback, so a success yields uid, username, access_token,
        // is_trial and, if sent, pr_info.
        NetworkClient.getInstance().get("https://api.sdk-service.example/member/login", params, userCallback(callback), false);
    }


    /**
     * 激活试用账户
     */
    @Override
    public void bindAccount(String username, String prinfo, String customer_name, String act_type, String code, @NonNull UserCallback callback) {
        // Same signed parameter layout as login. The reply is parsed by userCallback, so a
        // successful activation returns a full UserInfo with a new access token.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("pr_info", prinfo);
        params.put("customer_name", customer_name);
        params.put("act_type", act_type);
        params.put("code", code);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.sdk-service.example/member/customerActive", params, userCallback(callback), false);
    }

    /**
     * 注册
     */
    @Override
    public void register(String username, String prinfo, String reg_type, String code, @NonNull UserCallback callback) {
        // Registration reply is parsed by userCallback just like login, so a successful register
        // also signs the user in with a token.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("pr_info", prinfo);
        params.put("reg_type", reg_type);
        params.put("code", code);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.sdk-service.example/member/register", params, userCallback(callback), false);
    }

    @Override
    public void refreshUser(String username, @NonNull UserCallback callback) {
        // Uses its own parser instead of userCallback because this reply names the id field id and
        // carries profile fields rather than a token.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.sdk-service.example/member/getUserinfo", params, new ResponseCallback() {
            @Override
            public void onSuccess(Object jsonObj) {
                String message = resources.getString(R.string.acehand_json_parse_error);
                UserInfo entity = new UserInfo();
                try {
                    JSONObject json = new JSONObject(jsonObj.toString());
                    // Same ret, msg and data handling as userCallback, including keeping the
                    // server code when data is missing.
                    ret = json.getInt("ret");
                    message = json.getString("msg");
                    JSONObject data = json.getJSONObject("data");
                    if (ret == 0) {
                        entity.setUserID(data.getString("id"));
                        entity.setUserName(data.getString("username"));
                        // Nullable profile fields become empty strings. email_status has no such
                        // guard: if it is missing or not numeric, the whole reply is reported as a
                        // parse error with -1.
                        entity.setAccountType(data.isNull("type") ? "" : data.getString("type"));
                        entity.setRealName(data.isNull("realname") ? "" : data.getString("realname"));
                        entity.setEmail(data.isNull("email") ? "" : data.getString("email"));
                        entity.setEmailStatus(data.getInt("email_status"));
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

            int ret = -1;

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                callback.onDataNotAvailable(ret, toErrorMessage(e));
            }
        }, false);
    }


    /**
     * 校验登录的access_token
     *
     * @param username
     * @param access_token
     * @param callback
     */
    @Override
    public void checkLoginToken(String username, String access_token, @NonNull AccountSource.AccountCallback callback) {
        // Only success or failure matters for this check, so the reply goes through emptyCallback.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("access_token", access_token);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));
        NetworkClient.getInstance().get("https://api.sdk-service.example/member/checkLoginToken", params, emptyCallback(callback), false);
    }


    /**
     * 绑定邮箱
     *
     * @param username
     * @param email
     * @param code
     * @param callback
     */
    @Override
    public void bindEmail(String username, String email, String code, @NonNull AccountSource.AccountCallback callback) {
        // Fails with NullPointerException before any request is built.
        Preconditions.checkNotNull(callback);
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("email", email);
        params.put("code", code);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));
        NetworkClient.getInstance().get("https://api.sdk-service.example/member/bindEmail", params, emptyCallback(callback), false);
    }


    /**
     * 忘记密码
     *
     * @param email
     * @param prinfo
     * @param emailcode
     */
    @Override
    public void resetPassword(String email, String prinfo, String emailcode, @NonNull AccountSource.AccountCallback callback) {
        Preconditions.checkNotNull(callback);
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        // username stays in the map as an empty string, so it is still part of what sign covers.
        // The new value is sent as both pr_info_y and pr_info_qr.
        params.put("username", "");
        params.put("email", email);
        params.put("code", emailcode);
        params.put("pr_info_y", prinfo);
        params.put("pr_info_qr", prinfo);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));
        NetworkClient.getInstance().get("https://api.sdk-service.example/member/findPwd", params, emptyCallback(callback), false);
    }

    /**
     * 修改密码
     *
     * @param username
     * @param prinfo
     * @param newPrinfo
     */
    @Override
    public void updatePrinfo(String username, String prinfo, String newPrinfo, @NonNull AccountSource.AccountCallback callback) {
        // The current value goes as pr_info, and the new value goes twice, as pr_info_y and
        // pr_info_qr.
        Preconditions.checkNotNull(callback);
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("username", username);
        params.put("pr_info", prinfo);
        params.put("pr_info_y", newPrinfo);
        params.put("pr_info_qr", newPrinfo);
        params.put("l", language);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));
        NetworkClient.getInstance().get("https://api.sdk-service.example/member/pwdUpd", params, emptyCallback(callback), false);
    }


    // 只返回提示信息的接口的回调（每个请求一个）
    private ResponseCallback emptyCallback(final AccountSource.AccountCallback entityCallback) {
        // Handles ret and msg the same way as userCallback. On success it keeps only data.default
        // in an EmptyInfo; unlike userCallback, failures are not logged here.
        return new ResponseCallback() {
            @Override
            public void onSuccess(Object jsonObj) {
                String message = resources.getString(R.string.acehand_json_parse_error);
                EmptyInfo entity = new EmptyInfo();
                try {
                    JSONObject json = new JSONObject(jsonObj.toString());
                    ret = json.getInt("ret");
                    message = json.getString("msg");
                    JSONObject data = json.getJSONObject("data");
                    if (ret == 0) {
                        // A success reply without data.default is turned into -1 with the
                        // parse-error text by the catch below.
                        entity.setInfo(data.getString("default"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ret == 0) {
                        ret = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }
                if (ret == 0) {
                    entityCallback.onDataLoaded(message, entity);
                } else {
                    entityCallback.onDataNotAvailable(ret, message);
                }
            }

            int ret = -1;

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                entityCallback.onDataNotAvailable(ret, toErrorMessage(e));
            }
        };
    }


}
