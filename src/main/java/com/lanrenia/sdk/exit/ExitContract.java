/*
 * Pairs a view that reports isActive and toggles a loading indicator with a presenter that adds
 * nothing to BasePresenter; the view's setPresenter takes any BasePresenter.
 */
package com.lanrenia.sdk.exit;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * The exit screen: ExitFragment and ExitPresenter.
 */
public interface ExitContract {

    interface ExitContractView extends BaseView<BasePresenter> {

        boolean isActive();

        void setLoadingIndicator(boolean active);
    }

    interface ExitContractPresenter extends BasePresenter {
    }
}
