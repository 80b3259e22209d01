/*
 * Loads one ad for a webid and type, answering with a message and AdInfo, or with a code and
 * message.
 */
package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.AdInfo;

/**
 * 广告数据源.
 */
public interface AdSource {

    interface AdCallback {
        void onSuccess(String message, AdInfo data);

        void onFailure(int code, String message);
    }

    void loadAd(int webid, int type, AdCallback callback);
}
