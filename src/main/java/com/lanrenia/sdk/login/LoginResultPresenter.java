/*
 * Drives the steps after a login, and completeCount is the only progress state. At 0 the user is
 * refreshed by name, 1 is skipped, 2 shows the terms dialog when the repository flag is set, and 3
 * reports code 2000 to the view. Each step ends in onStepCompleted, which increments the count and
 * calls advanceFlow again, so the steps run as a chain until one waits on a callback or the
 * dialog. loadUserInfo fetches the user and then enters the chain, and if it cannot get the user
 * it reports code 2001 instead.
 */
package com.lanrenia.sdk.login;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AdRepository;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.util2.LogUtil;

public class LoginResultPresenter implements NavigationContract.NavigationPresenter {

    private final UserRepository userRepository;

    private final AdRepository adRepository;

    private final ApiRepository simpleRepository;

    private final NavigationContract.NavigationView view;

    /**
     * advanceFlow acts only on counts 0 to 3; any larger count matches no branch and the flow
     * stops.
     */
    private final int totalSteps = 3;
    private int completeCount;

    private UserInfo userInfo;

    public LoginResultPresenter(@NonNull UserRepository userRepository,
           @NonNull AdRepository adRepository,@NonNull ApiRepository simpleRepository,
           @NonNull NavigationContract.NavigationView loginView) {
        this.userRepository = userRepository;
        this.adRepository = adRepository;
        this.simpleRepository = simpleRepository;
        view = Preconditions.checkNotNull(loginView, "NavigationContract.NavigationView cannot be null!");
        // Registering with the view here is what lets the fragment use this presenter in its
        // onCreate.
        view.setPresenter(this);
    }

    public void loadUserInfo() {
        loadUserInfo(false, false);
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1001) {
            // Request codes 1001 and 1003 each add two to the count, one here and one through
            // skipStep, and advanceFlow runs after each increment.
            onStepCompleted();
            skipStep(true, false);
        } else if (requestCode == 1003) {
            onStepCompleted();
            skipStep(true, false);
        } else if (requestCode == Activity.RESULT_CANCELED) {
            onStepCompleted();
        }
    }

    public void setCompleteCount(int scene) {
        completeCount = scene;
    }

    public void onStepCompleted() {
        completeCount = completeCount + 1;

        LogUtil.debug("complete item count:" + completeCount);

        advanceFlow();
    }

    public void advanceFlow() {
        if (0 == completeCount) {
            // Needs userInfo from loadUserInfo, so userInfo must not be null here; the refresh
            // replaces it and counts the step even if the refresh fails.
            loadUserInfoByName(true, false, userInfo.getUserName());
        } else if (1 == completeCount) {
            skipStep(true, false);
        } else if (2 == completeCount) {
            handleSimpleStep(false, false);
        } else if (totalSteps == completeCount) {
            view.onLoginResult(2000, userInfo);
        }
    }

    public void loadUserInfo(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoading(true);
        }
        if (forceUpdate) {
            userRepository.markDirty();
        }

        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo user) {
                // Callbacks that arrive after the fragment is detached are dropped, and the flow
                // stops with them.
                if (!view.isViewActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoading(false);
                }

                userInfo = user;
                advanceFlow();
            }

            @Override
            public void onDataNotAvailable(int status, String message) {
                if (!view.isViewActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoading(false);
                }
                // Without the user the flow cannot go on: say why and close the screen.
                view.showMessage(message);
                view.onLoginResult(2001, null);
            }
        });
    }

    /**
     * Ignores both flags and only completes the current step.
     */
    public void skipStep(boolean forceUpdate, boolean showLoadingUI) {
        onStepCompleted();
    }

    public void loadUserInfoByName(final boolean forceUpdate, final boolean showLoadingUI, String username) {
        if (showLoadingUI) {
            view.setLoading(true);
        }
        if (forceUpdate) {
            userRepository.markDirty();
        }

        userRepository.refreshUser(username, new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo user) {
                if (!view.isViewActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoading(false);
                }

                userInfo = user;
                onStepCompleted();
            }

            @Override
            public void onDataNotAvailable(int status, String message) {
                if (!view.isViewActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoading(false);
                }
                // Status 6 is passed on as an empty message, which showMessage does not display;
                // any failure that reaches this point still completes the step.
                if (status == 6) {
                    message = "";
                }
                view.showMessage(message);
                onStepCompleted();
            }
        });
    }

    public void handleSimpleStep(final boolean forceUpdate, final boolean showLoadingUI) {
        // The flow pauses on the terms dialog only when consumeTermsFlag returns true, and the
        // dialog's OK button resumes it.
        boolean isTerms = simpleRepository.consumeTermsFlag();
        if (isTerms) {
            view.showTermsDialog();
        } else {
            onStepCompleted();
        }
    }

}
