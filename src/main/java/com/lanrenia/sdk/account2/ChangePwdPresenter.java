package com.lanrenia.sdk.account2;

import android.support.annotation.NonNull;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;

/**
 * Presenter for the password change. It holds the current user, which changePassword reads.
 */
public class ChangePwdPresenter implements ChangePwdContract.Presenter {

    private final UserRepository userRepository;
    private final ChangePwdContract.ChangePwdView view;

    private UserInfo userInfo;

    public ChangePwdPresenter(
            @NonNull UserRepository userRepository,
            @NonNull ChangePwdContract.ChangePwdView view) {
        this.userRepository = userRepository;
        this.view = view;
        view.setPresenter(this);
    }

    public void start() {
        loadUser(false, false);
    }

    public void loadUser(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }
        if (forceUpdate) {
            userRepository.invalidateCache();
        }
        userRepository.getUser(new AccountService.UserCallback() {

            @Override
            public void onDataLoaded(String msg, UserInfo user) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoadingVisible(false);
                    }
                    // userInfo is set only while the view is still added. A load that ends after
                    // detach, or fails, leaves it null, and changePassword then refuses to run.
                    userInfo = user;
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoadingVisible(false);
                    }
                    view.showError(msg);
                }
            }

        });
    }

    /**
     * forceUpdate clears the user cache before the change, so the next getUser fetches fresh data.
     * oldPrinfo is the original password and newPrinfo the new one, both already encrypted by the
     * fragment.
     */
    public void changePassword(final boolean forceUpdate, final boolean showLoadingUI, String oldPrinfo, String newPrinfo) {
        if (userInfo == null) {
            // No user loaded (the load failed, has not finished or ended while detached).
            view.showError(ContextHolder.getContext().getString(R.string.acehand_not_login));
            return;
        }
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }
        if (forceUpdate) {
            userRepository.invalidateCache();
        }
        userRepository.updatePrinfo(userInfo.getUserName(), oldPrinfo, newPrinfo,
                new AccountSource.AccountCallback() {

                    @Override
                    public void onDataLoaded(String msg, EmptyInfo model) {
                        if (view.isViewActive()) {
                            if (showLoadingUI) {
                                view.setLoadingVisible(false);
                            }
                            view.onChangeSuccess();
                        }
                    }

                    @Override
                    public void onDataNotAvailable(int code, String msg) {
                        if (view.isViewActive()) {
                            if (showLoadingUI) {
                                view.setLoadingVisible(false);
                            }
                            view.showError(msg);
                        }
                    }

                });
    }

}
