/*
 * Requests a user's gift-bag cards, and the code for one card, from two signed GET endpoints. Each
 * JSON reply becomes GiftbagInfo objects for the caller's callback. Both requests start from
 * appid, uid, sid, language and a millisecond timestamp, then add a sign computed over those
 * params with appKey. A reply is judged by its ret field: 0 succeeds, any other value fails with
 * the server's msg, and a reply that cannot be read fails with ret -1 and the localized
 * parse-error text. Transport failures go through getErrorMessage instead.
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
import com.lanrenia.sdk.contract.GiftbagSource;
import com.lanrenia.sdk.crypto.Md5Util;
import com.lanrenia.sdk.data.model.GiftbagInfo;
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

public class CardRepository implements GiftbagSource{

    private static CardRepository instance;

    /**
     * The instance is created on the first call, and the Context passed then fixes appId, appKey,
     * language and resources for the rest of the process. Contexts passed on later calls are
     * ignored.
     */
    public static CardRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new CardRepository(context);
        }
        return instance;
    }

    private PrefsStore prefs;

    /**
     * Source of the localized error texts used for parse and transport failures.
     */
    private Resources resources;

    private final String appId;
    private final String appKey;
    /**
     * Read once in the constructor, so the l parameter keeps the device language of that moment
     * until the process restarts.
     */
    private final String language;

    private CardRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context, "SDK_PREFS_ACEHAND");
        resources = context.getResources();
        appId = AcehandSDK.getInstance().getAppId(context);
        appKey = AcehandSDK.getInstance().getAppKey(context);
        language=DeviceUtil.getLanguage();
    }

    /**
     * Turns a failure from NetworkClient into a text for the user. Known Volley error types and
     * UnknownHostException each get their own localized string; any other exception falls back to
     * its own message, which can be null.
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
    public void getGiftbagList(String uid, String sid, @NonNull GiftbagListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("l", language);
        params.put("ts", "" + System.currentTimeMillis());

        // signParams sees the map before the sign key is put, so the signature covers only appid,
        // uid, sid, l and ts.
        params.put("sign", signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.gameportal.example/game/cardList", params, new NetworkClient.ResponseCallback() {
            // Each request gets its own counter. It stays -1 when the body is not JSON or when
            // onError fires, and that -1 is the code the callback then receives.
            int ret = -1;
            @Override
            public void onSuccess(Object response) {
                String message = resources.getString(R.string.acehand_json_parse_error);
                List<GiftbagInfo> entities = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    ret = jo.getInt("ret");
                    message = jo.getString("msg");

                    // data is read before ret is checked, so a failure reply without a data array
                    // throws. ret is already non-zero at that point, so the server's msg is still
                    // what the callback gets.
                    JSONArray ja = jo.getJSONArray("data");
                    if (ret == 0) {
                        // A bad item aborts the loop. The catch then turns ret 0 into a parse
                        // failure, so no shortened list is delivered.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject data = ja.getJSONObject(i);

                            GiftbagInfo entity = new GiftbagInfo();
                            entity.setName(data.getString("name"));
                            entity.setTypeId(data.getString("card_type_id"));
                            entity.setIconUrl(data.getString("logo"));
                            entity.setContent(data.getString("card_content"));
                            entity.setTypeName(data.getString("card_type_name"));
                            entity.setAppid(data.getString("gid"));
                            entity.setAppname(data.getString("appname"));
                            entity.setSid(data.getString("sid"));
                            entity.setRemain(data.getInt("remain"));
                            entity.setHasGet(data.getInt("has_get"));
                            // card_num is read only for cards the user already holds (has_get 1),
                            // so other items may omit it.
                            if (entity.getHasGet()==1){
                                entity.setCardCode(data.getString("card_num"));
                            }
                            // The id is the MD5 of the type id followed by appId. For example,
                            // type id 12 gives md5("12" + appId), so a card type always maps to
                            // the same id for this app.
                            entity.setId(Md5Util.md5(entity.getTypeId()+appId));
                            // Concatenated directly from appId and the entity's type id.
                            String detailUrl="https://api.gameportal.example/v1/card/detail?appid="+appId+"&card_type_id="+entity.getTypeId();
                            entity.setDetailUrl(detailUrl);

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
                    // A successful reply with an empty data array is still reported as a failure,
                    // with ret 0 and an empty message. Callers therefore see code 0 in onFailure
                    // when there are no cards.
                    if (entities.size()>0){
                        callback.onSuccess(message, entities);
                    }else{
                        callback.onFailure(ret, "");
                    }
                } else {
                    LogUtil.error(ret + "," + message);
                    callback.onFailure(ret, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                // ret is normally still -1 here, since no reply has been parsed.
                callback.onFailure(ret, getErrorMessage(ex));
            }
        }, false);
    }

    @Override
    public void getGiftbag(String uid, String sid, String id, String typeid, @NonNull GiftbagDetailCallback callback) {
        // Only typeid is sent, as cid. The id argument is not sent and is only copied into the
        // result.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("cid", typeid);
        params.put("l", language);
        params.put("ts", "" + System.currentTimeMillis());

        params.put("sign", signParams(params, appKey));

        NetworkClient.getInstance().get("https://api.gameportal.example/game/cardDetail", params, new NetworkClient.ResponseCallback() {
            int ret=-1;
            @Override
            public void onSuccess(Object response) {
                String message = resources.getString(R.string.acehand_json_parse_error);
                GiftbagInfo entity = new GiftbagInfo();
                try {
                    JSONObject jo=new JSONObject(response.toString());
                    ret=jo.getInt("ret");
                    message=jo.getString("msg");

                    JSONObject data=jo.getJSONObject("data");
                    // The result carries only the caller's id, a held flag of 1 and the card code.
                    // Every other field keeps its GiftbagInfo default.
                    entity.setId(id);
                    entity.setHasGet(1);
                    // The entity is filled before ret is checked. With ret 0 and a missing "card",
                    // the catch turns ret 0 into a parse failure.
                    entity.setCardCode(data.getString("card"));
                } catch (JSONException  e) {
                    e.printStackTrace();
                    if (ret==0) {
                        ret=-1;
                        message = resources.getString(R.string.acehand_json_parse_error);
                    }
                }

                if (ret == 0) {
                    callback.onSuccess(message, entity);
                } else {
                    LogUtil.error(ret + "," + message);
                    callback.onFailure(ret, message);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                callback.onFailure(ret, getErrorMessage(ex));
            }
        }, false);
    }

    @Override
    public void saveGiftbag(@NonNull GiftbagInfo data) {

    }

    @Override
    public void clearAll() {

    }
}
