/*
 * The detail view shows one GiftbagInfo, a message and a loading state, and reports isActive. Its
 * setPresenter takes any BasePresenter, and Presenter adds no methods.
 */
package com.lanrenia.sdk.giftbag;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.GiftbagInfo;

/**
 * A gift bag's detail: GiftDetailFragment and GiftDetailPresenter.
 */
public interface GiftDetailContract {

    interface GiftDetailView extends BaseView<BasePresenter> {

        boolean isActive();

        void setLoadingVisible(boolean active);

        void showMessage(String message);

        void showGiftbag(GiftbagInfo model);
    }

    interface Presenter extends BasePresenter {
    }
}
