/*
 * Builds signed HTTP requests for three server calls (an update check, order creation and purchase
 * notification) and turns each JSON reply into a callback result. Each call fills a parameter map
 * and, for the first two, signs it with the app key through AuthHelper, then hands it to the
 * NetworkClient singleton. The reply's ret field chooses between onDataLoaded for ret 0 and
 * onDataNotAvailable for anything else. Request failures go through getErrorMessage, which maps
 * Volley error types to localized strings. The one shared instance keeps the app id, app key and
 * resources taken from the first Context given to getInstance, plus a preference store holding a
 * one-time terms flag.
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
import com.lanrenia.sdk.storage.PrefsStore;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.OrderInfoFromSP;
import com.lanrenia.sdk.data.model.UpgradeInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.url.UrlUtils;
import com.lanrenia.sdk.util2.DeviceUtil;
import com.lanrenia.sdk.util2.LogUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests upgrade info, starts payments and reports purchases to the server.
 */
public class ApiRepository implements OrderRepository {
    /**
     * Stays set until clearInstance, so every caller shares the fields below, taken from whichever
     * Context created it.
     */
    private static ApiRepository instance = null;

    /**
     * Holds the terms flag that consumeTermsFlag reads and then clears.
     */
    private PrefsStore preferences;
    /**
     * Source of the localized error strings used by getErrorMessage and the response handlers.
     */
    private Resources resources;

    private final String deviceId;
    private final String appId;
    /**
     * Used only as the key handed to AuthHelper when signing the checkUpdate and beginPay
     * parameters.
     */
    private final String appKey;
    private boolean refreshRequested = false;

