/*
 * Gift bag data: a list per uid and sid, one bag by id and typeid, saving one bag and clearing
 * all. Each read answers on its own callback, with data or with a code and message.
 */
package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.GiftbagInfo;

import java.util.List;

/**
 * 礼包数据源.
 */
public interface GiftbagSource {

    interface GiftbagListCallback {
        void onSuccess(String message, List<GiftbagInfo> datas);

        void onFailure(int code, String message);
    }

    interface GiftbagDetailCallback {
        void onSuccess(String message, GiftbagInfo data);

        void onFailure(int code, String message);
    }

    void getGiftbagList(String uid, String sid, GiftbagListCallback callback);

    void getGiftbag(String uid, String sid, String id, String typeid, GiftbagDetailCallback callback);

    void saveGiftbag(GiftbagInfo data);

    void clearAll();
}
