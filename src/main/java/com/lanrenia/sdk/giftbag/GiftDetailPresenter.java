/*
 * Drives the gift detail screen: it fetches the current user, fetches the gift bag detail for the
 * ids the fragment writes into giftbagId and giftbagTypeId, and submits a claim for the same bag.
 * Each request optionally raises the loading indicator and invalidates the repository cache, then
 * passes an anonymous callback. Every callback first returns if the view is no longer active, then
 * hides the indicator when it raised it. The detail and claim requests both read the id of the
 * user kept in userInfo, so a user must have been loaded before either is made.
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

public class GiftDetailPresenter implements GiftDetailContract.Presenter {

    /**
     * Public so the fragment can write it in onCreate; loadGiftDetail and the fragment's click
     * handler read it.
     */
    public String giftbagId;

    public String giftbagTypeId;

    private final UserRepository userRepository;

    private final GiftbagRepository giftbagRepository;

    private final GiftDetailContract.GiftDetailView view;

    /**
     * Null until getUser reports success; a failed user load leaves it unchanged.
     */
    private UserInfo userInfo;

    public GiftDetailPresenter(@NonNull UserRepository userRepository,
                               @NonNull GiftbagRepository giftbagRepository,
                               @NonNull GiftDetailContract.GiftDetailView view) {
        this.userRepository = userRepository;
        this.giftbagRepository = giftbagRepository;
        this.view = view;

        // Registering here binds the presenter to the view as a side effect of construction, which
        // is why the fragment can create a presenter without storing it.
        this.view.setPresenter(this);
    }

    public void loadGiftDetail() {
        // Neither forced nor shown: a cached user is accepted and no indicator is raised for this
        // step.
        loadUserInfo(false, false);
        // This runs as soon as loadUserInfo returns, not from its callback, so it finds userInfo
        // set only if getUser delivered its result before returning or a user was loaded earlier.
        loadGiftbagDetail(true, true, giftbagId, giftbagTypeId);
    }

    /**
     * 加载用户信息。
     *
     * @param forceUpdate  是否强制刷新数据
     * @param showLoadingUI 是否显示加载界面
     */
    public void loadUserInfo(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }

        if (forceUpdate) {
            // Invalidation runs before the fetch so that it applies to this request.
            userRepository.invalidateCache();
        }
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // For a detached view the loaded user is discarded as well, so userInfo keeps its
                // previous value.
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingVisible(false);
                }
                userInfo  = data;
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    // A failed user load only clears the indicator; no message is shown and
                    // userInfo is kept as it was.
                    view.setLoadingVisible(false);
                }
            }
        });
    }

    public void loadGiftbagDetail(final boolean forceUpdate, final boolean showLoadingUI, String id, String typeid) {
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }

        if (forceUpdate) {
            giftbagRepository.invalidateCache();
        }
        // Requires a non-null userInfo; the server id is read from the AcehandSDK singleton at the
        // moment of the request.
        giftbagRepository.getGiftbag(userInfo.getUserID(), AcehandSDK.getInstance().getServerID(), id, typeid,
                new GiftbagSource.GiftbagDetailCallback() {
                    @Override
                    public void onSuccess(String message, GiftbagInfo data) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.setLoadingVisible(false);
                        }
                        view.showGiftbag(data);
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

    public void receiveGiftbag(final boolean forceUpdate, final boolean showLoadingUI, String id, String typeid) {
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }

        if (forceUpdate) {
            giftbagRepository.invalidateCache();
        }
        // Unlike the detail request, the claim sends no server id.
        giftbagRepository.receiveGiftbag(userInfo.getUserID(), id, typeid,
                new GiftbagSource.GiftbagDetailCallback() {
                    @Override
                    public void onSuccess(String message, GiftbagInfo data) {
                        if (!view.isActive()) {
                            return;
                        }
                        // Success only hides the indicator; the returned data and message are
                        // ignored and the detail views are not refreshed.
                        if (showLoadingUI) {
                            view.setLoadingVisible(false);
                        }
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
