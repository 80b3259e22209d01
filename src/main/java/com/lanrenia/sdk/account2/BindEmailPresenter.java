/*
 * Drives an email binding screen whose current stage is the string field step and whose caller
 * context is the string field scene. refreshStep picks the view stage and then loads the user.
 * sendEmailCode and submitCode both need that user and branch on step to choose the email type or
 * the server call. Each repository callback touches the view only while it is still attached, and
 * hides the progress indicator only if the matching call showed it.
 */
package com.lanrenia.sdk.account2;

import android.support.annotation.NonNull;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.contract.EmptyRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.EmailValidator;

public class BindEmailPresenter implements BindEmailContract.Presenter {

    private final UserRepository userRepository;
    private final EmptyRepository emptyRepository;
    private final BindEmailContract.BindEmailView view;

    /**
     * Filled only by a successful loadUserInfo while the view is attached. It supplies the user
     * name for every request and, in step "3", the current email address.
     */
    public UserInfo userInfo;
    /**
     * Stage code compared against "1" to "4". This class never assigns it, so it must be set
     * before refreshStep, sendEmailCode or submitCode. Any other value, null included, matches no
     * branch: refreshStep shows no stage, sendEmailCode sends with an empty type, and submitCode
     * does nothing.
     */
    public String step;
    /**
     * Read only after a successful bind. "SCENE_NORMAL" returns to the change-email stage,
     * "SCENE_GUIDE" closes the view, and anything else leaves the view as it is.
     */
    public String scene;

    public BindEmailPresenter(
            @NonNull UserRepository userRepository,
            @NonNull EmptyRepository emptyRepository,
            @NonNull BindEmailContract.BindEmailView view) {
        this.userRepository = userRepository;
        this.emptyRepository = emptyRepository;
        this.view = view;
        // Registers itself with the view at construction, so the view can call back into this
        // presenter.
        view.setPresenter(this);
    }

    /**
     * Steps "1" and "4" share the bind form, "2" shows the change step and "3" the old-email step.
     * The user is then loaded without invalidating the cache and without a progress indicator, so
     * the bound email shown matches the account.
     */
    public void refreshStep() {
        if ("1".equals(step)) {
            view.showBindEmailForm();
        } else if ("2".equals(step)) {
            view.showChangeEmailStep();
        } else if ("3".equals(step)) {
            view.showOldEmailStep();
        } else if ("4".equals(step)) {
            view.showBindEmailForm();
        }
        loadUserInfo(false, false);
    }

    public void loadUserInfo(final boolean forceUpdate, final boolean showLoadingUI) {
        if (showLoadingUI) {
            view.showProgress(true);
        }
        // forceUpdate clears the repository cache before the fetch.
        if (forceUpdate) {
            userRepository.invalidateCache();
        }
        userRepository.getUser(new AccountService.UserCallback() {

            @Override
            public void onDataLoaded(String msg, UserInfo user) {
                if (view.isViewAttached()) {
                    if (showLoadingUI) {
                        view.showProgress(false);
                    }
                    // userInfo stays null until this runs; sendEmailCode and submitCode refuse to
                    // run without it.
                    userInfo = user;
                    // The view receives getShowEmail rather than getEmail; the raw address is used
                    // only as the send target in step "3".
                    view.showBoundEmail(userInfo.getShowEmail());
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (view.isViewAttached()) {
                    if (showLoadingUI) {
                        view.showProgress(false);
                    }
                    view.showError(msg);
                }
            }

        });
    }

    public void sendEmailCode(final boolean showLoadingUI, final String email) {
        if (userInfo == null) {
            // No user loaded (the load failed or has not finished): no account to send for.
            view.showError(ContextHolder.getContext().getString(R.string.acehand_not_login));
            return;
        }
        // Step "3" ignores the email argument and sends to the address already on the account,
        // with type "reset_email". Steps "1" and "4" send to the typed address as "bind_email" or
        // "reset_email_2". Step "2" or an unknown step still sends, with an empty type.
        String target = email, emailType = "";
        if ("1".equals(step)) {
            emailType = "bind_email";
        } else if ("3".equals(step)) {
            target = userInfo.getEmail();
            emailType = "reset_email";
        } else if ("4".equals(step)) {
            emailType = "reset_email_2";
        }
        if (showLoadingUI) {
            view.showProgress(true);
        }
        emptyRepository.sendEmail(userInfo.getUserName(), target, emailType, new AccountSource.AccountCallback() {

            @Override
            public void onDataLoaded(String msg, EmptyInfo model) {
                if (view.isViewAttached()) {
                    if (showLoadingUI) {
                        view.showProgress(false);
                    }
                    // On success the view only starts its resend countdown.
                    view.startCountdown();
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (view.isViewAttached()) {
                    if (showLoadingUI) {
                        view.showProgress(false);
                    }
                    view.showError(msg);
                }
            }

        });
    }

    public void submitCode(String email, String emailCode) {
        if (userInfo == null) {
            view.showError(ContextHolder.getContext().getString(R.string.acehand_not_login));
            return;
        }
        // Steps "1" and "4" both bind the typed address with the code. Step "3" checks the code
        // sent to the old address. For any other step the call does nothing.
        if ("1".equals(step) || "4".equals(step)) {
            bindEmail(true, email, emailCode);
        } else if ("3".equals(step)) {
            // The type argument is always an empty string here.
            verifyVoucher(true, userInfo.getUserName(), emailCode, "");
        }
    }

    private void verifyVoucher(final boolean showLoadingUI,
                               final String user,
                               String voucher,
                               String type) {
        if (showLoadingUI) {
            view.showProgress(true);
        }
        emptyRepository.resetEmail(user, voucher, type, new AccountSource.AccountCallback() {

            @Override
            public void onDataLoaded(String msg, EmptyInfo model) {
                if (view.isViewAttached()) {
                    if (showLoadingUI) {
                        view.showProgress(false);
                    }
                    // A valid voucher moves the view on to entering the new address.
                    view.showNewEmailStep();

                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (view.isViewAttached()) {
                    if (showLoadingUI) {
                        view.showProgress(false);
                    }
                    view.showError(msg);
                }
            }

        });
    }

    private void bindEmail(final boolean showLoadingUI, final String email, String code) {
        if (showLoadingUI) {
            view.showProgress(true);
        }
        // userInfo is non-null here because submitCode, the only caller, checked it.
        userRepository.bindEmail(userInfo.getUserName(), email, code,
                new AccountSource.AccountCallback() {

                    @Override
                    public void onDataLoaded(String msg, EmptyInfo model) {
                        if (view.isViewAttached()) {
                            if (showLoadingUI) {
                                view.showProgress(false);
                            }
                            // In the normal scene the screen switches to the change-email stage
                            // and shows the new address, masked locally. The user is not reloaded,
                            // so userInfo still holds the old email.
                            if ("SCENE_NORMAL".equals(scene)) {
                                view.showChangeEmailStep();
                                view.showBoundEmail(EmailValidator.maskEmail(email));
                            } else if ("SCENE_GUIDE".equals(scene)) {
                                view.closeView();
                            }
                        }
                    }

                    @Override
                    public void onDataNotAvailable(int code, String msg) {
                        if (view.isViewAttached()) {
                            if (showLoadingUI) {
                                view.showProgress(false);
                            }
                            view.showError(msg);
                        }
                    }

                });
    }

}
