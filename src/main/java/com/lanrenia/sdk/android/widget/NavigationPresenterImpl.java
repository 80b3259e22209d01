/*
 * Feeds the floating ball's navigation menu. start loads the user, and a successful load forces a
 * navigation reload for this server, user ID and user name; the resulting list goes to
 * view.showNavigations. Every callback first checks view.isActive and drops its result when the
 * view is not shown. A failed user load only clears the loading indicator, while a failed
 * navigation load passes its message to view.showError.
 */
package com.lanrenia.sdk.android.widget;

import android.support.annotation.NonNull;

import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.NavigationRepository;
import com.lanrenia.sdk.contract.NavigationSource;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.data.model.UserInfo;

import java.util.List;

public class NavigationPresenterImpl implements NavigationContract.NavigationPresenter {

    private final UserRepository userRepository;
    private final NavigationRepository navigationRepository;
    private final NavigationContract.NavigationView view;

    /**
     * Set by a successful user load and read by loadNavigations, which therefore runs after one.
     */
    private UserInfo userInfo;

    public NavigationPresenterImpl(@NonNull UserRepository userRepository,
                                @NonNull NavigationRepository navigationRepository,
                                @NonNull NavigationContract.NavigationView view) {
        this.userRepository = userRepository;
        this.navigationRepository = navigationRepository;
        this.view = view;
        // Registers with the view, so the view gets its presenter without a separate call.
        this.view.setPresenter(this);
    }

    /**
     * Does not mark the user repository dirty and shows no loading indicator.
     */
    public void start() {
        loadUserInfo(false, false);
    }

    public void stop() {

    }

    /**
     * forceUpdate marks the repository dirty before the fetch; showLoadingUI turns the indicator
     * on before the request and off in either callback.
     */
    public void loadUserInfo(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            userRepository.markDirty();
        }
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingIndicator(false);
                }
                userInfo = data;
                // The navigation reload is always forced and shows the loading indicator.
                loadNavigations(true, true);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingIndicator(false);
                }
            }
        });
    }

    public void loadNavigations(boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            navigationRepository.markDirty();
        }
        // Uses userInfo from the last successful user load.
        navigationRepository.getNavigations(AcehandSDK.getInstance().getServerID(),
                userInfo.getUserID(),
                userInfo.getUserName(),
                new NavigationSource.NavigationCallback() {
                    @Override
                    public void onDataLoaded(String message, List<NavigationInfo> datas) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.setLoadingIndicator(false);
                        }
                        view.showNavigations(datas);
                    }

                    @Override
                    public void onDataNotAvailable(int code, String message) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (showLoadingUI) {
                            view.setLoadingIndicator(false);
                        }
                        view.showError(message);
                    }
                });
    }

}
