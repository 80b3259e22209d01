/*
 * Public singleton entry point for a game SDK. The host calls init first: it bootstraps shared
 * services and then opens the SDK's full-screen screen showing the init page. Login, update check
 * and exit each post a main-thread task that opens SDKActivity, with extras that pick the theme,
 * title, fragment and child page. Payment does the same, but only when a user is logged in.
 * setGameRoleInfo loads the stored user, records role analytics, updates the server id and may ask
 * a tourist account to activate once. The host's Activity lifecycle calls (resume, pause, destroy,
 * configurationChanged) drive a single floating icon, and destroy on the task root drops the
 * singleton.
 */
package com.lanrenia.sdk.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.android.widget.FloatView;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.analy.AnalyAgent;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.dialog.ConfirmDialog;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.toast.ToastUtil;
import com.lanrenia.sdk.util2.ActivityStack;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.MetaDataUtil;
import com.lanrenia.sdk.util2.PrefsUtil;

/**
 * Holds per-process SDK state in plain fields. These fields are read and written both on the
 * caller's thread and inside tasks posted to the main looper.
 */
public class AcehandSDK {
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "1.1.9";
    public static boolean isLoginSuccess = false;
    /**
     * Created in init and, if still null, in runOnUiThread, so calls made before init still reach
     * the main thread.
     */
    private Handler mMainHandler;
    private static AcehandSDK INSTANCE;
    /**
     * Caches for manifest meta-data values. Each getter fills its field on first use and rereads
     * it while the cached value is null or empty.
     */
    private String mAppId, mAppKey, mTGKey, mGooglePayKey, mAdjustAppToken, mAppsflyerAFDevKey, mPlatform;
    /**
     * Defaults to "1" until a successful setGameRoleInfo lookup replaces it with the role's server
     * id.
     */
    private String mServerID = "1";
    /**
     * Time of the last accepted login, payment, checkUpdate or exitApp call. The window is shared,
     * so a payment within 500 ms of a login is dropped too.
     */
    private long lastClickTime;

    /**
     * At most one floating icon exists. showFloatball replaces it and destroyFloatball nulls it.
     */
    private FloatView mFloatView;
    /**
     * Gates re-showing the icon in resume and forwarding in configurationChanged. showFloatView
     * sets it back to true.
     */
    private boolean mShowSDKIconAfterLogined = true;

