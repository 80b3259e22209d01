/*
 * Declares the login screen's view interface, through which the presenter toggles the loading
 * indicator, shows messages, navigates after login and fills the saved-account drop-down.
 */
package com.lanrenia.sdk.login;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.UserInfo;

import java.util.List;

/**
 * 登录UI控制契约类
 */
public interface LoginContract {

    interface View2 extends BaseView<LoginPresenter> {
        boolean isActive();

        void setLoading(boolean active);

        void showMessage(String message);

        void navigateAfterLogin();

        /**
         * Takes an Android View visibility constant such as View.VISIBLE or View.GONE.
         */
        void setDropVisibility(int visibility);

        void showAccounts(List<UserInfo> datas);
    }

    interface Presenter extends BasePresenter {

    }
}
