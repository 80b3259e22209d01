/*
 * Static entry point of an analytics SDK: a host builds an AnalyConfig, calls init and then
 * initialize, and afterwards calls event methods such as accountLogin, pay or exit. The config and
 * callback sit in static fields shared by every method, so initialize must run before any event or
 * permission-result call. Initialization stores device identifiers in preferences and reports
 * them. Each event method then reads the stored uuid and forwards it to one reporter singleton
 * picked by config.type: 101 GameEventReporter, 102 ChannelEventReporter, 103 DeviceInitReporter,
 * 104 SdkEventReporter. On Android 6 and above, missing permissions put off the device report
 * until handlePermissionResult runs.
 */
package com.lanrenia.sdk.analy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.sdk.config.SdkConfig;
import com.lanrenia.sdk.report.ChannelEventReporter;
import com.lanrenia.sdk.report.DeviceInitReporter;
import com.lanrenia.sdk.report.GameEventReporter;
import com.lanrenia.sdk.report.SdkEventReporter;
import com.lanrenia.sdk.util.ChannelUtil;
import com.lanrenia.sdk.util.DeviceIds;
import com.lanrenia.sdk.util.Logger;
import com.lanrenia.sdk.util.PermissionUtil;
import com.lanrenia.sdk.util.PrefsHelper;
import com.lanrenia.sdk.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

public class AnalyAgent {
    /**
     * Set by initialize and read by every other method; it is null before that, so an event method
     * or handlePermissionResult called earlier fails with a NullPointerException on the
     * dereference.
     */
    private static AnalyConfig config;
    /**
     * Receives the init outcome: onFinish(0, "fail") for an incomplete config, onFinish(0,
     * "success") after device info is sent. Both use code 0, so only the message tells them apart.
     */
    private static AnalyticsCallback initListener;

    /**
     * Settings for one initialization; the public constructor fills it from a support Fragment,
     * and the public fields can still be changed before initialize reads them.
     */
    public static class AnalyConfig {
        /**
         * Request code used for the permission request and matched again in
         * handlePermissionResult; only the constructor sets it.
         */
        private int requestCode;
        public boolean crashEnabled;
        public String appId;
        public String tgKey;
        public String channelId;
        /**
         * Chooses the reporter in every switch: 101, 102, 103 or 104. Other values send no events,
         * yet reportDeviceInfo still reports success.
         */
        public int type;

        public Context context;
        /**
         * The public constructor never sets this; when a caller assigns it, checkPermissions
         * checks and requests through this Activity instead of the fragment.
         */
        public Activity activity;
        public Fragment fragment;
        public String country;

        /**
         * Defaults for a bare instance: type 101 and crash reporting on, with appId, tgKey and
         * channelId null, so isConfigIncomplete would hold.
         */
        private AnalyConfig() {
            appId = null;
            tgKey = null;
            channelId = null;
            type = 101;
            crashEnabled = true;
            activity = null;
            country = null;
        }

        /**
         * 统计sdk统一初始化
         */
        public AnalyConfig(Fragment fragment, String appId, String tgKey, String channelId, int type,int requestCode, boolean isCrashEnable) {
            // The fragment must already be attached, because its context is read here and used at
            // once for the locale and the channel lookup.
            this.context = fragment.getContext();
            this.fragment = fragment;
            this.appId = appId;
            this.tgKey = tgKey;
            this.channelId = channelId;
            this.type = type;
            this.crashEnabled = isCrashEnable;
            // Country code of the current locale, e.g. "US" for en_US; it is forwarded only with
            // type-104 registrations.
            this.country = context.getResources().getConfiguration().locale.getCountry();
            // A null or empty channelId falls back to the channel resolved by ChannelUtil with
            // SdkConfig's default "unknown", so the completeness check in initialize can still
            // pass when that lookup yields a value.
            if (TextUtils.isEmpty(channelId)) {
                this.channelId = AnalyAgent.getChannel(context);
            }
            this.requestCode = requestCode;
        }
    }

    /**
     * Only sets up logging and the preferences name; call it before initialize so the stored
     * device IDs use that name.
     */
    public static void init(Context context) {
        setupLogging(context);
    }

