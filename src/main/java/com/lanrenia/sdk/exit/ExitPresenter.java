/*
 * Loads the current user for the exit screen and keeps it in the public userInfo field, which the
 * fragment reads when exit is pressed. The constructor binds itself to the view, and start runs a
 * load that neither forces a refresh nor shows a spinner.
 */
package com.lanrenia.sdk.exit;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.UserInfo;

/**
 * 创建退出界面控制器
 */

public class ExitPresenter implements ExitContract.ExitContractPresenter {

    private final ExitContract.ExitContractView view;
    private final UserRepository userRepository;

    /**
     * 用户信息{@link UserInfo}
     */
    public UserInfo userInfo;

    /**
     * 退出界面构造函数
     *
     * @param userRepository {@link UserRepository}
     * @param view           {@link ExitContract.ExitContractView}
     */
    public ExitPresenter(@NonNull UserRepository userRepository, @NonNull ExitContract.ExitContractView view) {
        this.userRepository = Preconditions.checkNotNull(userRepository, "UserRepository cannot be null");
        this.view = Preconditions.checkNotNull(view, "ExitContract.View cannot be null!");
        // Because of this binding, a view gets its presenter just by constructing one with itself.
        this.view.setPresenter(this);
    }

    public void start() {
        // Neither forces a refresh nor shows the loading indicator.
        this.loadUserInfo(false, false);
    }

    public void loadUserInfo(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            this.view.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            // When a refresh is forced, the repository is marked dirty before the fetch.
            this.userRepository.markDirty();
        }
        this.userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo info) {
                // If the view is detached, the result is dropped: userInfo stays unchanged and the
                // spinner is not hidden.
                if (!ExitPresenter.this.view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    ExitPresenter.this.view.setLoadingIndicator(false);
                }
                // Stays null until this callback succeeds; a failed load leaves it unchanged.
                userInfo = info;
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (!ExitPresenter.this.view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    ExitPresenter.this.view.setLoadingIndicator(false);
                }
            }
        });
    }
}
