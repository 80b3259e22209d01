/*
 * Drives the account centre's login screens end to end under Robolectric: AcehandSDK.login starts
 * an SDKActivity, and each test clicks and types into the views of its current fragment, then
 * checks toasts, the next screen and finally what assertLoggedIn requires. The local SdkServer
 * holds accounts and e-mail codes and is reached over plain HTTP by server() and serverAccount(),
 * so a test can set up an account made elsewhere. Each test starts with a new SdkHost, so no user
 * is saved and the terms dialog shows on the first login; savedOnDevice models an earlier session
 * followed by a new process. The screen helpers read the centre field, so open() or a test's own
 * activity build must come first.
 */
package com.lanrenia.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.android.app.CenterFragment;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.android.app.web.WebFragment;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.dialog.LoadingDialog;
import com.lanrenia.sdk.local.LocalUserRepository;
import com.lanrenia.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;

/** Every way in, from AcehandSDK.login through the account centre's screens to the LoginNotifier. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkHost host;
    /**
     * The account centre activity; screen(), view() and click() all read it, and it is replaced
     * when a test recreates the activity.
     */
    private SDKActivity centre;

    @Before
    public void setUp() {
        host = new SdkHost();   // a new device: no user saved and no terms agreed to by an earlier test
        host.start();
        // Granted before every test; touristLogin expects the picture-saved toast after its
        // account dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void registerWithEmailCode() {
        open();
        // From the account-type screen the username button opens the login form, and the link
        // below it leads to sign-up.
        click(R.id.acehand_btn_uname);
        click(R.id.acehand_tv_gotoway);
        assertTrue(screen() instanceof RegisterFragment);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));   // the device has been on a while: no double tap
        click(R.id.acehand_ll_useragreement);
        // The agreement link starts another SDKActivity; startNext builds it from the centre, and
        // its screen must be a WebFragment titled with the user protocol.
        Fragment agreement = SdkHost.screen(host.startNext(centre));
        assertTrue(agreement instanceof WebFragment);
        assertEquals(app.getString(R.string.acehand_title_user_protocol),
                ((TextView) agreement.getView().findViewById(R.id.acehand_tv_title)).getText().toString());
        // The second tab switches the sign-up form to e-mail.
        click(R.id.acehand_rg_rb_tab2);
        type(R.id.acehand_et_email, "ann@example");
        click(R.id.acehand_btn_getcode);
        // "ann@example" is refused with the correct-email toast when a code is requested.
        assertEquals(app.getString(R.string.acehand_please_enter_correct_email), ShadowToast.getTextOfLatestToast());
        type(R.id.acehand_et_email, "ann@example.com");
        click(R.id.acehand_btn_getcode);
        // The code is the server's record of the last mail to this address, so the previous click
        // must already have reached the server; click() settles before returning.
        type(R.id.acehand_et_code, SdkServer.lastEmailCode("ann@example.com"));
        type(R.id.acehand_et_pwd2, "secret1");
        assertFalse(view(R.id.acehand_btn_operate).isEnabled());   // no sign-up before the agreement is ticked
        click(R.id.acehand_cbox_pact);
        assertTrue(view(R.id.acehand_btn_operate).isEnabled());
        // Sign-up logs in at once, and on this fresh device that brings up the terms dialog first.
        click(R.id.acehand_btn_operate);
        agreeToTerms();
        assertLoggedIn("ann@example.com");
    }

    @Test
    public void accountLoginAfterMistakes() {
        // The account exists on the server before the centre opens, so only the typed input
        // decides each outcome below.
        serverAccount("bob_player", "secret1");
        open();
        click(R.id.acehand_btn_uname);
        // An empty username is refused with a toast before the password is checked.
        click(R.id.acehand_btn_operate);
        assertEquals(app.getString(R.string.acehand_please_enter_your_username_or_email), ShadowToast.getTextOfLatestToast());
        type(R.id.acehand_et_acn, "bob_player");
        type(R.id.acehand_et_pwd, "abc");
        click(R.id.acehand_btn_operate);
        // A three-character password gets the password-character warning.
        assertEquals(app.getString(R.string.acehand_password_char_warning), ShadowToast.getTextOfLatestToast());
        type(R.id.acehand_et_pwd, "wrong12");
        click(R.id.acehand_btn_operate);
        // The server's own message is shown as the toast, the form stays, and the game hears
        // nothing until the right password is used.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LoginFragment);
        assertTrue(host.events.isEmpty());
        type(R.id.acehand_et_pwd, "secret1");
        click(R.id.acehand_btn_operate);
        agreeToTerms();
        assertLoggedIn("bob_player");
    }

    @Test
    public void quickLoginOfSavedUser() {
        savedOnDevice("bob_player", "secret1");
        open();
        // With a saved user the centre opens on the quick-login screen showing that name, and no
        // typing is needed.
        assertTrue(screen() instanceof FastInFragment);
        assertEquals("bob_player", ((TextView) view(R.id.acehand_tv_account)).getText().toString());
        agreeToTerms();
        assertLoggedIn("bob_player");
    }

    @Test
    public void quickLoginAfterTokenExpired() {
        savedOnDevice("bob_player", "secret1");
        // The account logs in on the server after the device saved its session; the quick login
        // must still succeed afterwards.
        server("login?login_type=1&username=bob_player&pr_info=" + SdkBootstrap.encrypt("secret1"));  // a login elsewhere
        open();
        agreeToTerms();
        assertLoggedIn("bob_player");
    }

    @Test
    public void switchAccountThenChooseSavedAccount() {
        savedOnDevice("bob_player", "secret1");
        open();
        // On the quick-login screen this button switches account, leading back to the account-type
        // screen.
        click(R.id.acehand_btn_operate);
        assertTrue(screen() instanceof AccountTypeFragment);
        click(R.id.acehand_btn_uname);
        // The drop box opens a popup listing saved accounts; populateItems makes the ListView
        // build its rows so getChildAt returns one.
        click(R.id.acehand_cbox_drop);
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.acehand_lv_container);
        shadowOf(list).populateItems();
        assertEquals("bob_player", ((TextView) list.getChildAt(0).findViewById(R.id.acehand_tv_name)).getText().toString());
        // Picking the row fills the login form with that account, so the next click logs in
        // without typing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(R.id.acehand_btn_operate);
        agreeToTerms();
        assertLoggedIn("bob_player");
    }

    @Test
    public void touristLogin() {
        open();
        click(R.id.acehand_btn_tourist);
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog shot = ShadowDialog.getLatestDialog();
        // The tourist account is shown in a dialog with its name and an 8-character password
        // before the terms dialog.
        assertEquals("guest10001", ((TextView) shot.findViewById(R.id.acehand_et_acn)).getText().toString());
        assertEquals(8, ((TextView) shot.findViewById(R.id.acehand_et_pwd)).getText().length());
        agreeToTerms();
        assertEquals(app.getString(R.string.acehand_save_picture_success), ShadowToast.getTextOfLatestToast());
        assertLoggedIn("guest10001");
    }

    @Test
    public void facebookLoginAfterCancel() {
        open();
        // A null account cancels the sign-in screen; the centre stays on the account-type screen
        // and the second try logs in as "facebook_" plus the id.
        signIn(R.id.acehand_btn_facebook, null);
        assertTrue(screen() instanceof AccountTypeFragment);
        signIn(R.id.acehand_btn_facebook, "fb42");
        agreeToTerms();
        assertLoggedIn("facebook_fb42");
    }

    @Test
    public void googleSignInAfterCancel() {
        open();
        signIn(R.id.acehand_btn_googlesignin, null);
        assertTrue(screen() instanceof AccountTypeFragment);
        signIn(R.id.acehand_btn_googlesignin, "g42");
        // The other terms button is taken here, so this path also checks that reading the terms
        // completes the login.
        readTerms();
        assertLoggedIn("google_g42");
    }

    @Test
    public void forgotPasswordThenLogin() {
        serverAccount("ann@example.com", "secret1");
        open();
        click(R.id.acehand_btn_uname);
        type(R.id.acehand_et_acn, "ann@example.com");
        // The typed account carries into the forgot-password flow: request a code, submit it, then
        // set a new password twice.
        click(R.id.acehand_tv_forgotpwd);
        click(R.id.acehand_btn_operate);
        type(R.id.acehand_et_code, SdkServer.lastEmailCode("ann@example.com"));
        click(R.id.acehand_btn_operate);
        type(R.id.acehand_et_pwd2, "newpass1");
        type(R.id.acehand_et_pwd3, "newpass2");
        click(R.id.acehand_btn_operate);
        // Mismatched passwords are refused with a toast; matching ones return to the login form,
        // where the new password must work.
        assertEquals(app.getString(R.string.acehand_the_password_inconsistent_twice), ShadowToast.getTextOfLatestToast());
        type(R.id.acehand_et_pwd3, "newpass1");
        click(R.id.acehand_btn_operate);
        assertTrue(screen() instanceof LoginFragment);
        type(R.id.acehand_et_acn, "ann@example.com");
        type(R.id.acehand_et_pwd, "newpass1");
        click(R.id.acehand_btn_operate);
        agreeToTerms();
        assertLoggedIn("ann@example.com");
    }

    // ---- helpers ----

    /** An account the server already has (registered earlier on another device; by e-mail for an address). */
    private static void serverAccount(String username, String password) {
        // Registering needs an e-mail code, so one is sent first for lastEmailCode to read;
        // reg_type is "email" only for names containing "@", otherwise empty.
        server("sendEmail?for=register&email=" + username);
        server("register?reg_type=" + (username.contains("@") ? "email" : "") + "&username=" + username
                + "&pr_info=" + SdkBootstrap.encrypt(password) + "&code=" + SdkServer.lastEmailCode(username));
    }

    private static void server(String query) {
        try {
            // Opening and closing the stream sends the GET and ignores the body; an IOException is
            // rethrown unchecked so a failed setup call fails the test.
            new URL("http://127.0.0.1:" + SdkServer.port() + "/member/" + query).openStream().close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A user logged in on this device before the game's next start. */
    private void savedOnDevice(String username, String password) {
        serverAccount(username, password);
        final boolean[] done = new boolean[1];
        // Logging in through the user repository makes the device save this user and session; the
        // wait ensures that finished before the process is replaced.
        Injection.provideUserRepository(app).loginWithOpenId(username, SdkBootstrap.encrypt(password), "1", "", "",
                new AccountService.UserCallback() {
                    public void onDataLoaded(String message, UserInfo data) { done[0] = true; }
                    public void onDataNotAvailable(int code, String message) { }
                });
        assertTrue(host.waitFor(() -> done[0]));
        SdkHost.newProcess();   // the game's next start: a fresh process keeps only what the device saved
    }

    /** Presses a sign-in button; on the sign-in screen it starts, signs in as this account (Cancel for null). */
    private void signIn(int button, String account) {
        click(button);
        host.signIn(centre, account);
    }

    private void open() {
        AcehandSDK.getInstance().login(host.game);
        // login() starts the centre from the game activity; startNext builds it, and the wait lets
        // its first fragment attach before any helper reads screen().
        centre = host.startNext(host.game);
        host.waitFor(() -> screen() != null);
    }

    private Fragment screen() {
        return SdkHost.screen(centre);
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private void click(int id) {
        // settle() runs the work the click posted, so the next step sees the screen or toast it
        // produced.
        view(id).performClick();
        host.settle();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** The login result's terms dialog, shown on the device's first login: OK. */
    private void agreeToTerms() {
        // Waits for a dialog that has the OK button, because the latest dialog may still be a
        // loading dialog.
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.acehand_btn_ok) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.acehand_btn_ok).performClick();
    }

    /** The terms dialog's other button: the terms page, read and closed, also completes the login. */
    private void readTerms() {
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.acehand_btn_cancel) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.acehand_btn_cancel).performClick();
        // Cancel opens the terms page as a new SDKActivity; closing it finishes that activity, and
        // the centre then gets RESULT_CANCELED for its request, after which the login must
        // complete.
        SDKActivity terms = host.startNext(centre);
        SdkHost.screen(terms).getView().findViewById(R.id.acehand_ib_close).performClick();
        assertTrue(terms.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        shadowOf(centre).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }

    /** The game hears of the login, the centre closes, the user is saved on the device. */
    private void assertLoggedIn(String username) {
        assertTrue(host.waitFor(() -> host.events.contains("login success: " + username)));
        assertTrue(centre.isFinishing());
        assertTrue(AcehandSDK.isLoginSuccess);
        assertEquals(username, savedUser().getUserName());
    }

    private UserInfo savedUser() {
        final UserInfo[] saved = new UserInfo[1];
        // Returns whatever the callback stored before getUser returned; if it answers later or not
        // at all, this is null and the assertion fails.
        LocalUserRepository.getInstance(app).getUser(new AccountService.UserCallback() {
            public void onDataLoaded(String message, UserInfo data) { saved[0] = data; }
            public void onDataNotAvailable(int code, String message) { }
        });
        return saved[0];
    }

    @Test
    public void forgotPasswordBackToTheCodeStepShowsItsTitleAndSurvivesRecreation() {
        serverAccount("ann@example.com", "secret1");
        AcehandSDK.getInstance().login(host.game);
        host.settle();
        // Built with an ActivityController from the intent the game started, so the test can
        // recreate the activity later.
        ActivityController<SDKActivity> login = Robolectric.buildActivity(SDKActivity.class,
                shadowOf(host.game).getNextStartedActivity()).setup();
        centre = login.get();
        host.waitFor(() -> screen() != null);
        click(R.id.acehand_btn_uname);
        type(R.id.acehand_et_acn, "ann@example.com");
        click(R.id.acehand_tv_forgotpwd);
        click(R.id.acehand_btn_operate);
        type(R.id.acehand_et_code, SdkServer.lastEmailCode("ann@example.com"));
        click(R.id.acehand_btn_operate);
        assertEquals(app.getString(R.string.acehand_title_resetpwd), ((TextView) view(R.id.acehand_tv_title)).getText().toString());
        // Back from the reset step returns to the code step: the code field is visible again under
        // the forgot-password title.
        centre.onBackPressed();
        host.settle();
        assertEquals(View.VISIBLE, view(R.id.acehand_et_code).getVisibility());
        assertEquals(app.getString(R.string.acehand_title_forgotpwd), ((TextView) view(R.id.acehand_tv_title)).getText().toString());

        // Recreation destroys the activity and builds a new one, so centre is read again before
        // the screen is checked.
        login.recreate();   // e.g. the process restored
        centre = login.get();
        host.settle();
        assertTrue(screen() != null);
    }

    @Test
    public void accountTypeScreenWaitsForItsAdAndLoginResultWithoutUserCloses() {
        // Loading dialogs are counted beforehand so the check below sees one that open() itself
        // showed.
        long loadings = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count();
        open();
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count() > loadings);

        // The login result screen reached with no user saved on the device (none logged in yet).
        ((CenterFragment) screen().getParentFragment()).navigate("AfterInFragment", "0", "0");
        assertTrue(host.waitFor(() -> centre.isFinishing()));
        assertTrue(host.events.isEmpty());
    }
}
