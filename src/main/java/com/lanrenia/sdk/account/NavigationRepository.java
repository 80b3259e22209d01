/*
 * Loads the navigation menu for a signed-in session. It delivers the result as a list of
 * NavigationInfo through onDataLoaded, or as a code and text through onDataNotAvailable. The
 * request sends appid, sid, uid, username and language, signed with appKey but without a
 * timestamp. Items are parsed in order, and the whole list is dropped if any item is malformed; an
 * empty but valid list is reported as unavailable with code 0. getErrorMessage turns transport
 * failures into localized texts.
 */
package com.lanrenia.sdk.account;

import static com.lanrenia.sdk.auth.AuthHelper.signParams;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.storage.PrefsStore;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.contract.NavigationSource;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.util2.DeviceUtil;
import com.lanrenia.sdk.util2.LogUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationRepository implements NavigationSource{

    private static NavigationRepository instance;

    /**
     * Lazily created singleton. The first Context fixes appId, appKey, language and resources for
     * the process, and later ones are ignored.
     */
    public static NavigationRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new NavigationRepository(context);
        }
        return instance;
    }

    private PrefsStore prefs;

    private Resources resources;

    private final String appId;
    private final String appKey;
    private final String language;

    /**
     * There is no explicit null check, so a null context fails with a NullPointerException no
     * later than getResources.
     */
    private NavigationRepository(@NonNull Context context) {
        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        language=DeviceUtil.getLanguage();
    }

    /**
     * Known Volley error types and UnknownHostException map to localized strings. Any other
     * exception yields its own message, which may be null.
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
    public void getNavigations(String sid, String uid, String username, @NonNull NavigationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("sid", sid);
        params.put("uid", uid);
        params.put("username", username);
        params.put("l", language);

        // The sign is computed before it is added to the map, so it covers appid, sid, uid,
        // username and l.
        params.put("sign", signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.gameportal.example/sdk/nav", params, new NetworkClient.ResponseCallback() {
            // Per-request code. It stays -1 for a body that is not JSON and for onError.
            int ret = -1;
            @Override
            public void onSuccess(Object response) {
                String message = resources.getString(R.string.acehand_json_parse_error);
                List<NavigationInfo> entities = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    ret = jo.getInt("ret");
                    message = jo.getString("msg");

                    // data must be an array even on a failure reply. If it is not, ret is already
                    // non-zero and the server's msg is kept.
                    JSONArray ja = jo.getJSONArray("data");
                    if (ret == 0) {
                        // A malformed item stops parsing. The catch then turns ret 0 into a parse
                        // failure, so no shortened menu is delivered.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject data = ja.getJSONObject(i);

                            NavigationInfo entity = new NavigationInfo();
                            // Icon URLs map as icon_s_on to IconUrlN and icon_s to IconUrlP.
                            entity.setTitle(data.getString("name"));
                            entity.setUrl(data.getString("url"));
                            entity.setIconUrlN(data.getString("icon_s_on"));
                            entity.setIconUrlP(data.getString("icon_s"));
                            // red_flag is optional.
                            if (data.has("red_flag"))
                                entity.setDynamic(data.getBoolean("red_flag"));

                            entities.add(entity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ret == 0) {
                        ret = -1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                if (ret == 0) {
                    // ret 0 with no items counts as no data: onDataNotAvailable gets 0 and an
                    // empty message.
                    if (entities.size()>0){
                        callback.onDataLoaded(message, entities);
                    }else{
                        callback.onDataNotAvailable(ret, "");
                    }
                } else {
                    LogUtil.error(ret + "," + message);
                    callback.onDataNotAvailable(ret, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                // ret is normally still -1 here.
                callback.onDataNotAvailable(ret, getErrorMessage(ex));
            }
        }, false);
    }

    @Override
    public void saveNavigations(@NonNull List<NavigationInfo> datas) {

    }
}