    /**
     * No work is done here or in onPause; reporting happens only through the explicit event
     * methods.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebug(boolean isDebug) {
        SdkConfig.debug = isDebug;
        // VERBOSE in debug, INFO otherwise; host URLs in SdkConfig are not affected by this call.
        Logger.setLogLevel(SdkConfig.debug ? Log.VERBOSE : Log.INFO);
    }

    /**
     * Logger.tag follows SdkConfig.channelName, and the level uses the same rule as setDebug, so
     * calling setDebug before init leaves the same level in place.
     */
    private static void setupLogging(Context context) {
        Logger.tag = SdkConfig.channelName;
        Logger.setLogLevel(SdkConfig.debug ? Log.VERBOSE : Log.INFO);
        Logger.info("AnalyAgent SDK \nversionCode:187\nversionName:1.8.7");
        Logger.info("AnalyAgent Log Level:" + Logger.getLogLevelName());
        // Preferences name for every PrefsHelper read and write that follows, including the device
        // IDs and getUuid.
        PrefsHelper.prefsName = "YXKJ_CPS_PREFS";

    }

    /**
     * A null config throws; otherwise the config and callback replace any earlier ones. If all
     * three IDs are present and checkPermissions returns true, the device report and callback run
     * now; if permissions are missing, they run later from handlePermissionResult. initNotifier
     * must be non-null, since both outcomes call it without a check.
     */
    public static void initialize(AnalyConfig analyConfig, AnalyticsCallback initNotifier) {
        if (analyConfig == null) {
            throw new NullPointerException("AnalyConfig is null");
        }
        AnalyAgent.config = analyConfig;
        AnalyAgent.initListener = initNotifier;
        // Missing appId, tgKey or channelId ends init here with the fail callback and no
        // permission request.
        if (isConfigIncomplete()) {
            initListener.onFinish(0, "fail");
        } else {
            if (checkPermissions(config)) {
                reportDeviceInfo();
            }
        }
    }

