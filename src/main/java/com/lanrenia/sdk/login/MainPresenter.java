/*
 * Starts three independent loads for the login-method screen through loadData. The status result
 * decides which login buttons show and which hint order applies. The user list supplies
 * currentUser, the first tourist account in the list. login calls loginWithOpenId: a tourist
 * result from empty credentials opens the screenshot dialog, any other success goes to the next
 * page, and each success is tracked by loginType. The constructor registers the presenter with the
 * view, so creating it binds the two.
 */
package com.lanrenia.sdk.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AdRepository;
import com.lanrenia.sdk.contract.AdSource;
import com.lanrenia.sdk.contract.StatusObserver;
import com.lanrenia.sdk.contract.StatusRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.AdInfo;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.data.model.UserInfo;

import java.util.List;

/**
 * Presenter for the login-method screen. It loads the user list, login-button status and marquee ad,
 * and performs logins. Every callback first checks isViewActive, so a response that arrives after
 * the view is gone is dropped.
 */
public class MainPresenter implements AfterInContract.AfterInPresenter {

    private final AfterInContract.AfterInView view;
    private final UserRepository userRepository;
    private final StatusRepository statusRepository;
    private final AdRepository adRepository;

    /**
     * Null until the user list contains a tourist or a login succeeds; after that, each later
     * tourist match or login result replaces it.
     */
    public UserInfo currentUser;

    public MainPresenter(@NonNull UserRepository userRepository, @NonNull StatusRepository statusSource,
                         @NonNull AdRepository adRepository, @NonNull AfterInContract.AfterInView view) {
        this.userRepository = userRepository;
        this.statusRepository = statusSource;
        this.adRepository = adRepository;
        this.view = view;

        // A null view throws NullPointerException here. Null repositories are stored without a
        // check and fail only when a load uses them.
        view.setPresenter(this);
    }

    /**
     * Starts three independent loads. Only the ad load shows the loading UI, and the completion
     * order is not fixed. The ad load also forces a refresh: only then does AdRepository ask the
     * server.
     */
    public void loadData() {
        loadUser(false, false);
        loadStatus(false, false);
        loadAd(true, true);
    }

    // 根据推荐的登录方式更新界面
    private void updateHintsByRecommend(int defaultLogin) {
        // Maps the recommended login: 0 hides all hints, 1 and 4 use order B, 2 uses order C. Any
        // other value, such as 3, leaves the hints as they are.
        switch (defaultLogin) {
            case 0: {
                view.hideAllHints();
                break;
            }
            case 1:
            case 4: {
                view.hideAllHintsOrderB();
                break;
            }
            case 2: {
                view.hideAllHintsOrderC();
                break;
            }
        }
    }

    public void loadUser(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoading(true);
        }

        if (forceUpdate) {
            userRepository.markDirty();
        }
        // A loaded list only sets currentUser; nothing on the view changes on success apart from
        // the spinner.
        userRepository.getUserList(new AccountService.UserListCallback() {
            @Override
            public void onDataLoaded(String message, List<UserInfo> datas) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    // The first tourist in list order wins. A list with no tourist, or an empty
                    // one, leaves currentUser unchanged.
                    if (datas.size() > 0) {
                        for (UserInfo data : datas) {
                            if (data.isTourist()) {
                                currentUser = data;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onDataNotAvailable(int errcode, String msg) {
                // A failed list load shows the message but leaves currentUser as it was.
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    view.showMessage(msg);
                }
            }
        });
    }

    public void loadStatus(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoading(true);
        }

        if (forceUpdate) {
            statusRepository.markDirty();
        }
        statusRepository.getStatus(new StatusObserver.StatusCallback() {
            @Override
            public void onDataLoaded(String message, StatusInfo data) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    // Passes the trial, username and OAuth statuses in that order, so the view
                    // must read its three parameters in the same order.
                    view.setLoginButtonsVisibility(data.getTrialStatus(), data.getUnameStatus(), data.getOauthStatus());

                    updateHintsByRecommend(data.getDefaultStatus());
                }
            }

            @Override
            public void onDataNotAvailable(int errcode, String msg) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    view.showMessage(msg);
                }
            }
        });
    }

    public void login(boolean forceUpdate, final boolean showLoadingUI, final String username, final String prinfo,
                      final String loginType, String openid, String accessToken) {
        if (showLoadingUI) {
            view.setLoading(true);
        }

        if (forceUpdate) {
            userRepository.markDirty();
        }
        // The access token is forwarded as given, unlike the quick-login presenter, which always
        // sends "".
        userRepository.loginWithOpenId(username, prinfo, loginType, openid, accessToken, new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    // Assigned before the view calls because the screenshot dialog reads this
                    // user. The branch uses the same rule as FastInPresenter.login, but navigates
                    // with goToNextPage. Analytics follows: "2" visitor, "1" account, "google",
                    // "facebook"; other types are not tracked.
                    currentUser = data;
                    if (data.isTourist() && TextUtils.isEmpty(username) && TextUtils.isEmpty(prinfo)) {
                        view.showScreenshotDialog();
                    } else {
                        view.goToNextPage();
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

            // Failure only shows the message; unlike quick login it does not navigate anywhere.
            @Override
            public void onDataNotAvailable(int errcode, String msg) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    view.showMessage(msg);
                }
            }
        });
    }

    public void loadAd(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoading(true);
        }

        if (forceUpdate) {
            adRepository.markDirty();
        }
        // loadData calls this with forceUpdate true, so the repository is marked dirty before
        // every load started from there.
        adRepository.loadAd(0, 0, new AdSource.AdCallback() {
            @Override
            public void onSuccess(String message, AdInfo data) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    view.setMarqueeText(data.getContent());
                }
            }

            @Override
            public void onFailure(int errcode, String msg) {
                // A failed ad load only removes the spinner; no message is shown and the marquee
                // keeps its previous text.
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                }
            }
        });

    }

}
