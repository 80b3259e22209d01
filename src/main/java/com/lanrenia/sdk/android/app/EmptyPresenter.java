/*
 * Routes an EmptyFragment to its destination and loads the current user alongside.
 * navigateToDestination starts the user request, then maps the destination tag to an open* call on
 * the view without depending on that request's result. A canceled result for request 1002 closes
 * the view's activity.
 */
package com.lanrenia.sdk.android.app;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * EmptyPresenter作为一个Controller，首先保存进来的View和Repository引用，在调用具体的view/model操作
 * 将业务逻辑进行了抽象和隔离
 */
public class EmptyPresenter implements EmptyContract.RouterPresenter {

    /**
     * Filled only by a successful user load while the view is still added; stays null otherwise.
     */
    public UserInfo userInfo;
    /**
     * Set by EmptyFragment.onViewCreated before navigateToDestination; the empty default reaches
     * the unknown-destination warning.
     */
    public String destination = "";
    /**
     * 接口View引用.
     */
    private final EmptyContract.RouterView view;
    private final ApiRepository apiRepository;

    private final UserRepository userRepository;

    public EmptyPresenter(@NonNull UserRepository userRepository, @NonNull ApiRepository apiRepository, @NonNull EmptyContract.RouterView view) {

        this.userRepository = userRepository;
        this.apiRepository = apiRepository;
        this.view = view;

        // Binding here lets a caller create the presenter without keeping a reference to it.
        this.view.setPresenter(this);
    }

    public void navigateToDestination() {
        // The chosen screen opens whatever the outcome of this user load.
        loadUserInfo(false, false);
        if ("BrowserFragment".equals(destination)) {
            view.openBrowser();
        } else if ("InitFragment".equals(destination)) {
            view.openInit("SCENE_NORMAL");
        } else if ("DESTINATION_UPGRADE".equals(destination)) {
            view.openInit("SCENE_CHECKUP");
        } else if ("PayFragment".equals(destination)) {
            view.openPay();
        } else {
            LogUtil.warn("unknown destination url");
        }
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        // Only request 1002 is handled: RESULT_CANCELED closes the activity, while RESULT_OK and
        // any other code are ignored.
        if (requestCode == 1002) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    view.closeActivity();
                }
            }
        }
    }

    public void loadUserInfo(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.showProgress(true);
        }
        if (forceUpdate) {
            userRepository.markDirty();
        }
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // The view may not be able to handle UI updates anymore
                if (!view.isFragmentAdded()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
                // The user is only stored here; nothing on the view changes.
                userInfo = data;
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                // The view may not be able to handle UI updates anymore
                if (!view.isFragmentAdded()) {
                    return;
                }
                if (showLoadingUI) {
                    view.showProgress(false);
                }
            }
        });
    }
}
