/*
 * Fetches the customer-service details on each start and hands them to the HelpContract view,
 * showing the loading dialog while the request runs. Both callbacks first check isActive so a
 * detached view is never touched. Success renders the HelpInfo, and failure shows the server's
 * message.
 */
package com.lanrenia.sdk.help;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.HelpRepository;
import com.lanrenia.sdk.contract.HelpSource;
import com.lanrenia.sdk.data.model.HelpInfo;

/**
 * Loads the customer-service details from the HelpRepository for HelpContract.View.
 */
public class HelpPresenter implements HelpContract.Presenter {

    private final HelpRepository helpRepository;
    private final HelpContract.View view;

    public HelpPresenter(@NonNull HelpRepository helpRepository, @NonNull HelpContract.View view) {
        this.helpRepository = Preconditions.checkNotNull(helpRepository, "helpRepository cannot be null!");
        this.view = Preconditions.checkNotNull(view, "HelpContract.View cannot be null!");
        // Binds itself to the view during construction, so the view can call start from
        // onViewCreated.
        view.setPresenter(this);
    }

    public void start() {
        view.setLoadingVisible(true);
        helpRepository.getHelp(new HelpSource.HelpCallback() {
            @Override
            public void onSuccess(String message, HelpInfo data) {
                if (!view.isActive()) {
                    // Returning early also leaves the loading dialog untouched, since the view is
                    // gone.
                    return;
                }
                view.setLoadingVisible(false);
                view.showHelp(data);
            }

            @Override
            public void onFailure(int code, String message) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingVisible(false);
                view.showMessage(message);
            }
        });
    }
}
