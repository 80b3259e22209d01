/*
 * The menu view is typed with NavigationPresenterImpl rather than this file's NavigationPresenter.
 * It receives the whole menu as one list of NavigationInfo, or an error message, with a loading
 * indicator around the fetch.
 */
package com.lanrenia.sdk.android.widget;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.NavigationInfo;

import java.util.List;

/**
 * The float ball's menu: FloatView and NavigationPresenterImpl.
 */
public interface NavigationContract {

    interface NavigationView extends BaseView<NavigationPresenterImpl> {

        boolean isActive();

        void setLoadingIndicator(boolean active);

        void showError(String message);

        void showNavigations(List<NavigationInfo> datas);
    }

    interface NavigationPresenter extends BasePresenter {
    }
}
