package com.lanrenia.sdk.base;

/**
 * Marker of every presenter; each contract's presenter extends it.
 */
public interface BasePresenter {
}
