/*
 * Pairs the e-mail view with a presenter that adds nothing to BasePresenter. The view has a form
 * for binding a first address and separate steps for a change (the change step, the old address,
 * the new address), plus progress, errors, a countdown and closing.
 */
package com.lanrenia.sdk.account2;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * Binding or changing the e-mail: BindEmailFragment and BindEmailPresenter.
 */
public interface BindEmailContract {

    interface BindEmailView extends BaseView<BasePresenter> {

        boolean isViewAttached();

        void showProgress(boolean active);

        void showError(String message);

        void showBindEmailForm();

        void showChangeEmailStep();

        void showOldEmailStep();

        void showNewEmailStep();

        void showBoundEmail(String email);

        void startCountdown();

        void closeView();
    }

    interface Presenter extends BasePresenter {
    }
}
