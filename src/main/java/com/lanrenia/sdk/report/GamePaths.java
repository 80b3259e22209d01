/*
 * Builds the game report URLs by appending event names to SdkConfig.getMtjUrl(). Each value is
 * computed once when the class first initializes, so the base must be configured before then;
 * later changes do not reach them.
 */
package com.lanrenia.sdk.report;

import com.lanrenia.sdk.config.SdkConfig;

/**
 * Full URLs of GameEventReporter's reports (type 101), on the tracker's mtj base.
 */
public class GamePaths {
    public static final String DEVICE = SdkConfig.getMtjUrl() + "device";
    public static final String REGISTER = SdkConfig.getMtjUrl() + "register";
    public static final String LOGIN = SdkConfig.getMtjUrl() + "login";
    public static final String LOGOUT = SdkConfig.getMtjUrl() + "logout";
    public static final String PAYMENT = SdkConfig.getMtjUrl() + "payment";
    public static final String ROLE = SdkConfig.getMtjUrl() + "role";
    public static final String ACCOUNT = SdkConfig.getMtjUrl() + "account";
    public static final String VERSION = SdkConfig.getMtjUrl() + "version";
}
