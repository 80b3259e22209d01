/*
 * Drives the account activation screen: it loads the current user, asks the email repository to
 * send verification codes, and binds a username or email account to the loaded user. Each request
 * can show a progress indicator. Each callback first checks that the view is still attached and
 * returns without touching the view otherwise. The constructor registers itself with the view, so
 * it must run before the view's onCreate writes sceneTag.
 */
package com.lanrenia.sdk.account2;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.contract.EmptyRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;

public class ActivePresenter implements ActivateContract.ActivatePresenter {
    /**
     * Null until a load succeeds. activateAccount passes its user name as the account to bind to.
     */
    public UserInfo userInfo;
    private final UserRepository userRepository;
    private final EmptyRepository emptyRepository;
    private final ActivateContract.ActivateView view;
    /**
     * Written by the fragment from its arguments; it decides what happens after a successful bind.
     */
    public String sceneTag;

    public ActivePresenter(@NonNull UserRepository userRepository,
                           @NonNull EmptyRepository emptyRepository,
                           @NonNull ActivateContract.ActivateView view) {
        this.userRepository = userRepository;
        this.emptyRepository = emptyRepository;
        // Only the view is null-checked at runtime; the repositories rely on the annotations
        // alone.
        this.view = Preconditions.checkNotNull(view, "ActiveContract.View cannot be null!");
        // Hands this presenter to the view so that each side references the other.
        this.view.setPresenter(this);
    }

    public void refreshUserInfo() {
        // Skips both markDirty and the progress dialog.
        loadUserInfo(false, false);
    }

    public void loadUserInfo(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.showProgress(true);
        }
        // On forceUpdate the repository is marked dirty before the request is made.
        if (forceUpdate) {
            userRepository.markDirty();
        }

        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String caller, UserInfo data) {
                if (!view.isViewAttached()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                // Set only on success. activateAccount refuses to run while it is still null.
                userInfo = data;

                // Only tourist users get their name shown. For other users userInfo is still
                // stored, which is enough for activateAccount.
                if (userInfo.isTourist()) {
                    view.showAccount(userInfo.getUserName());
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                if (!view.isViewAttached()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                view.showError(errorMsg);
            }
        });
    }

    public void requestVerifyCode(final boolean showLoadingUI, String email, String type) {

        if (showLoadingUI) {
            view.showProgress(true);
        }
        // The first argument is an empty string. The type comes from the caller, and this screen
        // passes "active".
        emptyRepository.sendEmail("", email, type,
                new AccountSource.AccountCallback() {

            @Override
            public void onDataLoaded(String caller, EmptyInfo data) {
                if (!view.isViewAttached()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                // The countdown starts only after the send reports success.
                view.startCountdown();
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                if (!view.isViewAttached()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                view.showError(errorMsg);
            }
        });
    }

    public void activateAccount(final boolean showLoadingUI, String name, String pwd, String type, String code) {
        if (userInfo == null) {
            // No user loaded (the load failed or has not finished): nothing to bind.
            view.showError(ContextHolder.getContext().getString(R.string.acehand_not_login));
            return;
        }
        if (showLoadingUI) {
            view.showProgress(true);
        }
        // Binds the new name, the encrypted password, the type and the code to the loaded user's
        // name.
        userRepository.bindAccount(name, pwd, userInfo.getUserName(), type, code,
                new AccountService.UserCallback() {

                    @Override
                    public void onDataLoaded(String caller, UserInfo data) {
                        if (!view.isViewAttached()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.showProgress(false);
                        }
                        // SCENE_NORMAL pops the fragment and SCENE_GUIDE closes the activity. Any
                        // other scene, such as SCENE_PAYMENT, leaves the screen open with only the
                        // progress dialog hidden.
                        if ("SCENE_NORMAL".equals(sceneTag)) {
                            view.goBack();
                        } else if ("SCENE_GUIDE".equals(sceneTag)) {
                            view.finishView();
                        }
                    }

                    @Override
                    public void onDataNotAvailable(int errorCode, String errorMsg) {
                        if (!view.isViewAttached()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.showProgress(false);
                        }
                        view.showError(errorMsg);
                    }
                });
    }
}