    /**
     * True when appId, tgKey or channelId is null or empty; every event method uses it as a guard
     * and returns silently when it holds.
     */
    private static boolean isConfigIncomplete() {
        return TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.tgKey) || TextUtils.isEmpty(config.channelId);
    }

    /**
     * Reads four device identifiers, persists them, reports them through the reporter for
     * config.type, then calls the success callback. With an incomplete config it returns without
     * calling the listener at all.
     */
    private static void reportDeviceInfo() {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = DeviceIds.getUuid(config.context);
        String imei = DeviceIds.getImei(config.context);
        String mac = DeviceIds.getMac(config.context);
        String androidId = DeviceIds.getAndroidId(config.context);

        // Storing the uuid here is what lets getUuid return it; until this runs, every event
        // method sees an empty uuid and sends nothing.
        PrefsHelper.putString(config.context, "YXKJ_DEVICE_UUID", uuid);
        PrefsHelper.putString(config.context, "YXKJ_DEVICE_IMEI", imei);
        PrefsHelper.putString(config.context, "YXKJ_DEVICE_MAC", mac);
        PrefsHelper.putString(config.context, "YXKJ_DEVICE_ANDROIDID", androidId);
        // Example: type 102 sends both a device report and a version report with the app's own
        // version code and name read through SignUtil; type 103 only reports the device.
        switch (config.type) {
            case 101:
                GameEventReporter.getInstance().reportDevice(config, uuid, imei, mac, androidId);
                break;
            case 103:
                DeviceInitReporter.getInstance().reportDevice(config.appId, config.tgKey, uuid, config.channelId, imei, mac, androidId);
                break;
            case 104:
                SdkEventReporter.getInstance().reportDevice(config, uuid, imei, mac, androidId);
                break;
            case 102:
                ChannelEventReporter.getInstance().reportDevice(config.appId, config.tgKey, uuid, config.channelId, imei, mac, androidId);
                ChannelEventReporter.getInstance().reportVersion(config.appId, config.tgKey, uuid, config.channelId, SignUtil.getVersionCode(config.context), SignUtil.getVersionName(config.context));
                break;
        }
        // Reached for every type, including values that no case matches.
        initListener.onFinish(0, "success");
    }

    /**
     * The event methods below share one shape: guard on the config, read the stored uuid, and call
     * the reporter for config.type. A type without a case, or an empty uuid, drops the event
     * without any error or log.
     */
    public static void accountRegister(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    GameEventReporter.getInstance().reportRegister(config, uuid, userId, userName);
                    break;
                case 104:
                    // "1" marks an account registration; mailRegister sends "2" through the same
                    // reportRegister call.
                    SdkEventReporter.getInstance().reportRegister(config, uuid, userId, userName,"1",config.country);
                    break;
            }
        }
    }

    public static void mailRegister(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 104:
                    SdkEventReporter.getInstance().reportRegister(config, uuid, userId, userName,"2",config.country);
                    break;
            }
        }
    }

    /**
     * For type 101, activation goes through the same reportRegister call that accountRegister
     * uses.
     */
    public static void accountActive(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    GameEventReporter.getInstance().reportRegister(config, uuid, userId, userName);
                    break;
                case 104:
                    // For type 104, accountActive and mailActive both go to reportActive with "1"
                    // and "2".
                    SdkEventReporter.getInstance().reportActive(config, uuid, userId, userName,"1");
                    break;
            }
        }
    }

    public static void mailActive(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 104:
                    SdkEventReporter.getInstance().reportActive(config, uuid, userId, userName,"2");
                    break;
            }
        }
    }

    /**
     * 登陆成功进入游戏
     */
    public static void accountLogin(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    GameEventReporter.getInstance().reportLogin(config, uuid, userId, userName);
                    break;
                case 104:
                    // The last argument tells login kinds apart: "1" here, "2" in mailLogin,
                    // and "google" or "facebook" for third-party logins.
                    SdkEventReporter.getInstance().reportLoginWithType(config, uuid, userId, userName,"1");
                    break;
                case 102:
                    //通道登陆事件统计+新增用户事件统计
                    ChannelEventReporter.getInstance().reportRegister(config.appId, config.tgKey, uuid, config.channelId, userId, userName);
                    break;
            }
        }
    }

    /**
     * Guest login: type 104 uses plain reportLogin rather than reportLoginWithType.
     */
    public static void visitorLogin(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    //游戏创建角色事件统计
                    GameEventReporter.getInstance().reportAccount(config, uuid, userId, userName);
                    break;
                case 104:
                    SdkEventReporter.getInstance().reportLogin(config, uuid, userId, userName);
                    break;
            }
        }
    }

    public static void mailLogin(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 104:
                    SdkEventReporter.getInstance().reportLoginWithType(config, uuid, userId, userName,"2");
                    break;
            }
        }
    }

    public static void loginWithGoogle(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 104:
                    SdkEventReporter.getInstance().reportLoginWithType(config, uuid, userId, userName, "google");
                    break;
            }
        }
    }

    public static void loginWithFacebook(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 104:
                    SdkEventReporter.getInstance().reportLoginWithType(config, uuid, userId, userName, "facebook");
                    break;
            }
        }
    }

    /**
     * Handles types 101, 102 and 104; type 103 sends no logout.
     */
    public static void exit(String userId, String userName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    GameEventReporter.getInstance().reportLogout(config, uuid, userId, userName);
                    break;
                case 102:
                    //通道登出事件统计
                    ChannelEventReporter.getInstance().reportLogout(config.appId, config.tgKey, uuid, config.channelId, userId, userName);
                    break;
                case 104:
                    SdkEventReporter.getInstance().reportLogout(config, uuid, userId, userName);
                    break;
            }
        }
    }

    /**
     * The uuid only gates this call and is passed to no reporter. roleId reaches only the type-104
     * reporter, while 101 and 102 send userId, userName, sid, roleName and lv.
     */
    public static void submitRoleData(String userId, String userName, String sid, String roleId, String roleName, String lv) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    //游戏角色事件统计
                    GameEventReporter.getInstance().reportRole(config,userId, userName, sid, roleName, lv);
                    break;
                case 102:
                    //通道角色事件统计
                    ChannelEventReporter.getInstance().reportRole(config.appId, config.tgKey,userId, userName, sid, roleName, lv);
                    break;
                case 104:
                    SdkEventReporter.getInstance().reportRole(config,userId, userName, sid, roleId, roleName, lv);
                    break;
            }
        }
    }

    /**
     * Amount and currency pass through as the caller's strings. productId, currency and roleId
     * reach only type 104, while 101 and 102 send the uuid, user fields, orderId and amount.
     */
    public static void pay(String userId, String userName, String orderId, String productId, String amount, String currency, String roleId) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    //游戏支付事件统计
                    GameEventReporter.getInstance().reportPayment(config, uuid, userId, userName, orderId, amount);
                    break;
                case 102:
                    //通道支付事件统计
                    ChannelEventReporter.getInstance().reportPayment(config.appId, config.tgKey, uuid, config.channelId, userId, userName, orderId, amount);
                    break;
                case 104:
                    SdkEventReporter.getInstance().reportPayment(config, uuid, userId, userName, orderId, productId, amount, currency, roleId);
                    break;
            }
        }
    }

    /**
     * Version numbers come from the caller here, unlike the type-102 device report, which reads
     * them from the package through SignUtil.
     */
    public static void reportVersion(int versionCode, String versionName) {
        if(isConfigIncomplete()){
            return;
        }
        String uuid = getUuid(config.context);
        if(!TextUtils.isEmpty(uuid)){
            switch (config.type) {
                case 101:
                    GameEventReporter.getInstance().reportVersion(config,uuid, versionCode, versionName);
                    break;
                case 104:
                    SdkEventReporter.getInstance().reportVersion(config,uuid, versionCode, versionName);
                    break;
            }
        }
    }

    /**
     * Returns true below Android 6, where runtime permissions do not apply. On 6 and above it
     * collects ungranted permissions, warns when a rationale should be shown, asks for all missing
     * ones in one request with config.requestCode, and returns false if any were missing. Example:
     * type 101 with only location granted gives [WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE], size
     * 2, so a request goes out and initialize skips the report.
     */
    private static boolean checkPermissions(AnalyConfig config) {
        boolean hasAllPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions;
            // Type 104 needs only the two location permissions; every other type also asks for
            // external storage write and phone state.
            if (AnalyAgent.config.type == 104){
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
            }else {
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                };
            }
            List<String> lackPermissionList = new ArrayList<>();
            // Without an Activity the fragment is used, so it must be non-null; the public
            // constructor sets it from its argument.
            if (config.activity == null) {
                for (String permission : permissions) {
                    if (config.fragment.getContext().checkSelfPermission(permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (config.fragment.shouldShowRequestPermissionRationale(permission)) {
                            Logger.warn("please grant the permission used for analysis");
                            Logger.warn("请授予权限，否则无法进行统计分析！");
                        }
                        lackPermissionList.add(permission);
                    }
                }

                int size = lackPermissionList.size();
                if (size != 0) {
                    hasAllPermission = false;
                    config.fragment.requestPermissions(lackPermissionList.toArray(new String[size]), AnalyAgent.config.requestCode);
                }
            } else {
                for (String permission : permissions) {
                    if (config.activity.checkSelfPermission(permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (config.activity.shouldShowRequestPermissionRationale(permission)) {
                            Logger.warn("please grant the permission used for analysis");
                            Logger.warn("请授予权限，否则无法进行统计分析！");
                        }
                        lackPermissionList.add(permission);
                    }
                }
                int size = lackPermissionList.size();
                if (size != 0) {
                    hasAllPermission = false;
                    config.activity.requestPermissions(lackPermissionList.toArray(new String[size]), AnalyAgent.config.requestCode);
                }
            }
        }
        return hasAllPermission;
    }

    /**
     * The host forwards its permission callback here. A matching request code triggers the device
     * report whether or not the grants succeeded; other codes are ignored. This must come after
     * initialize, since config is read first.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == config.requestCode) {
            if (PermissionUtil.allGranted(grantResults)) {
                Logger.info("成功获取权限");
            } else {
                Logger.warn("please grant the permission used for analysis");
                Logger.warn("请授予权限，否则无法进行统计分析！");
            }
            // Runs even after a denial, so initialization still completes with the success
            // callback.
            reportDeviceInfo();
        }
    }

    /**
     * Channel from ChannelUtil, with "unknown" from SdkConfig passed as the fallback argument.
     */
    public static String getChannel(Context context) {
        String defaultChannel = SdkConfig.getDefaultChannel();
        return ChannelUtil.getChannel(context, defaultChannel);
    }

    /**
     * Returns "" until reportDeviceInfo has stored a uuid; this is the value every event method
     * tests before sending.
     */
    public static String getUuid(Context context) {
        return PrefsHelper.getString(context, "YXKJ_DEVICE_UUID", "");
    }
}
