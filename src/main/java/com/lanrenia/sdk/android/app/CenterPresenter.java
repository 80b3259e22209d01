/*
 * Chooses the first account-center screen for a NavigationView. A named tag maps directly to an
 * open* call, while the login destination first loads the stored user, falls back to the status
 * info when that fails, and decides from those. Every repository callback first checks that the
 * view is still added and returns quietly otherwise. The constructor binds the presenter to the
 * view, so creating it is enough to connect the two.
 */
package com.lanrenia.sdk.android.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.StatusObserver;
import com.lanrenia.sdk.contract.StatusRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.PrefsUtil;

/**
 * CenterPresenter作为一个Controller，首先保存进来的View和Repository引用，在调用具体的view/model操作
 * 将业务逻辑进行了抽象和隔离
 */
public class CenterPresenter implements CenterContract.NavigationPresenter{

    /**
     * 接口View引用.
     */
    private final CenterContract.NavigationView view;

    private final UserRepository userRepository;

    private final StatusRepository statusRepository;

    public CenterPresenter(@NonNull UserRepository userRepository, @NonNull StatusRepository statusRepository, @NonNull CenterContract.NavigationView view) {
        this.userRepository = userRepository;
        this.statusRepository = statusRepository;
        this.view = view;

        // The view stores this presenter through setPresenter; CenterFragment.onCreate relies on
        // this when it creates a presenter without keeping the reference.
        this.view.setPresenter(this);
    }

    public void handleActivityResult(int requestCode, int resultCode) {

    }

    public void onViewReady() {

    }

    public void navigateTo(Context ct, String destination) {
        // destination 枚举
        if ("DESTINATION_LOGIN".equals(destination)) {
            // Only this route uses the Context, to read the account-switch preference.
            loadUserInfo(false, false, ct);
        } else if ("FastInFragment".equals(destination)) {
            view.openFastIn();
        } else if ("CateoptFragment".equals(destination)) {
            view.openCateopt();
        } else if ("LoginFragment".equals(destination)) {
            view.openLogin();
        } else if ("PersonalFragment".equals(destination)) {
            view.openPersonal();
        } else if ("ActiveFragment".equals(destination)) {
            view.openActive();
        } else if ("BindEmailFragment".equals(destination)) {
            view.openBindEmail();
        } else if ("ChangePwdFragment".equals(destination)) {
            view.openChangePwd();
        } else if ("GiftbagFragment".equals(destination)) {
            view.openGiftbag();
        } else if ("HelpFragment".equals(destination)) {
            view.openHelp();
        } else if ("ExitFragment".equals(destination)) {
            view.openExit();
        } else {
            LogUtil.warn("unknown destination url");
        }
    }

    public void loadUserInfo(boolean forceUpdate, final boolean showLoadingUI, final Context ct) {
        if (showLoadingUI) {
            view.showProgress(true);
        }

        if (forceUpdate) {
            userRepository.markDirty();
        }

        // Prefs
        final int toSwitchAcn = PrefsUtil.getInt(ct, "yxkj_restartAppToSwitchAccount", -1);

        // The preference is read once before the request and captured for the callback; -1 means
        // it is not set.
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // The view may not be able to handle UI updates anymore
                if (!view.isFragmentAdded()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                LogUtil.debug(message);

                LogUtil.debug("uname:" +data.getUserName());
                LogUtil.debug("token:" +(TextUtils.isEmpty(data.getAccessToken()) ? "" : "***"));
                LogUtil.debug("toSwitchAcn:" +toSwitchAcn);
                LogUtil.debug("isLoginSuccess:" +AcehandSDK.isLoginSuccess);

                // FastIn is chosen only when a user name is stored, no switch value is set and no
                // login has succeeded yet. Otherwise the switch value decides: for example, 2
                // opens Login, while -1 after a successful login falls through to Cateopt.
                if (!TextUtils.isEmpty(data.getUserName()) && toSwitchAcn == -1 && !AcehandSDK.isLoginSuccess) {
                    view.openFastIn();
                } else {
                    navigateByStatus(toSwitchAcn);
                }

            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                // The view may not be able to handle UI updates anymore
                if (!view.isFragmentAdded()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                // Without user data the status repository decides, with no spinner and no forced
                // refresh.
                loadStatus(false, false);

            }
        });
    }

    /**
     * Load status info data from the repositories.
     *
     * @param forceUpdate   force update or not
     * @param showLoadingUI if show loading ui
     */
    private void loadStatus(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.showProgress(true);
        }

        if (forceUpdate) {
            statusRepository.markDirty();
        }

        statusRepository.getStatus(new StatusObserver.StatusCallback() {
            @Override
            public void onDataLoaded(String message, StatusInfo data) {
                if (!view.isFragmentAdded()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                // The status's default value picks the screen as navigateByStatus maps it.
                navigateByStatus(data.getDefaultStatus());
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (!view.isFragmentAdded()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                view.showToast(message);

                // After the failure toast, -1 sends the user to Cateopt.
                navigateByStatus(-1);
            }
        });

    }

    /**
     * Navigate by status info.
     *
     * @param defaultStatus the status value
     */
    private void navigateByStatus(int defaultStatus) {
        // 0 opens FastIn and 2 opens Login, while 1 and every other value, -1 included, open
        // Cateopt.
        if (defaultStatus == 0) {
            view.openFastIn();
        } else if (defaultStatus == 1) {
            view.openCateopt();
        } else if (defaultStatus == 2) {
            view.openLogin();
        } else {
            view.openCateopt();
        }
    }

}
