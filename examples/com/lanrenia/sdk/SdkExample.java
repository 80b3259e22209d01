package com.lanrenia.sdk;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.stub.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does a game's part for the SDK: registers the notifiers, calls AcehandSDK as a game does, clicks through the SDK's
 * screens, and prints what each screen showed and what each notifier got.
 * Run: mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    private SdkHost host;
    private final AcehandSDK sdk = AcehandSDK.getInstance();

    @Test
    public void run() {
        host = new SdkHost();
        initAndCheckUpdate();
        login();
        accountCentre();
        payment();
    }

    /** onApplicationCreate, init, checkUpdate. */
    private void initAndCheckUpdate() {
    }

    /** Register, a wrong password, the right one, a quick login on the next start. */
    private void login() {
        Application app = RuntimeEnvironment.getApplication();
        if (ContextHolder.getContext() == null) {
            SdkBootstrap.initialize(app);   // what AcehandSDK.init sets up, when the game skipped it
        }
        System.out.println("== login: register with an e-mail code");
        loginOpen();
        loginClick(R.id.acehand_btn_uname);
        loginClick(R.id.acehand_tv_gotoway);
        loginClick(R.id.acehand_rg_rb_tab2);
        loginType(R.id.acehand_et_email, "ann@example.com");
        loginClick(R.id.acehand_btn_getcode);
        String code = SdkServer.lastEmailCode("ann@example.com");
        System.out.println("   e-mail code from the server: " + code);
        loginType(R.id.acehand_et_code, code);
        loginType(R.id.acehand_et_pwd2, "secret1");
        loginClick(R.id.acehand_cbox_pact);
        loginClick(R.id.acehand_btn_operate);
        loginFinish();

        System.out.println("== login: a wrong password, then the right one");
        loginOpen();
        loginClick(R.id.acehand_btn_uname);
        loginType(R.id.acehand_et_acn, "ann@example.com");
        loginType(R.id.acehand_et_pwd, "wrong12");
        loginClick(R.id.acehand_btn_operate);
        loginType(R.id.acehand_et_pwd, "secret1");
        loginClick(R.id.acehand_btn_operate);
        loginFinish();

        System.out.println("== login: quick login on the game's next start");
        AcehandSDK.isLoginSuccess = false;        // a new process: not logged in yet,
        Injection.clearUserRepository();          // only the device's saved user is known
        loginOpen();
        System.out.println("   account shown: " + ((TextView) loginCentre.findViewById(R.id.acehand_tv_account)).getText());
        loginFinish();
    }

    private SDKActivity loginCentre;
    private int loginEventsBefore;

    private void loginOpen() {
        loginEventsBefore = host.events.size();
        host.settle();                              // AcehandSDK drops a call within 500 ms of the last one
        System.out.println("   AcehandSDK.login(game)");
        sdk.login(host.game);
        loginCentre = host.startNext(host.game);
        host.waitFor(() -> SdkHost.screen(loginCentre) != null);
        loginShow();
    }

    private void loginShow() {
        Fragment screen = SdkHost.screen(loginCentre);
        screen = screen instanceof DialogFragment ? screen.getParentFragment() : screen;
        TextView title = screen.getView() == null ? null : (TextView) screen.getView().findViewById(R.id.acehand_tv_title);
        System.out.println("   screen: " + screen.getClass().getSimpleName() + (title == null ? "" : " \"" + title.getText() + "\"")
                + (ShadowToast.getTextOfLatestToast() == null ? "" : ", message: " + ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private void loginClick(int id) {
        View button = SdkHost.screen(loginCentre).getView().findViewById(id);
        System.out.println("   click " + loginCentre.getResources().getResourceEntryName(id)
                + (button instanceof TextView ? " \"" + ((TextView) button).getText() + "\"" : ""));
        button.performClick();
        host.settle();
        loginShow();
    }

    private Dialog loginTerms() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.acehand_btn_ok) != null ? dialog : null;
    }

    private void loginType(int id, String text) {
        System.out.println("   type \"" + text + "\" into " + loginCentre.getResources().getResourceEntryName(id));
        ((TextView) SdkHost.screen(loginCentre).getView().findViewById(id)).setText(text);
    }

    /** The login result: the terms dialog on the device's first login, then what the LoginNotifier got. */
    private void loginFinish() {
        int before = loginEventsBefore;
        host.waitFor(() -> host.events.size() > before || loginTerms() != null);
        Dialog terms = loginTerms();
        if (terms != null) {
            System.out.println("   terms dialog: " + ((TextView) terms.findViewById(R.id.acehand_tv_message)).getText());
            terms.findViewById(R.id.acehand_btn_ok).performClick();
            host.waitFor(() -> host.events.size() > before);
        }
        System.out.println("   LoginNotifier got: " + host.events.subList(before, host.events.size()) + ", user id "
                + host.loggedIn.getUserID() + "; isLoginSuccess " + AcehandSDK.isLoginSuccess + ", screens closed "
                + loginCentre.isFinishing());
    }

    /** Float ball, personal centre, gift bags, help, role info, exit, logout, destroy. */
    private void accountCentre() {
    }

    /** An order begun on the server and the PayNotifier failure that an unpaid purchase gives. */
    private void payment() {
    }
}
