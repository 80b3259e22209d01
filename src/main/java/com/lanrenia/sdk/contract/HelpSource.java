/*
 * getHelp answers with one HelpInfo, or with a code and message on failure; saveHelp and clearAll
 * take no callback.
 */
package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.HelpInfo;

/**
 * 客服信息数据源.
 */
public interface HelpSource {

    interface HelpCallback {
        void onSuccess(String message, HelpInfo data);

        void onFailure(int code, String message);
    }

    void getHelp(HelpCallback callback);

    void saveHelp(HelpInfo data);

    void clearAll();
}
