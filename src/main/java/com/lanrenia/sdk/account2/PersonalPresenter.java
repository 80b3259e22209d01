/*
 * Loads the current user and turns it into the content of the four personal-screen rows, then maps
 * each row click to a view action based on that user. userInfo is set only by a successful load
 * while the view is active, and the three click handlers read it.
 */
package com.lanrenia.sdk.account2;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.UserInfo;

public class PersonalPresenter implements PersonalContract.Presenter {

    private final UserRepository userRepository;
    private final PersonalContract.PersonalView view;

    /**
     * Written by loadUser and read by onActivateClick, onBindEmailClick and onLogoutClick.
     */
    public UserInfo userInfo;

    public PersonalPresenter(
            @NonNull UserRepository userRepository,
            @NonNull PersonalContract.PersonalView view) {
        this.userRepository = userRepository;
        this.view = view;
        view.setPresenter(this);
    }

    public void start() {
        loadUser(false, false);
    }

    public void loadUser(final boolean forceUpdate, final boolean showLoadingUI) {
        if (forceUpdate) {
            userRepository.invalidateCache();
        }
        if (showLoadingUI) {
            view.setLoadingVisible(true);
        }
        userRepository.getUser(new AccountService.UserCallback() {

            @Override
            public void onDataLoaded(String msg, UserInfo user) {
                if (view.isViewActive()) {
                    if (showLoadingUI) {
                        view.setLoadingVisible(false);
                    }
                    userInfo = user;
                    //account
                    int visibilityForBtn = userInfo.isTourist() ?
                            View.VISIBLE : View.INVISIBLE;
                    view.showAccountItem(
                            View.VISIBLE,
                            user.getUserName(),
                            View.INVISIBLE,
                            visibilityForBtn,
                            userInfo
                    );
                    //change password
                    view.showChangePwdItem(
                            View.VISIBLE,
                            "",
                            View.INVISIBLE,
                            View.VISIBLE
                    );
                    //bind email
                    view.showBindEmailItem(
                            View.VISIBLE,
                            "",
                            View.INVISIBLE,
                            View.VISIBLE
                    );
                    //logout
                    view.showLogoutItem(
                            View.VISIBLE,
                            "",
                            View.INVISIBLE,
                            View.VISIBLE
                    );
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                // A failed load only hides the spinner. No error is shown, and the rows stay as
                // the fragment blanked them.
                if (view.isViewActive() && showLoadingUI) {
                    view.setLoadingVisible(false);
                }
            }

        });
    }

    public void onActivateClick() {
        // For non-tourist users, the account click does nothing.
        if (userInfo.isTourist()) {
            view.openActiveFragment();
        }
    }

    public void onBindEmailClick() {
        // A user with an email already bound opens step "2", the change stage; otherwise step "1",
        // the bind form.
        String step = userInfo.isBindEmail() ? "2" : "1";
        view.openBindEmailFragment(step);
    }

    public void onLogoutClick() {
        // Tourists get the dialog offering activation; other users get the one offering a return
        // to the game.
        if (userInfo.isTourist()) {
            view.showSwitchAccountDialog();
        } else {
            view.showSwitchAccountBackGameDialog();
        }
    }

}
