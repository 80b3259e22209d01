package com.lanrenia.sdk.contract;

/**
 * The same callback as {@link AccountSource}; AccountActionSource.AccountCallback names
 * AccountSource.AccountCallback.
 */
public interface AccountActionSource extends AccountSource {
}
