package com.lanrenia.sdk.contract;

/**
 * Update check and payment requests (ApiRepository).
 */
public interface OrderRepository {

    interface OrderCallback<T> {
        /**
         * T is each request's reply type, so one callback serves both the update check and
         * payment.
         */
        void onDataLoaded(String message, T data);

        void onDataNotAvailable(int code, String message);
    }
}
