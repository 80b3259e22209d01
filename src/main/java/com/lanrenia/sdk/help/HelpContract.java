/*
 * Pairs the customer-service view with its presenter: the view reports whether it is still active,
 * toggles loading, shows messages and renders one HelpInfo.
 */
package com.lanrenia.sdk.help;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.HelpInfo;

/**
 * Customer service: HelpFragment and HelpPresenter.
 */
public interface HelpContract {

    interface View extends BaseView<BasePresenter> {

        boolean isActive();

        void setLoadingVisible(boolean active);

        void showMessage(String message);

        void showHelp(HelpInfo help);
    }

    interface Presenter extends BasePresenter {
    }
}
