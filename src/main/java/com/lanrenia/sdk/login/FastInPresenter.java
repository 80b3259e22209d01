/*
 * Decides how the quick-login screen logs in. If a saved user exists, its access token is checked;
 * a valid token navigates straight to the post-login page. An invalid token triggers a fresh
 * account login (type "1") with the saved name and password field. With no saved user it logs in
 * as a tourist (type "2") with empty credentials, which leads the view to the screenshot dialog.
 * Any failed login shows the message and sends the view to the Cateopt screen. currentUser is the
 * state shared with the view, which reads its name and password when building the screenshot
 * dialog.
 */
package com.lanrenia.sdk.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * FastInPresenter
 * 描述：快速登录
 *
 */
public class FastInPresenter implements FastInContract.Presenter {

    private final FastInContract.View view;
    private final UserRepository userRepository;

    /**
     * Null until a saved user loads or a login succeeds; replaced by each of those results.
     */
    public UserInfo currentUser;

    public FastInPresenter(@NonNull UserRepository userRepository, @NonNull FastInContract.View view) {
        this.userRepository = Preconditions.checkNotNull(userRepository, "UserRepository cannot be null");
        this.view = Preconditions.checkNotNull(view, "FastInContract.View cannot be null!");

        // Registers this presenter with the view, so constructing the presenter is what binds the
        // fragment. It runs after both fields are assigned, so the view can call back immediately.
        this.view.setPresenter(this);
    }

    /**
     * Shows the saved user's name.
     */
    public void start() {
        // There is no isActive check here. A missing user is ignored, leaving the account label
        // unchanged.
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                view.showAccount(data.getUserName());
            }

            @Override
            public void onDataNotAvailable(int errcode, String msg) {
            }
        });
    }

    /**
     * 自动登录
     *
     */
    public void autoLogin() {
        // 加载用户登录信息
        loadUser(false, false);
    }

    /**
     * 加载用户登录信息
     *
     * @param forceUpdate
     * @param showLoadingUI
     */
    public void loadUser(boolean forceUpdate, final boolean showLoadingUI) {
        // showLoadingUI must be the same on both sides, because the spinner started here is only
        // removed by a callback that sees the same flag and an active view.
        if (showLoadingUI) {
            view.setLoading(true);
        }
        if (forceUpdate) {
            userRepository.markDirty();
        }

        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // When the view is already detached the result is dropped entirely: no token check
                // and no spinner removal.
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    currentUser = data;
                    // Passes false, so the token check shows no spinner of its own, whatever this
                    // method's showLoadingUI was.
                    loginWithUser(false, currentUser);
                }
            }

            // No saved account: log in as a tourist with loginType "2" and empty name and
            // password. In login's success path, those empty strings are what make a tourist
            // result open the screenshot dialog.
            @Override
            public void onDataNotAvailable(int errcode, String msg) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    // 无账号信息，游客登录
                    login(false, "", "", "2", "");
                }
            }
        });
    }

    /**
     * 使用已保存的用户信息登录
     *
     * @param showLoadingUI
     * @param model
     */
    public void loginWithUser(final boolean showLoadingUI, final UserInfo model) {
        if (showLoadingUI) {
            view.setLoading(true);
        }
        // Validates the saved access token for the saved name; the server's message and EmptyInfo
        // result are not used.
        userRepository.checkLoginToken(model.getUserName(), model.getAccessToken(), new AccountSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    // 跳转登录后的页面
                    view.navigateAfterIn();
                    // Tracks currentUser rather than model; on the loadUser path they are the same
                    // object, because currentUser was assigned just before this call.
                    AnalyticsManager.getInstance().trackAccountLogin(currentUser.getUserID(), currentUser.getUserName());
                }
            }

            @Override
            public void onDataNotAvailable(int errcode, String msg) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    // token失效
                    LogUtil.debug("token expired, account type:" + model.getAccountType());
                    // Token rejected: re-login as type "1" with the saved name and password field.
                    // The name is non-empty, so success navigates rather than showing the
                    // screenshot dialog.
                    login(false, model.getUserName(), model.getPrinfo(), "1", "");
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param showLoadingUI
     * @param accName
     * @param prinfo
     * @param loginType
     * @param openid
     */
    public void login(boolean showLoadingUI, final String accName, final String prinfo, final String loginType,
                      String openid) {
        if (showLoadingUI) {
            view.setLoading(true);
        }
        // Passes an empty access token; openid goes through unchanged, and for quick login every
        // caller passes "".
        userRepository.loginWithOpenId(accName, prinfo, loginType, openid, "", new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // After navigating, analytics is recorded by loginType: "2" visitor, "1" account,
                // "google" and "facebook" their own trackers; any other type is not tracked.
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    // Assigned before the view calls below, because showScreenshotDialog reads
                    // this object's name and password.
                    currentUser = data;

                    // Only a tourist result from a login with both name and password empty shows
                    // the dialog. For example, auto-login with no saved user gives ("", "") and a
                    // tourist, so the dialog appears; a tourist re-logging in after an expired
                    // token has a saved name, so it navigates directly.
                    if (data.isTourist() && TextUtils.isEmpty(accName) && TextUtils.isEmpty(prinfo)) {
                        view.showScreenshotDialog();
                    } else {
                        // 跳转登录后的页面
                        view.navigateAfterIn();
                    }

                    // 统计登录方式
                    if ("2".equals(loginType)) {
                        // 游客
                        AnalyticsManager.getInstance().trackVisitorLogin(data.getUserID(), data.getUserName());
                    } else if ("1".equals(loginType)) {
                        // 普通用户
                        AnalyticsManager.getInstance().trackAccountLogin(data.getUserID(), data.getUserName());
                    } else if ("google".equals(loginType)) {
                        // Google
                        AnalyticsManager.getInstance().trackGoogleLogin(data.getUserID(), data.getUserName());
                    } else if ("facebook".equals(loginType)) {
                        // Facebook
                        AnalyticsManager.getInstance().trackFacebookLogin(data.getUserID(), data.getUserName());
                    }
                }
            }

            @Override
            public void onDataNotAvailable(int errcode, String msg) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    // Failure shows the server message (if non-empty), then leaves for the Cateopt
                    // screen; the step order matters because the toast is raised before the
                    // fragment navigates away.
                    view.showMessage(msg);
                    view.navigateCateopt();
                }
            }
        });
    }

}
