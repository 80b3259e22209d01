/*
 * Process-wide registry of the game's result callbacks: one eagerly created instance holds one
 * listener per flow (init, login, pay, exit, logout). Each listener is replaced by its setter and
 * read back by its getter. Nothing is registered at start, so each getter returns null until its
 * setter runs, and setting null clears that slot. A later setter call replaces the earlier
 * listener, so only the latest one is kept.
 */
package com.lanrenia.sdk.api;

import com.lanrenia.sdk.data.model.UserInfo;

/**
 * Holds the game's callbacks. The game sets the notifiers it needs before calling
 * AcehandSDK.init, login, payment, exitApp or logout, which require them.
 */
public class AcehandNotifier {

    /**
     * Created when the class is initialised, which the language makes thread-safe, so getInstance
     * needs no locking and always returns this same object.
     */
    private static final AcehandNotifier INSTANCE = new AcehandNotifier();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;
    private LogoutNotifier logoutNotifier;

    public static AcehandNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so the static instance is the only one that exists.
     */
    private AcehandNotifier() {
    }

    public interface InitNotifier {
        void onSuccess();

        void onFailed(String message, String extra);
    }

    public interface LoginNotifier {
        /**
         * @param user carries the user id, user name and access token
         */
        void onSuccess(UserInfo user);
    }

    /**
     * Every outcome carries cpOrderId, so one listener can tell orders apart. Only onSuccess also
     * gets sdkOrderId, and onCancel gets no message.
     */
    public interface PayNotifier {
        void onSuccess(String cpOrderId, String sdkOrderId, String extra);

        void onCancel(String cpOrderId);

        void onFailed(String cpOrderId, String message, String extra);
    }

    /**
     * Exit has a third, argument-free cancel outcome that the init and logout notifiers lack.
     */
    public interface ExitNotifier {
        void onSuccess();

        void onFailed(String message, String extra);

        void onCancel();
    }

    public interface LogoutNotifier {
        void onSuccess();

        void onFailed(String message, String extra);
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public void setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public void setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }
}
