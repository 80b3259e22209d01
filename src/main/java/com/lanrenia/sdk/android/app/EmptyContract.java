/*
 * View extends RouterView without adding members, so anything typed as View can be passed wherever
 * a RouterView is expected. Both share the router that opens init (by scene), browser or payment
 * screens and closes the activity.
 */
package com.lanrenia.sdk.android.app;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * The full-screen router: EmptyFragment (RouterView) or FullScreenActivity (View) with
 * EmptyPresenter.
 */
public interface EmptyContract {

    interface RouterView extends BaseView<BasePresenter> {

        boolean isFragmentAdded();

        void showProgress(boolean active);

        void openInit(String scene);

        void openBrowser();

        void openPay();

        void closeActivity();
    }

    interface View extends RouterView {
    }

    interface RouterPresenter extends BasePresenter {
    }
}
