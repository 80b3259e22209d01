/*
 * Sends app analytics events to an in-house AnalyAgent and to the Adjust, AppsFlyer and Facebook
 * app-event SDKs. A lazily created singleton holds the shared state: an application context, the
 * Facebook logger and a map of Adjust event tokens. init must run first with an Application; it
 * sets the context, creates the Facebook logger and starts Adjust and AppsFlyer with keys taken
 * from AcehandSDK. Activity lifecycle calls refresh the context and forward to AnalyAgent and
 * Adjust. Each track method starts a new thread that reports one user action to AnalyAgent and to
 * some or all of the three SDKs. Adjust tokens are looked up by event name in an asset JSON file
 * loaded on first use.
 */
package com.lanrenia.sdk.analytics;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.lanrenia.sdk.analy.AnalyAgent;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.util2.AssetReader;
import com.lanrenia.sdk.util2.LogUtil;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: AnalyticsManager
 * @Description: 配置SDK其他第三方相关事宜
 */
public class AnalyticsManager {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance and never a half-built one.
     */
    private volatile static AnalyticsManager instance;
    /**
     * Created at the end of initFacebook and null before init; every track method dereferences it
     * on its worker thread.
     */
    private AppEventsLogger facebookLogger;
    /**
     * Maps an event name such as "paySuccess" to its Adjust event token. Stays null until the
     * first getAdjustToken call.
     */
    private Map<String, String> adjustTokens;
    /**
     * Text built by recordConversionData from AppsFlyer install data. It starts empty and is
     * static, so it is shared by the whole process rather than by one instance.
     */
    private static String conversionInfo = "";
    /**
     * Works as a once flag. recordConversionData appends only while this is 0 and then raises it
     * to 1.
     */
    private static int conversionRecorded = 0;
    /**
     * Application context set by init and replaced on each lifecycle call. Worker threads read it
     * when they look up Adjust tokens and send AppsFlyer events.
     */
    private Context context;

