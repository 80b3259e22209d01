package com.lanrenia.sdk.report;

import com.lanrenia.sdk.config.SdkConfig;

/**
 * Full URL of DeviceInitReporter's device report (type 103), on the tracker's h5tj base.
 */
public class DeviceInitPaths {
    /**
     * This is built once at class load. The base needs a trailing slash, since the result is base
     * + "device".
     */
    public static final String DEVICE = SdkConfig.getH5TjUrl() + "device";
}
