package com.lanrenia.sdk.login;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * Quick login of the saved user: FastInFragment and FastInPresenter.
 */
public interface FastInContract {

    interface View extends BaseView<BasePresenter> {

        /**
         * This should be false once the fragment is no longer added, as HelpFragment's isActive
         * is.
         */
        boolean isActive();

        void setLoading(boolean active);

        void showMessage(String message);

        /** The saved user's name, shown while the quick login waits. */
        void showAccount(String username);

        void showScreenshotDialog();

        void navigateAfterIn();

        void navigateCateopt();
    }

    interface Presenter extends BasePresenter {
    }
}
