/*
 * getStatus answers with one StatusInfo, or with a code and message on failure; saveStatus takes
 * one and has no callback.
 */
package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.StatusInfo;

/**
 * SDK状态数据源.
 */
public interface StatusObserver {

    interface StatusCallback {
        void onDataLoaded(String message, StatusInfo data);

        void onDataNotAvailable(int code, String message);
    }

    void getStatus(StatusCallback callback);

    void saveStatus(StatusInfo data);
}
