/*
 * Loads the gift bag list for the current user and filters it for the list screen. refresh fetches
 * the user without forcing or showing the indicator. Only when that succeeds is the user stored
 * and loadGiftbags called, with a forced cache invalidation and no indicator. The list request
 * uses the stored user's id and the SDK's server id, and a successful result is filtered by
 * filterType into a new list handed to the view. Every callback returns early when the view is no
 * longer active.
 */
package com.lanrenia.sdk.giftbag;

import android.support.annotation.NonNull;

import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.GiftbagRepository;
import com.lanrenia.sdk.contract.GiftbagSource;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.GiftbagInfo;
import com.lanrenia.sdk.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftbagListPresenter implements GiftbagContract.Presenter {

    /**
     * Set by the fragment in onCreate before refresh: 1 keeps all gifts, 2 keeps claimed ones, and
     * any other value keeps all.
     */
    public int filterType;

    private final UserRepository userRepository;

    private final GiftbagRepository giftbagRepository;

    private final GiftbagContract.GiftbagListView view;

    /**
     * Written only by a successful user load; loadGiftbags reads its id, so it needs such a load
     * first.
     */
    private UserInfo userInfo;

    public GiftbagListPresenter(@NonNull UserRepository userRepository,
                                @NonNull GiftbagRepository giftbagRepository,
                                @NonNull GiftbagContract.GiftbagListView view) {
        this.userRepository = userRepository;
        this.giftbagRepository = giftbagRepository;
        this.view = view;

        // The view stores this presenter through setPresenter, which is how the fragment gets hold
        // of it.
        this.view.setPresenter(this);
    }

    public void refresh() {
        loadUserInfo(false, false);
    }

    /**
     * 加载用户信息
     *
     * @param forceUpdate  是否强制刷新数据
     * @param showLoadingUI 是否显示加载界面
     */
    public void loadUserInfo(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }

        if (forceUpdate) {
            userRepository.invalidateCache();
        }
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingVisible(false);
                }
                userInfo  = data;
                // Chaining from this callback ensures userInfo is set when loadGiftbags reads it;
                // the list is fetched past the cache but without an indicator.
                loadGiftbags(true, false);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    // A failed user load only clears the indicator: no message is shown and the
                    // list is never requested.
                    view.setLoadingVisible(false);
                }
            }
        });
    }

    /**
     * 加载礼包数据
     *
     * @param forceUpdate  是否强制刷新数据
     * @param showLoadingUI 是否显示加载界面
     */
    public void loadGiftbags(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }

        if (forceUpdate) {
            giftbagRepository.invalidateCache();
        }
        giftbagRepository.getGiftbagList(userInfo.getUserID(), AcehandSDK.getInstance().getServerID(),
                new GiftbagSource.GiftbagListCallback() {
                    @Override
                    public void onSuccess(String message, List<GiftbagInfo> datas) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.setLoadingVisible(false);
                        }
                        // A fresh list for each result, because the fragment's adapter may keep
                        // the first one it receives as its own backing list.
                        List<GiftbagInfo> datasToShow = new ArrayList<GiftbagInfo>();
                        for (GiftbagInfo data : datas) {
                            // Example: with filterType 2 and three gifts of which one isOpened,
                            // one gift is shown; with 1 or 0 all three are.
                            switch (filterType) {
                                case 1:
                                    //所有
                                    datasToShow.add(data);
                                    break;
                                case 2:
                                    //已领取
                                    if (data.isOpened()) {
                                        datasToShow.add(data);
                                    }
                                    break;
                                default:
                                    datasToShow.add(data);
                                    break;
                            }
                        }
                        view.showGiftbags(datasToShow);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.setLoadingVisible(false);
                        }
                        view.showMessage(message);
                    }
                });
    }

}
