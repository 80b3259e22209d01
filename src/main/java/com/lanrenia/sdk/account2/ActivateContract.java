/*
 * Pairs the activation view with a presenter that adds nothing to BasePresenter. Every
 * activation-specific operation is one the view exposes: progress, errors, a countdown, the
 * account shown, going back and finishing.
 */
package com.lanrenia.sdk.account2;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * Activation of a tourist account: ActiveFragment and ActivePresenter.
 */
public interface ActivateContract {

    interface ActivateView extends BaseView<BasePresenter> {

        boolean isViewAttached();

        void showProgress(boolean active);

        void showError(String message);

        void startCountdown();

        void showAccount(String account);

        void goBack();

        void finishView();
    }

    interface ActivatePresenter extends BasePresenter {
    }
}
