/*
 * Pairs the personal centre view with a presenter that adds nothing to BasePresenter. The view
 * draws four rows (account, password change, e-mail binding, logout), opens the activation or
 * e-mail screens and shows two switch-account dialogs.
 */
package com.lanrenia.sdk.account2;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.UserInfo;

/**
 * The personal centre: PersonalFragment and PersonalPresenter.
 */
public interface PersonalContract {

    interface PersonalView extends BaseView<BasePresenter> {

        boolean isViewActive();

        void setLoadingVisible(boolean active);

        /**
         * Each row method takes the row's visibility and text, then separate visibilities for its
         * image and its button. Only the account row also receives the UserInfo it describes.
         */
        void showAccountItem(int visibility, String text, int visibilityForImg, int visibilityForBtn, UserInfo userInfo);

        void showChangePwdItem(int visibility, String text, int visibilityForImg, int visibilityForBtn);

        void showBindEmailItem(int visibility, String text, int visibilityForImg, int visibilityForBtn);

        void showLogoutItem(int visibility, String text, int visibilityForImg, int visibilityForBtn);

        void openActiveFragment();

        void openBindEmailFragment(String step);

        void showSwitchAccountDialog();

        void showSwitchAccountBackGameDialog();
    }

    interface Presenter extends BasePresenter {
    }
}