    /**
     * Creates the instance lazily under the class lock. destroy can set INSTANCE to null, after
     * which the next call builds a fresh object with empty caches, server id "1" and a zero click
     * time.
     */
    public static AcehandSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (AcehandSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AcehandSDK();
                }
            }
        }
        return INSTANCE;
    }

    private AcehandSDK() {
    }

    /**
     * Only starts analytics with the Application. It is independent of init and does not create
     * the handler.
     */
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().init(application);
    }

    /**
     * The init notifier must be registered before this call, or checkNotNull throws
     * NullPointerException. The handler is created before openInitModule because that method posts
     * on it.
     */
    public void init(final Context context) {
        Preconditions.checkNotNull(context, "context is null in AcehandSDK init method");
        Preconditions.checkNotNull(AcehandNotifier.getInstance().getInitNotifier(), "AcehandNotifier InitNotifier is null");

        SdkBootstrap.initialize(context);
        NetworkClient.getInstance(context);

        LogUtil.info(LogUtil.tag + " BEGIN-->log level:" + LogUtil.getLevelName());
        LogUtil.info("versionCode:" + VERSION_CODE + ",versionName:" + VERSION_NAME);

        mMainHandler = new Handler(Looper.getMainLooper());
        openInitModule(context);
    }

    /**
     * 打开初始化模块
     */
    @SuppressLint("InlinedApi")
    private void openInitModule(final Context context) {
        // Waits 3000 ms when the Cocos2d-x activity class is on the classpath, otherwise 1 ms. The
        // init screen is always opened from a posted task, never inline.
        long delay = isCocos2d() ? 3000 : 1;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Fullscreen);  // 主题
                intent.putExtra("KEY_CANCELABLE", false);   // 不支持返回键
                intent.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_init));    // 标题
                intent.putExtra("KEY_FRAGMENT_TAG", "FullScreenFragment");  // Activity对应的Fragment
                intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "InitFragment");   // 初始化功能页面

                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // setFlags replaces any flags the intent already had.
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
            }
        }, delay);
    }

    /**
     * Detects Cocos2d-x by looking up its activity class. A failed lookup throws
     * ClassNotFoundException, which is caught as Exception, logged, and turned into false.
     */
    private boolean isCocos2d() {
        boolean hasClass = true;
        try {
            Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
            hasClass = false;
        }
        return hasClass;
    }

    /**
     * Reads the app id from manifest meta-data on first use. If the key is missing, the result
     * stays empty and every later call reads the meta-data again.
     */
    public String getAppId(Context context) {
        if (TextUtils.isEmpty(mAppId)) {
            mAppId = MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppId");
        }
        return mAppId;
    }

    public String getAppKey(Context context) {
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppKey");
        }
        return mAppKey;
    }

    public String getPlatform(Context context) {
        if (TextUtils.isEmpty(mPlatform)) {
            mPlatform = MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.Platform");
        }
        return mPlatform;
    }

    public String getTGKey(Context context) {
        if (TextUtils.isEmpty(mTGKey)) {
            mTGKey = MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.TGKey");
        }
        return mTGKey;
    }

    public String getGooglePayKey(Context context) {
        if (TextUtils.isEmpty(mGooglePayKey)) {
            mGooglePayKey = MetaDataUtil.getMetaData(context, "com.google.sdk.GooglePayPublicKey");
        }
        return mGooglePayKey;
    }

    public String getAdjustAppToken(Context context) {
        if (TextUtils.isEmpty(mAdjustAppToken)) {
            mAdjustAppToken = MetaDataUtil.getMetaData(context, "com.adjust.sdk.AppToken");
        }
        return mAdjustAppToken;
    }

    public String getAppsflyerAFDevKey(Context context) {
        if (TextUtils.isEmpty(mAppsflyerAFDevKey)) {
            mAppsflyerAFDevKey = MetaDataUtil.getMetaData(context, "com.appsflyer.sdk.AFDevKey");
        }
        return mAppsflyerAFDevKey;
    }

    /**
     * Only called from the setGameRoleInfo user callback.
     */
    private void setGameServerID(String sid) {
        mServerID = sid;
    }

    public String getServerID() {
        return mServerID;
    }

    public String getChannelID(Context context) {
        return AnalyAgent.getChannel(context);
    }

    /**
     * Always returns false, whatever the build or manifest says.
     */
    public static boolean getDebug() {
        return false;
    }

    /**
     * The double-call guard runs before the null checks, so a call dropped within 500 ms returns
     * silently even with a null context. A login notifier must be registered or checkNotNull
     * throws.
     */
    public void login(final Context context) {
        if (isFastDoubleInvoke()) {// 防止短时间内重复调用
            return;
        }

        Preconditions.checkNotNull(context, "context is null in AcehandSDK.login method");
        Preconditions.checkNotNull(AcehandNotifier.getInstance().getLoginNotifier(), "LoginNotifier is null");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 启动登录页面
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Center);  // 主题
                intent.putExtra("KEY_CANCELABLE", false);   // 不支持返回键
                intent.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_account));    // 标题
                intent.putExtra("KEY_FRAGMENT_TAG", "CenterFragment");  // Activity对应的Fragment
                intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "DESTINATION_LOGIN");     // 账号功能页面

                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
            }
        });
    }

    /**
     * When not logged in, the pay notifier's onFailed gets the CP order id and the not-logged-in
     * message, and no screen opens. When logged in, the screen is posted for later while
     * setGameRoleInfo runs right away on the caller's thread.
     */
    public void payment(final Context context, final OrderInfo orderInfo, final GameRoleInfo gameRoleInfo) {
        //参数校验
        if (isFastDoubleInvoke()) {
            return;
        }
        Preconditions.checkNotNull(context, "context is null in AcehandSDK.payment method");
        Preconditions.checkNotNull(AcehandNotifier.getInstance().getPayNotifier(), "PayNotifier is null");

        if (!AuthHelper.isLoggedIn(context)) {
            AcehandNotifier.getInstance().getPayNotifier().onFailed(orderInfo.getOrderIDFromCP(),
                    context.getString(R.string.acehand_not_login), "");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 启动支付页面
                    Intent intent = new Intent(context, SDKActivity.class);
                    intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Center);  // 主题
                    intent.putExtra("KEY_CANCELABLE", false);   // 不支持返回键
                    intent.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_payment));    // 标题
                    intent.putExtra("KEY_FRAGMENT_TAG", "FullScreenFragment");  // Activity对应的Fragment
                    intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "PayFragment");   // 支付功能页面
                    // The order and role info travel as Parcelables under the ARG_ORDERINFO and
                    // ARG_GAMEROLEINFO extras.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ARG_ORDERINFO", orderInfo);
                    bundle.putParcelable("ARG_GAMEROLEINFO", gameRoleInfo);
                    intent.putExtras(bundle);

                    ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
                }
            });

            setGameRoleInfo(context, gameRoleInfo);
        }
    }

    /**
     * 设置游戏角色信息
     */
    public void setGameRoleInfo(final Context context, final GameRoleInfo gameRoleInfo) {
        // When not logged in, this only shows a toast. Otherwise the stored user is loaded through
        // the repository. On success the role is tracked, the server id is replaced and
        // checkSafety runs; on failure the message is only logged.
        if (!AuthHelper.isLoggedIn(context)) {
            ToastUtil.show(context, context.getString(R.string.acehand_not_login));
        } else {
            UserRepository userRepository = Injection.provideUserRepository(context);
            userRepository.getUser(new AccountService.UserCallback() {
                @Override
                public void onDataLoaded(String message, final UserInfo data) {
                    AnalyticsManager.getInstance().trackGameRole(data.getUserID(), data.getUserName(),
                            gameRoleInfo.getServerID(), gameRoleInfo.getGameRoleID(),
                            gameRoleInfo.getGameRoleName(), gameRoleInfo.getGameRoleLevel(),
                            gameRoleInfo.getGameBalance());
                    // From here on getServerID returns this role's server id instead of the
                    // default "1".
                    setGameServerID(gameRoleInfo.getServerID());
                    checkSafety(context, data);
                }

                @Override
                public void onDataNotAvailable(int code, String message) {
                    LogUtil.error(message);
                }
            });
        }
    }

    /**
     * Only tourist accounts see the prompt, and only while AuthHelper.isSafetyTipShown is false.
     * The current time is stored in preferences right after the dialog is shown, not when the user
     * answers it.
     */
    private void checkSafety(final Context context, final UserInfo data) {
        if (data.isTourist()) {
            // 账号还没激活
            String msg = context.getString(R.string.acehand_tips_active_account);
            if (!AuthHelper.isSafetyTipShown(context)) {
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle(R.string.acehand_tips);
                dialog.setMessage(msg);
                // Dismisses the dialog, then opens the activation page with scene tag SCENE_GUIDE
                // if the loaded user is still a tourist.
                dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (data.isTourist()) {
                            // 账号还没激活
                            // 启动激活账号页面
                            Intent intent = new Intent(context, SDKActivity.class);
                            intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Center);  // 主题
                            intent.putExtra("KEY_CANCELABLE", false);   // 不支持返回键
                            intent.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_active));    // 标题
                            intent.putExtra("KEY_FRAGMENT_TAG", "CenterFragment");   // Activity对应的Fragment
                            intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "ActiveFragment");   // 激活账号页面

                            Bundle bundle = new Bundle();
                            bundle.putString("ARG_SCENETAG", "SCENE_GUIDE");
                            intent.putExtras(bundle);

                            // Same rule as the other screens: a non-Activity context needs a new
                            // task to host SDKActivity.
                            if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
                        } else if (!data.isBindEmail()) {
                            // 账号未绑定手机或邮箱
                        }
                    }
                });
                // The negative button only closes the dialog, so the prompt is not shown again
                // once the time has been saved.
                dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                PrefsUtil.putLong(context, "yxkj_tsSafetyTips", System.currentTimeMillis());
            }
        } else if (!data.isBindEmail()) {
            // 账号未绑定手机或邮箱
        }
    }

    /**
     * Unlike login and exit, no notifier is required here, only a non-null context. It shares the
     * same 500 ms guard.
     */
    public void checkUpdate(final Context context) {
        if (isFastDoubleInvoke()) {
            return;
        }
        Preconditions.checkNotNull(context, "context is null in AcehandSDK.checkUpdate method");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Fullscreen);  // 主题
                intent.putExtra("KEY_CANCELABLE", false);   // 不支持返回键
                intent.putExtra("KEY_FRAGMENT_TAG", "FullScreenFragment");  // Activity对应的Fragment
                intent.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_upgrade));    // 标题
                intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "DESTINATION_UPGRADE");

                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
            }
        });
    }

    /**
     * An exit notifier must be registered or checkNotNull throws NullPointerException before
     * anything is posted.
     */
    public void exitApp(final Context context) {
        if (isFastDoubleInvoke()) {
            return;
        }

        Preconditions.checkNotNull(context, "context is null in AcehandSDK.exitApp method");
        Preconditions.checkNotNull(AcehandNotifier.getInstance().getExitNotifier(), "AcehandNotifier.ExitNotifier is null");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Center);  // 主题
                intent.putExtra("KEY_CANCELABLE", false);   // 不支持返回键
                intent.putExtra("KEY_FRAGMENT_TAG", "CenterFragment");  // Activity对应的Fragment
                intent.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_exit));
                intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "ExitFragment");

                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
            }
        });

    }

    /**
     * Uses AuthHelper.isFastClick instead of isFastDoubleInvoke, so logout neither reads nor
     * updates lastClickTime.
     */
    public void logout(final Context context) {
        if (AuthHelper.isFastClick()) {
            return;
        }

        Preconditions.checkNotNull(context, "context is null in AcehandSDK.logout method");
        Preconditions.checkNotNull(AcehandNotifier.getInstance().getLogoutNotifier(), "LogoutNotifier is null");

        // When not logged in, only onFailed is reported. Otherwise: the user is looked up for
        // logout analytics, the account switch is marked, the icon is destroyed, and onSuccess is
        // called right after getUser returns, whether or not its callback has run.
        if (!AuthHelper.isLoggedIn(context)) {
            AcehandNotifier.getInstance().getLogoutNotifier().onFailed(context.getString(R.string.acehand_not_login), "");
        } else {
            UserRepository userRepository = Injection.provideUserRepository(context);
            userRepository.getUser(new AccountService.UserCallback() {
                @Override
                public void onDataLoaded(String message, UserInfo data) {
                    AnalyticsManager.getInstance().trackLogout(data.getUserID(), data.getUserName());
                }

                @Override
                public void onDataNotAvailable(int code, String message) {
                    LogUtil.error(message);
                }
            });

            AuthHelper.markSwitchAccount(context);

            // 关闭悬浮框 (also when logout is called from the SDK's own screens)
            destroyFloatball(mFloatView != null ? mFloatView.getContext() : context);

            AcehandNotifier.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * 防止短时间内重复调用
     */
    private boolean isFastDoubleInvoke() {
        // Example: with lastClickTime 10000, a call at 10300 gives 300 and is rejected without
        // moving lastClickTime, so a call at 10600 gives 600 and is accepted. A zero or negative
        // difference, such as after a clock change, is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void setShowSDKIconAfterLogined(boolean showSDKIconAfterLogined) {
        mShowSDKIconAfterLogined = showSDKIconAfterLogined;
    }

    /**
     * 已登录时显示悬浮框
     */
    public void showFloatView(Activity activity) {

        // Shows the icon only for a logged-in user. Setting the flag makes later resume calls show
        // it again.
        if (AuthHelper.isLoggedIn(activity)) {
            showFloatball(activity);

            mShowSDKIconAfterLogined = true;
        }
    }

    public void hideFloatView(final Activity activity) {
        hideFloatball(activity);
    }

    /**
     * Always posts, even from the main thread, so the action runs after the current call returns,
     * never inline.
     */
    private void runOnUiThread(Runnable action) {
        if (mMainHandler == null) mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.post(action);
    }

    /**
     * Throws IllegalStateException when called off the main looper.
     */
    private static void throwIfNotOnMainThread(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(msg + " must be invoked from the main thread.");
        }
    }

    private void showFloatball(final Activity activity) {
        // 显示悬浮框
        LogUtil.debug(this);

        // new Handler() binds to the calling thread's looper; resume has already checked that this
        // is the main thread. After 400 ms, if the activity is not finishing, any old icon is
        // hidden and destroyed and a new one is built for this activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    if (mFloatView != null) {
                        mFloatView.setVisibility(View.GONE);
                        mFloatView.destroy();
                        mFloatView = null;
                    }

                    mFloatView = new FloatView(activity);
                    mFloatView.showFloatView();

                    LogUtil.debug(mFloatView);
                }
            }
        }, 400);
    }

    private void hideFloatball(Context context) {
        // 隐藏悬浮框
        LogUtil.debug(this);

        // Hides only an icon that has a parent. The object is kept, so configurationChanged can
        // still reach it and a later show replaces it.
        if (mFloatView != null && mFloatView.getParent() != null) {
            mFloatView.hideFloatView();
            LogUtil.debug(mFloatView);
        }
    }

    private void destroyFloatball(Context context) {
        // 完全销毁悬浮框
        LogUtil.debug(this);

        // Destroys the icon only when it belongs to the given context. Destroying some other
        // activity leaves the current icon in place.
        if (mFloatView != null && context == mFloatView.getContext()) {
            mFloatView.destroy();
            LogUtil.debug(mFloatView);
            mFloatView = null;
        }
    }

    /**
     * 必须在Activity的onConfigurationChanged中调用
     */
    public void configurationChanged(Configuration newConfig) {
        // Forwards only when an icon exists and the show-after-login flag is set.
        if (mFloatView != null && mShowSDKIconAfterLogined) {
            mFloatView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Record an Activity resume call for analytics. This must be invoked from
     * the main thread.
     *
     * @param activity the current Activity
     */
    public void resume(Activity activity) {
        LogUtil.debug(this);
        LogUtil.debug(activity);
        // The null check comes before the thread check, so a null activity gives
        // IllegalArgumentException on any thread.
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        throwIfNotOnMainThread("AcehandSDK.resume");

        // Both conditions must hold: a logged-in user and the flag. Each call then schedules a
        // fresh icon through showFloatball.
        if (AuthHelper.isLoggedIn(activity)) {
            if (mShowSDKIconAfterLogined) {
                showFloatball(activity);
            }
        }

        AnalyticsManager.getInstance().onResume(activity);
    }

    /**
     * Record an Activity pause call for analytics. This must be invoked from
     * the main thread.
     *
     * @param activity the current Activity
     */
    public void pause(final Activity activity) {
        LogUtil.debug(this);
        LogUtil.debug(activity);
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        throwIfNotOnMainThread("AcehandSDK.pause");

        // Only hides the icon, so resume can bring it back without a new login.
        hideFloatball(activity);

        AnalyticsManager.getInstance().onPause(activity);
    }

    public void destroy(final Activity activity) {
        LogUtil.debug(this);
        LogUtil.debug(activity);
        if (activity == null) {
            throw new IllegalArgumentException("context is null");
        }
        throwIfNotOnMainThread("AcehandSDK.destroy");

        // Runs for every activity, but only removes the icon that was created for this activity.
        destroyFloatball(activity);

        // Only the task's root activity ends the session. Logout is tracked from the user lookup,
        // and the repository is cleared inside that success callback.
        if (activity.isTaskRoot()) {
            LogUtil.debug("this activity is task root");
            UserRepository userRepository = Injection.provideUserRepository(activity);
            userRepository.getUser(new AccountService.UserCallback() {
                @Override
                public void onDataLoaded(String message, UserInfo data) {
                    AnalyticsManager.getInstance().trackLogout(data.getUserID(), data.getUserName());

                    Injection.clearUserRepository();
                }

                @Override
                public void onDataNotAvailable(int code, String message) {
                    LogUtil.error(message);
                }
            });

            // Cleared right after getUser returns. The next getInstance call builds a new
            // instance, while this old object still receives the pending callback.
            INSTANCE = null;
        }
    }
}
