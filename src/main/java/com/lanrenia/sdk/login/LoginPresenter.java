/*
 * Presenter for the login screen that turns view requests into UserRepository calls and reports
 * back through LoginContract.View2. Each request can show a loading indicator and can mark the
 * repository dirty first. Every callback checks view.isActive() first, so replies after the view
 * detaches are ignored. The public prinfo field is shared with LoginFragment, which writes the
 * saved or encrypted password into it before calling login.
 */
package com.lanrenia.sdk.login;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.UserInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 登录UI实现类
 */

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Written by the fragment: a saved account's stored value, an encrypted typed password, or ""
     * after a clear button.
     */
    public String prinfo;
    private final LoginContract.View2 view;
    private final UserRepository userRepository;

    public LoginPresenter(@NonNull UserRepository userRepository,
                   @NonNull LoginContract.View2 view) {
        this.userRepository = userRepository;
        this.view = view;

        // Called last, so the view and repository fields are already set if the view uses this
        // presenter straight away.
        view.setPresenter(this);
    }

    /**
     * Type 1 only decides whether the drop-down box is shown, with no loading indicator.
     */
    public void checkAccounts() {
        loadAccountList(false, false, 1);
    }

    public void login(boolean forceUpdate, final boolean showLoadingUI, final String username, final String passwd, final String type) {
        if (showLoadingUI) {
            view.setLoading(true);
        }

        if (forceUpdate) {
            userRepository.markDirty();
        }

        userRepository.loginWithOpenId(username, passwd, type, "", "", new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    view.navigateAfterLogin();
                    if ("1".equals(type)) {
                        if (username.contains("@")) {
                            AnalyticsManager.getInstance().trackMailLogin(data.getUserID(), data.getUserName());
                        } else {
                            AnalyticsManager.getInstance().trackAccountLogin(data.getUserID(), data.getUserName());
                        }
                    }
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    view.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * type picks the reply: 1 sets the drop-down box visibility, 2 shows the list, and any other
     * value only filters the list.
     */
    public void loadAccountList(boolean forceUpdate, boolean showLoadingUI, final int type) {
        if (showLoadingUI) {
            view.setLoading(true);
        }

        if (forceUpdate) {
            userRepository.markDirty();
        }

        userRepository.getUserList(new AccountService.UserListCallback() {
            @Override
            public void onDataLoaded(String message, List<UserInfo> datas) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }

                    // Non-normal users are removed in place, so the repository's list must support
                    // Iterator.remove; for example, three entries with one non-normal leave two,
                    // and type 1 then shows the box.
                    Iterator<UserInfo> it = datas.iterator();
                    while (it.hasNext()) {
                        UserInfo value = it.next();
                        if (!value.isNormalUser()) {
                            it.remove();
                        }
                    }
                    if (type == 1) {
                        view.setDropVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
                    } else if (type == 2) {
                        view.showAccounts(datas);
                    }
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    view.showMessage(errorMsg);
                }
            }
        });
    }
}
