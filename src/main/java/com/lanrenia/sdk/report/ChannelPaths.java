/*
 * Builds the channel report URLs once, when the class loads, by appending each event name to
 * SdkConfig's mcv_third base; a base changed later does not reach these constants.
 */
package com.lanrenia.sdk.report;

import com.lanrenia.sdk.config.SdkConfig;

/**
 * Full URLs of ChannelEventReporter's reports (type 102), on the tracker's mcv_third base.
 */
public class ChannelPaths {
    public static final String DEVICE = SdkConfig.getMcvThirdUrl() + "device";
    public static final String REGISTER = SdkConfig.getMcvThirdUrl() + "register";
    public static final String LOGOUT = SdkConfig.getMcvThirdUrl() + "logout";
    public static final String PAYMENT = SdkConfig.getMcvThirdUrl() + "payment";
    public static final String ROLE = SdkConfig.getMcvThirdUrl() + "role";
    public static final String VERSION = SdkConfig.getMcvThirdUrl() + "version";
}
