/*
 * Turns registration requests from the view into repository calls and reports results back through
 * RegisterContract.View. Each async callback first checks view.isActive and stops if the view is
 * gone, then clears the loading indicator only if the same call turned it on. The constructor
 * registers itself with the view, which is how the fragment gets its presenter.
 */
package com.lanrenia.sdk.login;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.EmptyRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;

public class RegisterPresenter implements RegisterContract.Presenter {

    private final UserRepository userRepository;
    private final EmptyRepository emptyRepository;
    private final RegisterContract.View view;

    /**
     * Written by the fragment from its arguments and read back by it to choose the opening tab;
     * the presenter itself never reads it.
     */
    public String sceneTag;

    public RegisterPresenter(@NonNull UserRepository userRepository, @NonNull EmptyRepository emptyRepository,
                             @NonNull RegisterContract.View view) {
        this.userRepository = userRepository;
        this.emptyRepository = emptyRepository;
        this.view = Preconditions.checkNotNull(view, "RegisterContract.View cannot be null!");
        // Hands this presenter to the view during construction; the fragment stores it through
        // attachPresenter.
        this.view.setPresenter(this);
    }

    public void start() {

    }

    public void requestVerifyCode(final boolean showLoadingUI, String voucher, String type) {
        if (showLoadingUI) view.setLoading(true);
        // The voucher is the email address, no username is sent, and the fragment passes
        // "register" as the type.
        emptyRepository.sendEmail("", voucher, type, new AccountSource.AccountCallback() {

            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                if (!view.isActive()) return;
                if (showLoadingUI) view.setLoading(false);
                // A successful send starts the code countdown on the view.
                view.startCountDown();
            }

            @Override
            public void onDataNotAvailable(int resultCode, String message) {
                if (!view.isActive()) return;
                if (showLoadingUI) view.setLoading(false);
                // Failure reuses onRegisterFailed, which shows the message and resets any running
                // countdown.
                view.onRegisterFailed(message);
            }
        });
    }

    /**
     * Registration goes through userRepository.register. The type "email" sends the verify code,
     * while an empty type and code mean an account sign-up.
     */
    public void registerUser(boolean forceUpdate, final boolean showLoadingUI, String username, String prinfo, final String type, String code) {
        if (showLoadingUI) view.setLoading(true);
        // forceUpdate marks the repository dirty before the request; the fragment always passes
        // true.
        if (forceUpdate) userRepository.markDirty();
        userRepository.register(username, prinfo, type, code, new AccountService.UserCallback() {

            @Override
            public void onDataLoaded(String message, UserInfo data) {
                if (!view.isActive()) return;
                if (showLoadingUI) view.setLoading(false);
                view.onRegisterSucceeded();
                // The type "email" logs a mail registration; any other type, including the empty
                // one from the account tab, logs an account registration.
                if ("email".equals(type)) {
                    AnalyticsManager.getInstance().trackMailRegister(data.getUserID(), data.getUserName());
                } else {
                    AnalyticsManager.getInstance().trackAccountRegister(data.getUserID(), data.getUserName());
                }
            }

            @Override
            public void onDataNotAvailable(int resultCode, String message) {
                if (!view.isActive()) return;
                if (showLoadingUI) view.setLoading(false);
                view.onRegisterFailed(message);
            }
        });
    }

}
