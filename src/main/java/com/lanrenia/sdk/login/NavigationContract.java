/*
 * Pairs the login-result view with its presenter; the view reports activity through isViewActive,
 * toggles loading, shows messages and the terms dialog, and receives a result code with its
 * UserInfo.
 */
package com.lanrenia.sdk.login;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.UserInfo;

/**
 * The login result: LoginResultFragment and LoginResultPresenter.
 */
public interface NavigationContract {

    interface NavigationView extends BaseView<BasePresenter> {

        boolean isViewActive();

        void setLoading(boolean active);

        void showMessage(String message);

        void onLoginResult(int code, UserInfo user);

        void showTermsDialog();
    }

    interface NavigationPresenter extends BasePresenter {
    }
}
