/*
 * Unlike most contracts here, the view is typed with InitPresenter rather than BasePresenter, and
 * the presenter declares start. The view switches between all-scene and upgrade-scene layouts and
 * dialogs, and reports init and upgrade-check results as a code plus a data string.
 */
package com.lanrenia.sdk.android.app.init;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * The init and update-check screen: InitFragment and InitPresenter.
 */
public interface InitContract {

    interface View2 extends BaseView<InitPresenter> {

        boolean isActive();

        void setLoadingIndicator(boolean active);

        void showLoadingError(String errMsg);

        void showSceneAllView();

        void showSceneUpgradeView();

        void showUpgradeDialog();

        void showNewestDialog();

        void initResultNotifier(int resultCode, String data);

        void checkUpgradeResultNotifier(int resultCode, String data);
    }

    interface Presenter extends BasePresenter {
        void start();
    }
}