    private ApiRepository(@NonNull Context context) {
        // Fails at once with NullPointerException instead of later inside getResources.
        Preconditions.checkNotNull(context);

        preferences = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        // Read once here; a later change in AcehandSDK is not seen until clearInstance and a new
        // getInstance.
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        deviceId = DeviceUtil.getDeviceId();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ApiRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ApiRepository(context);
        }
        return instance;
    }

    /**
     * Used to force {@link #getInstance(Context)}
     * to create a new instance on next request
     */
    public static void clearInstance() {
        instance = null;
    }

    public void requestRefresh() {
        refreshRequested = true;
    }

    /**
     * Picks a localized message by the exception's type, checked in this order. Anything unmatched
     * falls back to ex.getMessage(), which can be null.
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

    public void checkUpdate(int versionCode, String channel, @NonNull final OrderCallback<UpgradeInfo> callback) {
        Preconditions.checkNotNull(callback);

        // Order matters: the signature is computed while the map holds only appid and ts, so
        // versionCode and channel are sent but are not in the map when signParams runs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", AuthHelper.signParams(params, appKey));
        params.put("versionCode", String.valueOf(versionCode));
        params.put("channel", channel);

        NetworkClient.getInstance().get("https://api.game.example/sdk/updateVersion", params, new NetworkClient.ResponseCallback() {
            // Per-request state: it stays -1 with a parse-error message until a reply is parsed,
            // so onError reports -1 when no reply arrived.
            int retCode = -1;
            String message = resources.getString(R.string.acehand_json_parse_error);

            @Override
            public void onSuccess(Object response) {
                UpgradeInfo entity = new UpgradeInfo();

                try {
                    // Parsing stops at the first missing or mistyped field; retCode and message
                    // keep whatever was read before the exception.
                    JSONObject jo = new JSONObject(response.toString());
                    retCode = jo.getInt("ret");
                    message = jo.getString("msg");

                    JSONObject data = jo.getJSONObject("data");

                    if (retCode == 0) {
                        // Every listed key is required. One missing field aborts the fill, and the
                        // catch below turns the 0 into -1.
                        entity.setAppId(data.getString("appid"));
                        entity.setAppName(data.getString("appname"));
                        entity.setPackageName(data.getString("pack"));
                        entity.setChannel(data.getString("e_name"));
                        entity.setChannelName(data.getString("channel"));
                        entity.setDownloadUrl(data.getString("download_path"));
                        entity.setCompanyName(data.getString("company_name"));
                        entity.setFileSize(data.getString("file_size"));
                        entity.setForceUpgrade(data.getInt("force_update"));
                        entity.setStatus(data.getInt("status"));
                        entity.setUpdateTime(data.getString("update_time"));
                        entity.setUpgradeContent(data.getString("update_content"));
                        entity.setVersionCode(data.getInt("version"));
                        entity.setVersionName(data.getString("version_name"));
                    }
                } catch (JSONException e) {
                    // If ret was 0, a later parse failure becomes -1 with the parse-error text, so
                    // a half-filled entity is never reported as success. A non-zero ret keeps the
                    // server's code and message. For example, {"ret":26,"msg":"x"} with no data
                    // object throws at the data lookup but still reaches the 26 branch.
                    e.printStackTrace();
                    if (retCode == 0) {
                        retCode = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                if (retCode == 0) {
                    callback.onDataLoaded(message, entity);
                } else if (retCode == 26) {
                    LogUtil.info(retCode + "," + message);
                    callback.onDataNotAvailable(retCode, "");
                } else if (retCode == 35) {
                    LogUtil.warn(retCode + "," + message);
                    callback.onDataNotAvailable(retCode, "");
                } else {
                    // Every other code, including -1 from an unreadable reply, logs the raw reply
                    // and passes the message on.
                    LogUtil.error(retCode + "," + message + ", " + response.toString());
                    callback.onDataNotAvailable(retCode, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                // retCode is still -1 here unless an earlier onSuccess on this same callback
                // object changed it.
                callback.onDataNotAvailable(retCode, getErrorMessage(ex));
            }
        }, false);
    }

    public void beginPay(String uid, OrderInfo orderInfoFromCP, GameRoleInfo gameRoleInfo,
                         @NonNull final OrderCallback<OrderInfoFromSP> callback) {
        Preconditions.checkNotNull(callback);

        Map<String, String> params = new HashMap<String, String>();
        params.put("member_uid", uid);
        params.put("app_id", appId);
        // gameRoleInfo and orderInfoFromCP are dereferenced without checks, so both must be
        // non-null.
        params.put("server_id", gameRoleInfo.getServerID());
        params.put("product_id", orderInfoFromCP.getProductID());
        // The free-text fields goods_name and param are URL-encoded before they go into the map.
        params.put("goods_name", UrlUtils.urlEncode(orderInfoFromCP.getProductName()));
        params.put("pay_amount", orderInfoFromCP.getAmount() + "");
        params.put("currency_code", orderInfoFromCP.getCurrencyCode());
        params.put("out_orderid", orderInfoFromCP.getOrderIDFromCP());
        // Every order from this method uses payment-way number 0 and pay type googlewallet.
        params.put("pay_way_num", String.valueOf(0));
        params.put("pay_type", "googlewallet");
        params.put("param", UrlUtils.urlEncode(orderInfoFromCP.getExtraData()));
        params.put("cp_role_id", gameRoleInfo.getGameRoleID());
        params.put("time", System.currentTimeMillis() + "");

        // Fixes which keys signOrdered combines and in what order. pay_way_num, goods_name, param
        // and cp_role_id are left out. Every listed key is already in the map here, and sign is
        // put in last so it is not among its own inputs.
        String signSequence[] = new String[]{
                "member_uid",
                "pay_amount",
                "app_id",
                "server_id",
                "time",
                "pay_type",
                "out_orderid",
                "product_id",
                "currency_code"
        };
        params.put("sign", AuthHelper.signOrdered(params, appKey, signSequence));

        // Sent as POST, while the other two calls use GET.
        NetworkClient.getInstance().post("https://api.game.example/pay/begin_pay", params, new NetworkClient.ResponseCallback() {
            int retCode = -1;
            String message = resources.getString(R.string.acehand_json_parse_error);

            @Override
            public void onSuccess(Object response) {
                OrderInfoFromSP entity = new OrderInfoFromSP();

                String json = response.toString();
                try {
                    JSONObject jo = new JSONObject(json);
                    retCode = jo.getInt("ret");
                    message = jo.getString("msg");

                    JSONObject data = jo.getJSONObject("data");

                    // Only order_id is read, so the callback gets an OrderInfoFromSP holding just
                    // that id.
                    if (retCode == 0) {
                        entity.setOrderID(data.getString("order_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Same recovery as in checkUpdate: a ret of 0 with a broken data block becomes
                    // -1.
                    if (retCode == 0) {
                        retCode = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                if (retCode == 0) {
                    callback.onDataLoaded(message, entity);
                } else {
                    LogUtil.error(retCode + "," + message + ", " + response.toString());
                    callback.onDataNotAvailable(retCode, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                callback.onDataNotAvailable(retCode, getErrorMessage(ex));
            }
        }, false);
    }

    public void notifyPayment(String orderId, String purchaseData, String dataSignature,
                              String account, @NonNull final OrderCallback<EmptyInfo> callback) {
        Preconditions.checkNotNull(callback);

        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        // The purchase data and its signature are forwarded as given, and this request carries no
        // sign of its own.
        params.put("inapp_purchase_data", purchaseData);
        params.put("inapp_data_signature", dataSignature);
        params.put("account", account);

        NetworkClient.getInstance().get("https://api.game.example/pay/notify_url_android", params, new NetworkClient.ResponseCallback() {
            int retCode = -1;
            String message = resources.getString(R.string.acehand_json_parse_error);

            @Override
            public void onSuccess(Object response) {
                EmptyInfo entity = new EmptyInfo();

                String json = response.toString();
                try {
                    // No data object is read here, and the catch does not reset retCode. If ret 0
                    // was read but msg is missing, the call still succeeds, with the default
                    // parse-error text as its message.
                    JSONObject jo = new JSONObject(json);
                    retCode = jo.getInt("ret");
                    message = jo.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (retCode == 0) {
                    callback.onDataLoaded(message, entity);
                } else {
                    LogUtil.error(retCode + "," + message + ", " + response.toString());
                    callback.onDataNotAvailable(retCode, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                callback.onDataNotAvailable(retCode, getErrorMessage(ex));
            }
        }, false);
    }

    /**
     * Returns true on the first call, because a missing key defaults to true, and then stores
     * false. Every later call returns false until the key is reset.
     */
    public boolean consumeTermsFlag() {
        boolean show = preferences.getBoolean("yxkj_termsService", true);
        preferences.putBoolean("yxkj_termsService", false);
        return show;
    }
}
