/*
 * Builds the event-host report URLs by appending an event/ path to SdkConfig.getOceanUrl(). Each
 * value is fixed when the class initializes, so the base must be configured before any constant is
 * first read.
 */
package com.lanrenia.sdk.report;

import com.lanrenia.sdk.config.SdkConfig;

/**
 * Full URLs of SdkEventReporter's reports (type 104), on the events host.
 */
public class SdkPaths {
    public static final String DEVICE = SdkConfig.getOceanUrl() + "event/device";
    public static final String REGISTER = SdkConfig.getOceanUrl() + "event/register";
    public static final String LOGIN = SdkConfig.getOceanUrl() + "event/login";
    /**
     * LOGIN_TYPE and ACTIVE appear here but not among the game or channel paths.
     */
    public static final String LOGIN_TYPE = SdkConfig.getOceanUrl() + "event/login_type";
    public static final String LOGOUT = SdkConfig.getOceanUrl() + "event/logout";
    public static final String PAYMENT = SdkConfig.getOceanUrl() + "event/payment";
    public static final String ROLE = SdkConfig.getOceanUrl() + "event/role";
    public static final String VERSION = SdkConfig.getOceanUrl() + "event/version";
    public static final String ACTIVE = SdkConfig.getOceanUrl() + "event/active";
}
