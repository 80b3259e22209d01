/*
 * Pairs the gift bag list's view with its presenter; the presenter adds nothing to BasePresenter,
 * while the view offers an activity check, a loading toggle, messages and the list to show.
 */
package com.lanrenia.sdk.giftbag;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;
import com.lanrenia.sdk.data.model.GiftbagInfo;

import java.util.List;

/**
 * The gift bag list: GiftbagListFragment and GiftbagListPresenter.
 */
public interface GiftbagContract {

    interface GiftbagListView extends BaseView<BasePresenter> {

        boolean isActive();

        void setLoadingVisible(boolean active);

        void showMessage(String message);

        void showGiftbags(List<GiftbagInfo> datas);
    }

    interface Presenter extends BasePresenter {
    }
}
