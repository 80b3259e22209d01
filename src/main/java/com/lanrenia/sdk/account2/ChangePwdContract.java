/*
 * Pairs the password change view with a presenter that adds nothing to BasePresenter. The view
 * only reports whether it is active and shows loading, errors or success.
 */
package com.lanrenia.sdk.account2;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * Changing the password: ChangePwdFragment and ChangePwdPresenter.
 */
public interface ChangePwdContract {

    interface ChangePwdView extends BaseView<BasePresenter> {

        boolean isViewActive();

        void setLoadingVisible(boolean active);

        void showError(String msg);

        void onChangeSuccess();
    }

    interface Presenter extends BasePresenter {
    }
}
