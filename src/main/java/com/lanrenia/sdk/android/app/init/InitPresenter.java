/*
 * Coordinates startup for the init screen by counting finished steps until three are reached, then
 * telling the view which result to report. The scene tag picks the flow: "SCENE_NORMAL" runs
 * analytics, the upgrade check and the account status, while "SCENE_CHECKUP" runs only the upgrade
 * check with the counter already advanced. Repository callbacks arrive asynchronously and are
 * ignored once the view is no longer active. The view calls onItemCompleted itself when its
 * dialogs or downloads end.
 */
package com.lanrenia.sdk.android.app.init;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.OrderRepository;
import com.lanrenia.sdk.contract.StatusObserver;
import com.lanrenia.sdk.contract.StatusRepository;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.data.model.UpgradeInfo;
import com.lanrenia.sdk.util2.LogUtil;

public class InitPresenter implements InitContract.Presenter {
    private final ApiRepository apiRepository;
    private final StatusRepository statusRepository;
    private final InitContract.View2 view;

    private final int requiredItemCount = 3;
    private int completedCount;
    /**
     * Must be set before start(); any value other than the two known scene tags makes start() do
     * nothing.
     */
    public String sceneTag;
    /**
     * Filled by loadUpgradeInfo just before showUpgradeDialog, which reads it, as does the view's
     * download code.
     */
    public UpgradeInfo upgradeInfo;

    public InitPresenter(@NonNull ApiRepository apiRepository, @NonNull StatusRepository statusRepository, @NonNull InitContract.View2 view) {
        this.apiRepository = Preconditions.checkNotNull(apiRepository, "ApiRepository cannot be null");
        this.statusRepository = Preconditions.checkNotNull(statusRepository, "StatusRepository cannot be null");
        this.view = Preconditions.checkNotNull(view, "InitContract.View cannot be null!");
        // Registering here is what hands the fragment its presenter, so the presenter must be
        // built before the fragment's onCreate runs.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        if ("SCENE_NORMAL".equals(sceneTag)) {
            view.showSceneAllView();
        } else if ("SCENE_CHECKUP".equals(sceneTag)) {
            // Only the upgrade step will report in this scene, so starting at 2 lets its one
            // completion reach the required 3.
            completedCount = 2;
            view.showSceneUpgradeView();
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1) {
            onItemCompleted("AppUpgrade");
        }
    }

    public void onItemCompleted(String item) {
        completedCount++;
        LogUtil.debug("complete item " + completedCount + ":" + item);
        // Equality fires once: the normal scene reaches 3 after Analysis, AppUpgrade and
        // loadAccountStatusInfo, and any later completion moves past 3 without notifying again.
        if (completedCount == requiredItemCount) {
            if ("SCENE_NORMAL".equals(sceneTag)) {
                view.initResultNotifier(2000, "");
            } else if ("SCENE_CHECKUP".equals(sceneTag)) {
                view.checkUpgradeResultNotifier(2000, "");
            }
        }
    }

    public void loadUpgradeInfo(final boolean forceUpdate, final boolean showLoadingUI, int versionCode, String channelId) {
        if (showLoadingUI) {
            view.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            // The refresh is requested before checkUpdate, so the check is made against fresh data
            // when forceUpdate is set.
            apiRepository.requestRefresh();
        }
        apiRepository.checkUpdate(versionCode, channelId, new OrderRepository.OrderCallback<UpgradeInfo>() {
            @Override
            public void onDataLoaded(String successMsg, UpgradeInfo data) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingIndicator(false);
                }
                upgradeInfo = data;
                // A successful check does not count the upgrade step here; the dialog buttons or
                // the download outcome in the view do.
                view.showUpgradeDialog();
            }

            @Override
            public void onDataNotAvailable(int errCode, String errMsg) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingIndicator(false);
                }
                view.showLoadingError("");
                // Error code 26 goes to the newest-version path, which counts the step itself;
                // every other error counts it here.
                if (errCode == 26) {
                    view.showNewestDialog();
                } else {
                    onItemCompleted("AppUpgrade");
                }
            }
        });
    }

    public void loadStatusInfo(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            statusRepository.markDirty();
        }
        statusRepository.getStatus(new StatusObserver.StatusCallback() {
            @Override
            public void onDataLoaded(String successMsg, StatusInfo statusInfo) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingIndicator(false);
                }
                // Status is counted as done on success and on failure alike, so a failed lookup
                // never blocks startup.
                onItemCompleted("loadAccountStatusInfo");
            }

            @Override
            public void onDataNotAvailable(int errCode, String errMsg) {
                if (!view.isActive()) {
                    return;
                }
                if (showLoadingUI) {
                    view.setLoadingIndicator(false);
                }
                view.showLoadingError(errMsg);
                onItemCompleted("loadAccountStatusInfo");
            }
        });
    }
}