    /**
     * The unsynchronized null check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    private AnalyticsManager() {
    }

    /**
     * Builds an Adjust config for the production environment with verbose logging and attaches
     * listeners, most of which only log results. All listeners are set before Adjust.onCreate
     * receives the config. It then logs the device advertising ids.
     */
    public void initAdjust(Context cxt, String appToken) {
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(cxt, appToken, environment, true);
        config.setLogLevel(LogLevel.VERBOSE);
        // Delays the Adjust start by 3 seconds.
        config.setDelayStart(3);
        // Attribution changes are received but ignored.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {

            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                LogUtil.debug(eventSuccessResponseData.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                LogUtil.warn(eventFailureResponseData.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                LogUtil.debug(sessionSuccessResponseData.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                LogUtil.warn(sessionFailureResponseData.toString());
            }
        });
        // Returning false tells Adjust not to open a received deferred deeplink itself.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                return false;
            }
        });
        Adjust.onCreate(config);

        // The Google ad id arrives asynchronously and is logged in the callback. The Amazon id and
        // the Adjust adid below are read at once, in order.
        Adjust.getGoogleAdId(cxt, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                LogUtil.info("googleAdId:" + googleAdId);
            }
        });
        String amazonAdId = Adjust.getAmazonAdId(cxt);
        LogUtil.info("amazonAdId:" + amazonAdId);
        String adjustAdId = Adjust.getAdid();
        LogUtil.info("adjustAdId:" + adjustAdId);
    }

    /**
     * Loads adjust_event.json into the map on the first lookup only. If reading or parsing fails,
     * the map stays empty or partial and is not reloaded, because it is no longer null. An unknown
     * key returns null. Synchronized, as each track* thread calls it: a second thread waits for the
     * first load instead of reading a map that is still being filled.
     */
    private synchronized String getAdjustToken(Context cxt, String key) {
        // Duplicate "name" values in the JSON keep the last token, because HashMap.put overwrites.
        // For example, the array [{"name":"paySuccess","token":"abc"}] makes a lookup of
        // "paySuccess" return "abc".
        if (adjustTokens == null) {
            adjustTokens = new HashMap<String, String>();
            String json = AssetReader.read(cxt, "adjust_event.json");
            try {
                JSONArray ja = new JSONArray(json);
                for (int i = 0; i < ja.length(); i++) {
                    // Each element must be a JSON object with string fields "name" and "token". A
                    // missing field throws and ends the loop at that element.
                    JSONObject jo = (JSONObject) ja.get(i);
                    adjustTokens.put(jo.getString("name"), jo.getString("token"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return adjustTokens.get(key);
    }

    /**
     * Registers a listener that acts only on install conversion data. init receives the listener
     * before startTracking begins tracking with the same dev key. After that it turns off debug
     * logging, logs the AppsFlyer id and disables IMEI collection.
     */
    public void initAppsFlyer(Application application, String AF_DEV_KEY) {
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                AnalyticsManager.recordConversionData(conversionData);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, application);
        AppsFlyerLib.getInstance().startTracking(application, AF_DEV_KEY);
        AppsFlyerLib.getInstance().setDebugLog(false);
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
        LogUtil.debug("appsFlyerId:" + appsFlyerId);
        AppsFlyerLib.getInstance().setCollectIMEI(false);
    }

    /**
     * Appends five labelled lines built from the conversion map. A missing key shows as "null"
     * through string concatenation; for example, af_status "Organic" gives "Install Type:
     * Organic\n". Only the first call in a process records anything, because conversionRecorded
     * goes from 0 to 1, so later callbacks are dropped.
     */
    private static void recordConversionData(Map<String, String> conversionData) {
        if (conversionRecorded == 0) {
            String install_type = "Install Type: " + conversionData.get("af_status") + "\n";
            String media_source = "Media Source: " + conversionData.get("media_source") + "\n";
            String install_time = "Install Time(GMT): " + conversionData.get("install_time") + "\n";
            String click_time = "Click Time(GMT): " + conversionData.get("click_time") + "\n";
            String is_first_launch = "Is First Launch: " + conversionData.get("is_first_launch") + "\n";
            conversionInfo = conversionInfo + install_type + media_source + install_time + click_time + is_first_launch;
            conversionRecorded++;
        }
    }

    /**
     * Runs in this order: initialize the SDK, activate app-event logging, set the debug flags, ask
     * for a deferred app link, and create the logger used by the track methods.
     */
    private void initFacebook(Context cxt) {
        // Uses the context field rather than cxt, so init must set context before calling this.
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(cxt);
        FacebookSdk.setIsDebugEnabled(false);
        // APP_EVENTS logging is added only when the SDK reports debug as enabled.
        if (FacebookSdk.isDebugEnabled()) {
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        // The deferred app link is fetched asynchronously. It is only logged, and a null result
        // means none was found.
        AppLinkData.fetchDeferredAppLinkData(cxt, cxt.getPackageName(), new AppLinkData.CompletionHandler() {

            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    LogUtil.info(appLinkData.toString());
                }
            }
        });
        facebookLogger = AppEventsLogger.newLogger(cxt);
    }

    /**
     * Starts Facebook, then Adjust, then AppsFlyer. The Adjust app token and the AppsFlyer dev key
     * come from AcehandSDK for this application.
     */
    public void init(Application application) {
        context = application.getApplicationContext();
        // 初始化facebook堆栈
        initFacebook(application);
        // 初始化adjust
        initAdjust(application, AcehandSDK.getInstance().getAdjustAppToken(application));
        // 初始化AppsFlyer
        initAppsFlyer(application, AcehandSDK.getInstance().getAppsflyerAFDevKey(application));
    }

    /**
     * 客户端统计
     *
     * @param cxt mContext
     */
    public void onResume(Context cxt) {
        // Stores the application context rather than cxt itself, so the field does not keep the
        // passed component referenced.
        context = cxt.getApplicationContext();
        AnalyAgent.onResume(context);
        // Adjust session tracking depends on matching onResume and onPause calls from the host's
        // lifecycle callbacks.
        Adjust.onResume();
    }

    /**
     * 客户端统计
     *
     * @param cxt mContext
     */
    public void onPause(Context cxt) {
        context = cxt.getApplicationContext();
        AnalyAgent.onPause(context);
        Adjust.onPause();
    }

    /**
     * 客户端统计
     *
     * @param cxt mContext
     */
    public void onPageStart(Context cxt, String pageName) {
        // Only refreshes the context; pageName is not used, and onPageEnd behaves the same way.
        context = cxt.getApplicationContext();
    }

    /**
     * 客户端统计
     *
     * @param cxt mContext
     */
    public void onPageEnd(Context cxt, String pageName) {
        context = cxt.getApplicationContext();
    }

    /**
     * 账号登录成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackAccountLogin(final String uid, final String uname) {
        // Each track* call runs on its own new thread, so events from separate calls have no
        // guaranteed order. Each thread needs context and facebookLogger already set by init.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.accountLogin(uid, uname);

                // The token is found by event name. Whichever worker thread asks first triggers
                // the one-time load of the asset file.
                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "accountLogin"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                // The AppsFlyer event carries uid under af_customer_user_id and the user name.
                // setCustomerUserId then links later AppsFlyer data to uid.
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "accountLogin", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                // Facebook receives only the event name, with no user fields.
                facebookLogger.logEvent("accountLogin");

            }
        }).start();
    }

    /**
     * 邮箱登录成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackMailLogin(final String uid, final String uname) {
        // Same pattern as trackAccountLogin. The name "mailLogin" serves as the Adjust token key,
        // the AppsFlyer event name and the Facebook event name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.mailLogin(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "mailLogin"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "mailLogin", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("mailLogin");

            }
        }).start();
    }

    /**
     * 游客登录成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackVisitorLogin(final String uid, final String uname) {
        // Same pattern as trackAccountLogin, under the name "visitorLogin".
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.visitorLogin(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "visitorLogin"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "visitorLogin", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("visitorLogin");

            }
        }).start();
    }

    /**
     * google登录成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackGoogleLogin(final String uid, final String uname) {
        // Same pattern as trackAccountLogin, under the name "googleLogin"; only the AnalyAgent
        // call differs in name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.loginWithGoogle(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "googleLogin"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "googleLogin", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("googleLogin");

            }
        }).start();
    }

    /**
     * facebook登录成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackFacebookLogin(final String uid, final String uname) {
        // Same pattern as trackAccountLogin, under the name "facebookLogin".
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.loginWithFacebook(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "facebookLogin"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "facebookLogin", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("facebookLogin");

            }
        }).start();
    }

    /**
     * 账号注册成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackAccountRegister(final String uid, final String uname) {
        // Same pattern as the login methods, plus a second Facebook event for completed
        // registration.
        new Thread(new Runnable() {
            @Override
            public void run() {

                AnalyAgent.accountRegister(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "accountRegister"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "accountRegister", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("accountRegister");
                // The standard Facebook registration event records the method as
                // "accountRegister", so both register methods share one event and differ by this
                // parameter.
                Bundle params = new Bundle();
                params.putString("fb_registration_method", "accountRegister");
                facebookLogger.logEvent("fb_mobile_complete_registration",
                        params);

            }
        }).start();
    }

    /**
     * 邮箱注册成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackMailRegister(final String uid, final String uname) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                AnalyAgent.mailRegister(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "mailRegister"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "mailRegister", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("mailRegister");
                // Same standard registration event, with the method parameter set to
                // "mailRegister".
                Bundle params = new Bundle();
                params.putString("fb_registration_method", "mailRegister");
                facebookLogger.logEvent("fb_mobile_complete_registration",
                        params);

            }
        }).start();
    }

    /**
     * 账号激活成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackAccountActive(final String uid, final String uname) {
        // Same pattern as trackAccountLogin, under the name "accountActive".
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.accountActive(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "accountActive"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "accountActive", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("accountActive");

            }
        }).start();
    }

    /**
     * 邮箱激活成功后调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackMailActive(final String uid, final String uname) {
        // Same pattern as trackAccountLogin, under the name "mailActive".
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.mailActive(uid, uname);

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "mailActive"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", uid);
                eventValue.put("username", uname);
                AppsFlyerLib.getInstance().trackEvent(context, "mailActive", eventValue);
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                facebookLogger.logEvent("mailActive");

            }
        }).start();
    }

    /**
     * 支付成功后调用
     *
     * @param uid       用户id
     * @param uname     用户登录名称
     * @param orderInfo 订单信息
     */
    public void trackPaySuccess(final String uid, final String uname, final OrderInfo orderInfo, final GameRoleInfo gameRoleInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // revenue is used only for the Adjust revenue and for AppsFlyer af_revenue. It
                // stays 0 if getAmount throws here.
                double revenue = 0f;
                try {
                    revenue = orderInfo.getAmount();
                } catch (Exception ex) {
                    LogUtil.error("pay statistics fail");
                    ex.printStackTrace();
                }

                // The amount is passed as a string through concatenation, so 4.99 becomes "4.99".
                AnalyAgent.pay(uid, uname, orderInfo.getOrderIDFromSP(),
                        orderInfo.getProductID(), orderInfo.getAmount() + "", orderInfo.getCurrencyCode(), gameRoleInfo.getGameRoleID());

                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "paySuccess"));
                // The order id is set on the Adjust event, which Adjust uses to detect duplicate
                // purchase events.
                event.setOrderId(orderInfo.getOrderIDFromSP());
                event.setRevenue(revenue, orderInfo.getCurrencyCode());
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                event.addCallbackParameter("order_id", orderInfo.getOrderIDFromSP());
                event.addCallbackParameter("amount", orderInfo.getAmount() + "");
                event.addCallbackParameter("currency", orderInfo.getCurrencyCode());
                event.addCallbackParameter("product_name", orderInfo.getProductName());
                event.addCallbackParameter("channel_id", "36");
                // Concatenating with "" turns the role fields into strings, and a null role name
                // is sent as "null".
                event.addCallbackParameter("game_role_id", gameRoleInfo.getGameRoleID() + "");
                event.addCallbackParameter("game_role_name", gameRoleInfo.getGameRoleName() + "");
                Adjust.trackEvent(event);

                // The AppsFlyer purchase uses the order id as the content id and a fixed content
                // type. Unlike the login events, it sets no customer user id here.
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_revenue", revenue);
                eventValue.put("af_content_type", "category_a");
                eventValue.put("af_content_id", orderInfo.getOrderIDFromSP());
                eventValue.put("af_currency", orderInfo.getCurrencyCode());
                AppsFlyerLib.getInstance().trackEvent(context, "paySuccess", eventValue);

                // BigDecimal.valueOf(double) goes through the double's shortest decimal string, so
                // an amount of 4.99 is logged as exactly 4.99. Currency.getInstance throws
                // IllegalArgumentException for a code that is not an ISO 4217 currency.
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", orderInfo.getCurrencyCode());
                parameters.putString("fb_content_id", orderInfo.getProductID()); // 商品ID
                parameters.putString("fb_content_type", orderInfo.getItemTypes()); // 交易类型
                parameters.putString("fb_content", orderInfo.toString()); // 交易信息
                // The currency is the order's own currency code; only an order without one falls
                // back to the device default locale's currency.
                facebookLogger.logPurchase(BigDecimal.valueOf(orderInfo.getAmount()), TextUtils.isEmpty(orderInfo.getCurrencyCode())
                        ? Currency.getInstance(Locale.getDefault()) : Currency.getInstance(orderInfo.getCurrencyCode()), parameters);

            }
        }).start();
    }

    /**
     * 游戏角色信息调用
     *
     * @param uid      用户id
     * @param uname    用户登录名称
     * @param sid      区服id
     * @param roleID   角色id
     * @param roleName 角色名称
     * @param level    角色等级
     */
    public void trackGameRole(final String uid, final String uname, final String sid, final String roleID, final String roleName, final int level, final String score) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 发送角色信息上传
                AnalyAgent.submitRoleData(uid, uname, sid, roleID, roleName, level + "");

                // Level goes to Adjust as a string, for example 30 becomes "30". AppsFlyer
                // receives it as an int, while score stays a string everywhere.
                AdjustEvent event = new AdjustEvent(getAdjustToken(context, "gameRole"));
                event.addCallbackParameter("userid", uid);
                event.addCallbackParameter("username", uname);
                event.addCallbackParameter("sid", sid);
                event.addCallbackParameter("role_id", roleID);
                event.addCallbackParameter("role_name", roleName);
                event.addCallbackParameter("role_level", level + "");
                event.addCallbackParameter("score", score);
                Adjust.trackEvent(event);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_level", level);
                eventValue.put("af_score", score);
                AppsFlyerLib.getInstance().trackEvent(context, "gameRole", eventValue);
                // Each role submission also sets the AppsFlyer customer user id to uid again.
                AppsFlyerLib.getInstance().setCustomerUserId(uid);

                Bundle params = new Bundle();
                params.putString("fb_level", level + "");
                // Standard Facebook level-achieved event, with the level sent as a string.
                facebookLogger.logEvent("fb_mobile_level_achieved", params);

            }
        }).start();
    }

    /**
     * 账号登出调用
     *
     * @param uid   用户id
     * @param uname 用户登录名称
     */
    public void trackLogout(final String uid, final String uname) {
        // Sends no Adjust event. It clears the AppsFlyer customer user id, so later AppsFlyer data
        // is no longer tied to the logged-out uid, and uses the same AnalyAgent.exit call as
        // trackExitApp.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.exit(uid, uname);
                AppsFlyerLib.getInstance().setCustomerUserId(null);
                facebookLogger.logEvent("logout");
            }
        }).start();
    }

    /**
     * 退出游戏调用
     *
     * @param context
     */
    public void trackExitApp(final Context context, final String uid, final String uname) {
        // Reports exit to AnalyAgent and logs a Facebook "exitApp" event. Adjust and AppsFlyer
        // receive nothing here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyAgent.exit(uid, uname);
                facebookLogger.logEvent("exitApp");
            }
        }).start();
    }
}
