package com.lanrenia.sdk.login;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * Forgotten password: ForgotPwdFragment and ResetPwdPresenter.
 */
public interface ResetContract {

    interface View2 extends BaseView<BasePresenter> {

        boolean isActive();

        void setLoading(boolean active);

        void showMessage(String message);

        /**
         * This is the first step. After it, startCountdown and then showResetStep follow in that
         * order.
         */
        void showAccountStep();

        /** The code was sent: the resend countdown starts. */
        void startCountdown();

        /** The code step is done: the new-password step shows. */
        void showResetStep();

        void onResetSuccess();
    }

    interface Presenter extends BasePresenter {
    }
}
