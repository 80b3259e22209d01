/*
 * Pairs the sign-up view with its presenter; the view toggles loading, starts a countdown, and
 * receives either a failure message or a success call.
 */
package com.lanrenia.sdk.login;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * Sign-up: RegisterFragment and RegisterPresenter.
 */
public interface RegisterContract {

    interface View extends BaseView<BasePresenter> {

        boolean isActive();

        void setLoading(boolean active);

        void onRegisterFailed(String message);

        void onRegisterSucceeded();

        void startCountDown();
    }

    interface Presenter extends BasePresenter {
    }
}
