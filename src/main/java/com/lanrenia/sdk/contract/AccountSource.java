package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.EmptyInfo;

/**
 * Account actions that answer with a message only.
 */
public interface AccountSource {

    interface AccountCallback {
        /**
         * Used by AccountActionSource and by the message-only calls of AccountService.
         */
        void onDataLoaded(String message, EmptyInfo data);

        void onDataNotAvailable(int code, String message);
    }
}
