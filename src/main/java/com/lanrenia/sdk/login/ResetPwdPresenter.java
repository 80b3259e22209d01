/*
 * Presenter for a stepped password-reset flow: start shows the account step, and
 * sendVerificationCode asks emptyRepository to send mail and starts the view's countdown on
 * success. onVerified moves to the reset step, and resetPassword submits the account, new prinfo
 * and code through userRepository. Both network calls can show a loading indicator and act in
 * their callbacks only while view.isActive(); failures pass the error message to showMessage.
 */
package com.lanrenia.sdk.login;

import android.support.annotation.NonNull;

import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.contract.EmptyRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;

/**
 * 重置密码UI实现类
 */

public class ResetPwdPresenter implements ResetContract.Presenter {

    /**
     * The title of the screen the user came from, as passed in ARG_SCENETAG; this class never reads
     * it, and callers pass the account to each call instead.
     */
    public String prevTitle;

    /**
     * This class sets only 1, in start, and 3, in onVerified.
     */
    public int step;
    private final ResetContract.View2 view;
    private final UserRepository userRepository;
    private final EmptyRepository emptyRepository;

    public ResetPwdPresenter(@NonNull UserRepository userRepository, @NonNull EmptyRepository emptyRepository,
                             @NonNull ResetContract.View2 view) {
        this.userRepository = userRepository;
        this.emptyRepository = emptyRepository;
        this.view = view;

        // Registers with the view after all fields are set, as LoginPresenter does.
        view.setPresenter(this);
    }

    public void start() {
        step = 1;
        view.showAccountStep();
    }

    public void onActivityResult(int request, int result) {
    }

    public void sendVerificationCode(final boolean showLoadingUI, String account, String actionCode) {
        if (showLoadingUI) {
            view.setLoading(true);
        }
        // An account containing "@" is treated as an e-mail address
        String username = "";
        String email = "";
        if (account.contains("@")) {
            email = account;
        } else {
            username = account;
        }
        emptyRepository.sendEmail(username, email, actionCode, new AccountSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    // The countdown starts only after the send succeeds; a failure shows the
                    // message instead.
                    view.startCountdown();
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
     * No request is made here; the code reaches the server later as the code argument of
     * resetPassword.
     */
    public void onVerified(boolean validateFormat, String account, String actionCode, String code) {
        step = 3;
        view.showResetStep();
    }

    public void resetPassword(final boolean showLoadingUI, String account, String prinfo, String code) {
        if (showLoadingUI) {
            view.setLoading(true);
        }
        // The loading indicator is cleared before either outcome is shown: onResetSuccess on
        // success, the error message on failure.
        userRepository.resetPassword(account, prinfo, code, new AccountSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                if (view.isActive()) {
                    if (showLoadingUI) {
                        view.setLoading(false);
                    }
                    view.onResetSuccess();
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
