/*
 * Pairs the account centre's navigation view with a presenter that adds nothing to BasePresenter.
 * Besides progress and toasts, the view has one open method per destination screen, and
 * isFragmentAdded reports whether the fragment is added to its host.
 */
package com.lanrenia.sdk.android.app;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * The account centre container: CenterFragment and CenterPresenter.
 */
public interface CenterContract {

    interface NavigationView extends BaseView<BasePresenter> {

        boolean isFragmentAdded();

        void showProgress(boolean active);

        void showToast(String message);

        void openCateopt();

        void openFastIn();

        void openLogin();

        void openPersonal();

        void openExit();

        void openActive();

        void openBindEmail();

        void openChangePwd();

        void openGiftbag();

        void openHelp();
    }

    interface NavigationPresenter extends BasePresenter {
    }
}
