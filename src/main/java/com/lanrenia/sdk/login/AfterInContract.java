/*
 * Declares the contract between the account-type screen and its presenter. The view side offers
 * the methods a presenter calls to report loading, show messages, toggle login buttons and hints,
 * set marquee text and run the screenshot step, and the presenter side is an empty type extending
 * BasePresenter.
 */
package com.lanrenia.sdk.login;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

public interface AfterInContract {

    interface AfterInView extends BaseView<BasePresenter> {

        // Whether or not the current view is active.
        boolean isViewActive();

        void setLoading(boolean active);

        void showMessage(String message);

        void setLoginButtonsVisibility(int touristAble, int unameAble, int oauthAble);

        void hideAllHints();

        void hideAllHintsOrderB();

        void hideAllHintsOrderC();

        void setMarqueeText(String notification);

        void showScreenshotDialog();

        void goToNextPage();

    }

    interface AfterInPresenter extends BasePresenter {

    }

}
