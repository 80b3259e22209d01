/*
 * Drives the SDK through a whole game session under Robolectric, acting as both the game and the
 * player. One test method calls AcehandSDK in the order a game would: application create, init,
 * update checks, several logins, the account centre, a payment, exit and destroy. Private helpers
 * click and type into whichever SDK screen is current and print what it shows. The fields on and
 * eventsBefore are shared state: open sets on to the screen just started and records eventsBefore,
 * so later helpers print only the notifier events that call produced. After each
 * SdkHost.newProcess the test fetches getInstance again into sdk.
 */
package com.lanrenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.android.widget.FloatView;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.dialog.LoadingDialog;
import com.lanrenia.sdk.util2.PrefsUtil;
import com.lanrenia.stub.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does a game's part for the SDK: registers the notifiers, calls AcehandSDK as a game does, clicks through the SDK's
 * screens, and prints what each screen showed and what each notifier got.
 * Run: mvn -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * The helpers read its game, events, loggedIn and menu members; one instance lasts the whole
     * run, so events keeps growing across steps and only eventsBefore separates one call's events
     * from the rest.
     */
    private final SdkHost host = new SdkHost();
    /**
     * Reassigned after each SdkHost.newProcess so later calls go to the instance getInstance
     * returns then.
     */
    private AcehandSDK sdk = AcehandSDK.getInstance();
    private FragmentActivity on;   // the SDK screen the player looks at
    /**
     * Used as subList(eventsBefore, size): with 3 events before a call and 4 after, only the one
     * new event is printed.
     */
    private int eventsBefore;      // the notifiers' events before the last AcehandSDK call
    /**
     * One role object serves both setGameRoleInfo and payment; accountCentre fills it before
     * payment runs, so the order carries server 7 and role r1.
     */
    private final GameRoleInfo role = new GameRoleInfo();

    @Test
    public void run() {
        // Runs before init, as Application.onCreate would; the loop then prints whatever was
        // logged under the three listed tags.
        sdk.onApplicationCreate(RuntimeEnvironment.getApplication());
        System.out.println("onApplicationCreate: the analytics stand-ins were told:");
        for (String tag : new String[] {"Adjust", "AppsFlyer", "AppEventsLogger"}) {
            ShadowLog.getLogsForTag(tag).forEach(item -> System.out.println("  " + tag + ": " + item.msg));
        }
        // open records the event count, makes the call and captures the screen it starts;
        // allowPermissions then grants what that screen requested.
        open("init", () -> sdk.init(host.game));
        allowPermissions("analytics");
        // Both conditions are needed: the InitNotifier success can come before the version request
        // reaches the server, and printing earlier would show a partial request list.
        host.waitFor(() -> host.events.contains("init success") && SdkHost.paths().contains("/event/version"));
        System.out.println("  the server was asked: " + SdkHost.paths() + "\n  init screen closed: " + on.isFinishing()
                + "; InitNotifier got: " + host.events);
        // Version 1 first, then 2: only a newest version above 1 takes checkUpdate's download
        // branch.
        checkUpdate(1);
        checkUpdate(2);

        System.out.println("== login: register with an e-mail code");
        open("AcehandSDK.login", () -> sdk.login(host.game));
        // Walks from the account-type screen to the e-mail register tab; each click settles and
        // prints the screen it leaves the player on.
        click(R.id.acehand_btn_uname, R.id.acehand_tv_gotoway, R.id.acehand_rg_rb_tab2);
        type(R.id.acehand_et_email, "ann@example.com", R.id.acehand_btn_getcode);
        // The code is whatever SdkServer recorded for this address, so getcode must already have
        // been clicked for it.
        type(R.id.acehand_et_code, SdkServer.lastEmailCode("ann@example.com"), R.id.acehand_et_pwd2, "secret1");
        // Read before the agreement box is ticked, to show the operate button's state without it.
        System.out.println("  agreement unticked: \"" + text(R.id.acehand_btn_operate) + "\" enabled = "
                + view(R.id.acehand_btn_operate).isEnabled());
        click(R.id.acehand_cbox_pact, R.id.acehand_btn_operate);
        loggedIn();
        System.out.println("== login: a wrong password, then the right one");
        open("AcehandSDK.login", () -> sdk.login(host.game));
        click(R.id.acehand_btn_uname);
        // The wrong password keeps the player on the same screen, so the next type reuses the
        // field and clicks operate again.
        type(R.id.acehand_et_acn, "ann@example.com", R.id.acehand_et_pwd, "wrong12", R.id.acehand_btn_operate);
        type(R.id.acehand_et_pwd, "secret1", R.id.acehand_btn_operate);
        loggedIn();
        System.out.println("== login: quick login on the game's next start (a new process; its init as before)");
        // A fresh process: the singleton is fetched again on the next line, and the login screen
        // then shows the saved account.
        SdkHost.newProcess();
        sdk = AcehandSDK.getInstance();
        open("AcehandSDK.login", () -> sdk.login(host.game));
        show("  account shown", R.id.acehand_tv_account);
        loggedIn();
        System.out.println("== login: Facebook (cancelled, then signed in) and Google, on their sign-in screens");
        open("AcehandSDK.login", () -> sdk.login(host.game));
        click(R.id.acehand_btn_facebook);
        // Cancels the sign-in; the print below shows what the events since open hold after a
        // cancel.
        signIn(null);
        System.out.println("  LoginNotifier got: " + host.events.subList(eventsBefore, host.events.size()));
        click(R.id.acehand_btn_facebook);
        signIn("fb42");
        loggedIn();
        open("AcehandSDK.login", () -> sdk.login(host.game));
        click(R.id.acehand_btn_googlesignin);
        signIn("g42");
        loggedIn();

        accountCentre();

        System.out.println("== payment");
        SdkHost.bindBilling();   // Android's part: Google Play's billing service (the stand-in: unpaid)
        // A one-time in-app item of 0.99 USD; the begin_pay parameters printed below are read back
        // from these fields.
        OrderInfo order = new OrderInfo();
        order.setOrderIDFromCP("CP-1001");
        order.setProductID("gold_100");
        order.setProductName("100 gold");
        order.setAmount(0.99);
        order.setCurrencyCode("USD");
        order.setItemTypes(OrderInfo.INAPP);
        open("payment", () -> sdk.payment(host.game, order, role));
        // The purchase activity started from the payment screen; its intent carries the product
        // and the platform order id as developerPayload.
        Activity play = host.runPurchase(on);
        // Filters the recorded server requests to begin_pay and prints the parameters the SDK sent
        // for this order.
        SdkServer.requests().stream().filter(r -> r.path.equals("/pay/begin_pay")).forEach(r -> System.out.println(
                "  begin_pay sent: CP order " + r.params.get("out_orderid") + ", " + r.params.get("product_id") + ", "
                        + r.params.get("pay_amount") + " " + r.params.get("currency_code")));
        String orderId = play.getIntent().getStringExtra("developerPayload");
        System.out.println("  Google Play asked for " + play.getIntent().getStringExtra("productId") + ", platform order "
                + orderId + "; Play answers RESPONSE_CODE " + shadowOf(play).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
        // PayNotifier may report after Play's answer is handled, so any new event is waited for.
        host.waitFor(() -> host.events.size() > eventsBefore);
        System.out.println("  PayNotifier got: " + host.events.subList(eventsBefore, host.events.size()) + "\n  order " + orderId
                + " on the server: " + SdkServer.orderStatus(orderId) + " (notify_url_android sent: "
                + SdkHost.paths().contains("/pay/notify_url_android") + ")");

        System.out.println("== the game ends: exit cancelled, exit, destroy");
        // Kept so that after destroy its parent can show whether it was removed from the window.
        FloatView ball = host.showBall();
        // Continue first, then Exit, each through a fresh exitApp call, so eventsBefore marks each
        // button's own events.
        for (int button : new int[] {R.id.acehand_btn_continue, R.id.acehand_btn_exit}) {
            open("exitApp", () -> sdk.exitApp(host.game));
            click(button);
            System.out.println("  ExitNotifier got: " + host.events.subList(eventsBefore, host.events.size()));
        }
        // Fetched before destroy so the identity comparison afterwards shows whether Injection
        // hands out a different repository.
        UserRepository users = Injection.provideUserRepository(host.game);
        sdk.destroy(host.game);
        host.settle();
        System.out.println("destroy (task root): ball in window = " + (ball.getParent() != null)
                + ", user repository cleared = " + (users != Injection.provideUserRepository(host.game)));
    }

    /** checkUpdate with the server's newest version code set to latestVersion; the dialog's OK / Update now. */
    private void checkUpdate(int latestVersion) {
        // Set before the call so each run of checkUpdate sees a different newest version.
        SdkServer.setLatestVersion(latestVersion);
        open("checkUpdate (server's newest version code " + latestVersion + ")", () -> sdk.checkUpdate(host.game));
        // The first dialog can be the LoadingDialog shown while the version request runs; only a
        // later, non-loading dialog is the update dialog.
        host.waitFor(() -> dialog() != null && !(dialog() instanceof LoadingDialog));
        System.out.println("  " + dialog().getClass().getSimpleName() + ": " + dialogTexts());
        dialog().findViewById(R.id.acehand_btn_ok).performClick();
        host.settle();
        // Only a newest version above 1 leads on: storage permission first, then the installer
        // intent started for result.
        if (latestVersion > 1) {
            allowPermissions("the download");
            host.waitFor(() -> shadowOf(on).peekNextStartedActivityForResult() != null);
            // The installer intent's data is the downloaded file's Uri; its type is the MIME type
            // the installer was asked for.
            Intent install = shadowOf(on).getNextStartedActivityForResult().intent;
            File apk = new File(install.getData().getPath());
            System.out.println("  downloaded " + apk.getName() + " (" + apk.length() + " bytes), installer asked: "
                    + install.getType());
            // Answers the installer with RESULT_CANCELED, as if the player backed out, so the
            // screen's result handling runs before the closed state is printed.
            shadowOf(on).receiveResult(install, Activity.RESULT_CANCELED, null);
            host.settle();
        }
        System.out.println("  update-check screen closed: " + on.isFinishing());
    }

    /** A tourist from the account-type screen: float ball, menus, role info, personal centre, gift bags, help, logout. */
    private void accountCentre() {
        System.out.println("== account centre: the game's next start, switched to a tourist");
        // Another fresh process; sdk is re-fetched so the tourist login below goes to the new
        // instance.
        SdkHost.newProcess();
        sdk = AcehandSDK.getInstance();
        open("AcehandSDK.login", () -> sdk.login(host.game));
        // Operate opens the account-type choices and tourist logs in; the dialog waited for next
        // is printed as the screenshot dialog.
        click(R.id.acehand_btn_operate, R.id.acehand_btn_tourist);
        host.waitFor(() -> dialog() != null);
        System.out.println("  screenshot dialog: " + dialogTexts());
        loggedIn();

        PrefsUtil.putInt(host.game, "KEY_FLOATING_X", 1);   // the player left the ball at the right edge
        System.out.print("showFloatView: ball shown = " + host.showBall().isShown());
        // The ball's state is printed after pause and after resume; the re-show on resume is
        // waited for because it may come on a later pass.
        sdk.pause(host.game);
        System.out.print("; pause: " + SdkHost.ball().isShown());
        sdk.resume(host.game);
        host.waitFor(() -> SdkHost.ball() != null && SdkHost.ball().isShown());
        System.out.println("; resume: " + SdkHost.ball().isShown());
        // +land turns the test device to landscape; configurationChanged then receives the new
        // configuration, and the ball's x is printed against the new screen width.
        RuntimeEnvironment.setQualifiers("+land");
        sdk.configurationChanged(host.game.getResources().getConfiguration());
        System.out.println("configurationChanged (landscape): ball at x = " + ((WindowManager.LayoutParams) SdkHost.ball()
                .getLayoutParams()).x + " of screen width " + host.game.getResources().getDisplayMetrics().widthPixels);

        // After setNavigationDown, menu titles are read from string resources to match the local
        // entries.
        menu("Fans");
        System.out.println("  page: " + shadowOf((WebView) on.findViewById(R.id.acehand_webview)).getLastLoadedUrl());
        SdkServer.setNavigationDown(true);
        System.out.println("(server menu made to fail: the local entries follow)");

        // A tourist gets the activation tip at most every 30 minutes: half an hour has passed since the init screen.
        PrefsUtil.putLong(host.game, "yxkj_tsSafetyTips", System.currentTimeMillis() - 31 * 60 * 1000);
        role.setServerID("7");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel(3);
        // The tip timestamp is 31 minutes old, more than 30, so the activation tip dialog shows;
        // its cancel button closes it.
        sdk.setGameRoleInfo(host.game, role);
        host.settle();
        System.out.println("setGameRoleInfo: server id = " + sdk.getServerID() + ", tip = " + dialogTexts());
        dialog().findViewById(R.id.acehand_btn_cancel).performClick();

        // Personal centre: activate the tourist with an account and password, bind an e-mail, then
        // change the password.
        menu(host.game.getString(R.string.acehand_title_personal));
        show("  account", R.id.acehand_tv_account_remark);
        click(R.id.acehand_rl_account);
        type(R.id.acehand_et_acn, "player1", R.id.acehand_et_pwd, "secret12");
        click(R.id.acehand_cbox_pact, R.id.acehand_btn_operate);
        show("  activated", R.id.acehand_tv_account_remark);
        click(R.id.acehand_rl_bindemail);
        type(R.id.acehand_et_email, "player1@example.com", R.id.acehand_btn_getcode);
        type(R.id.acehand_et_code, SdkServer.lastEmailCode("player1@example.com"), R.id.acehand_btn_operate);
        show("  e-mail bound", R.id.acehand_tv_change_bind);
        // Back from the e-mail screen to the personal-centre list before opening change password.
        on.onBackPressed();
        host.settle();
        click(R.id.acehand_rl_changepwd);
        // pwd2 is the current password and pwd3 and pwd4 the new one twice; secret34 is what the
        // final login uses.
        type(R.id.acehand_et_pwd2, "secret12", R.id.acehand_et_pwd3, "secret34", R.id.acehand_et_pwd4, "secret34",
                R.id.acehand_btn_operate);
        // Closes the personal-centre activity so menu can start the next screen.
        on.finish();

        menu(host.game.getString(R.string.acehand_title_giftbag));
        System.out.println("  gift bags: " + texts(giftbags()));
        // The first row's button claims that gift; the claim screen then shows its name, content
        // and card id.
        giftbags().getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        host.settle();
        show("  claim the first", R.id.acehand_tv_name, R.id.acehand_tv_content, R.id.acehand_tv_cardid);
        on.onBackPressed();
        host.settle();
        // The same button on the now-claimed row; the print reads the clipboard's first item and
        // any toast it caused.
        giftbags().getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("  back in the list, its button again: clipboard = " + clipboard.getPrimaryClip().getItemAt(0).getText()
                + message());
        on.finish();

        menu(host.game.getString(R.string.acehand_title_help));
        // The help texts arrive after the screen opens, so the phone field being non-empty is
        // waited for.
        host.waitFor(() -> text(R.id.acehand_tv_callphone).length() > 0);
        show("  help", R.id.acehand_tv_callphone, R.id.acehand_tv_qq, R.id.acehand_tv_wechat, R.id.acehand_tv_url);
        System.out.print("  action bar: " + texts(on.findViewById(R.id.acehand_ib_close)));
        on.onBackPressed();
        System.out.println("; Back: help screen closed = " + on.isFinishing());

        menu(host.game.getString(R.string.acehand_title_personal));
        // Logout asks for confirmation; its cancel button carries on with the switch, and the last
        // event is then LogoutNotifier's.
        click(R.id.acehand_rl_logout);
        System.out.println("  switch account: dialog " + dialogTexts() + "; continue switching");
        dialog().findViewById(R.id.acehand_btn_cancel).performClick();
        host.settle();
        System.out.println("  LogoutNotifier got: " + host.events.get(host.events.size() - 1) + ", ball = " + SdkHost.ball());
        System.out.println("== login again with the activated account, its new password");
        open("AcehandSDK.login", () -> sdk.login(host.game));
        click(R.id.acehand_btn_uname);
        // The account activated above, with the password changed to secret34.
        type(R.id.acehand_et_acn, "player1", R.id.acehand_et_pwd, "secret34", R.id.acehand_btn_operate);
        loggedIn();
    }

    /** The player on the sign-in screen that the SDK started: signs in as this account, or cancels for null. */
    private void signIn(String account) {
        // host.signIn answers the sign-in activity started from on, cancelling for a null account;
        // the returned activity is printed by class name.
        Activity screen = host.signIn(on, account);
        show("  " + screen.getClass().getSimpleName() + ": " + (account == null ? "Cancel" : "type \"" + account + "\", Sign in"));
    }

    /** The gift bag list, once it has its rows. */
    private ListView giftbags() {
        ListView list = on.findViewById(R.id.acehand_lv_container);
        // Rows are added once the list data arrives, so the child count is waited on rather than
        // read once.
        host.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Calls AcehandSDK (which drops a call within 500 ms of the one before) and shows the screen it starts. */
    private void open(String call, Runnable sdkCall) {
        // Settles first so earlier work finishes, then takes eventsBefore just before the call so
        // it bounds only what this call produces.
        host.settle();
        eventsBefore = host.events.size();
        sdkCall.run();
        // The activity the SDK started from the game; its fragment may attach later, hence the
        // wait on screen().
        on = host.startNext(host.game);
        host.waitFor(() -> screen() != null);
        show(call);
    }

    /** Taps the float ball and its menu entry with this title. */
    private void menu(String title) {
        // The activity started by the tapped entry becomes on for the helpers that follow.
        on = host.openMenu(title);
        System.out.println("float menu: " + String.join(", ", host.menu) + "; tap " + title + ": "
                + screen().getClass().getSimpleName());
    }

    /** The screen the SDK shows (not its loading dialog). */
    private Fragment screen() {
        Fragment screen = SdkHost.screen(on);
        // A dialog shown with showDialogFragment lives in the screen's child fragment manager, so
        // its parent is the screen itself.
        return screen instanceof DialogFragment ? screen.getParentFragment() : screen;
    }

    private View view(int id) { return screen().getView().findViewById(id); }

    /** Prints the screen, its scene and title, the texts with these ids and the last message shown. */
    private void show(String step, int... ids) {
        Fragment screen = screen();
        // The scene is read from the arguments under ARG_SCENETAG; a missing screen, missing
        // arguments or a missing tag leaves it out of the line.
        String scene = screen == null || screen.getArguments() == null ? null : screen.getArguments().getString("ARG_SCENETAG");
        // view() dereferences screen(), so the null check comes first.
        View title = screen == null ? null : view(R.id.acehand_tv_title);
        StringBuilder line = new StringBuilder(step + ": " + (screen == null ? "no screen" : screen.getClass().getSimpleName())
                + (scene == null ? "" : " " + scene) + (title == null ? "" : " \"" + ((TextView) title).getText() + "\""));
        for (int id : ids) {
            line.append(" \"").append(text(id)).append("\"");
        }
        // message() also resets the toasts, so each toast is printed once.
        System.out.println(line + message());
    }

    /** The message (toast) shown since the last one printed. */
    private static String message() {
        String message = ShadowToast.getTextOfLatestToast();
        // Reset after reading so the next call sees only toasts shown later; null means none
        // since.
        ShadowToast.reset();
        return message == null ? "" : ", message: " + message;
    }

    /** Clicks these views of the screen in turn, showing the screen after each. */
    private void click(int... ids) {
        for (int id : ids) {
            View button = view(id);
            // Label read before the click, since the click may replace the screen.
            String label = button instanceof TextView ? " \"" + ((TextView) button).getText() + "\"" : "";
            button.performClick();
            host.settle();
            // The step is named by the id's resource entry name, for example acehand_btn_operate.
            show("  click " + on.getResources().getResourceEntryName(id) + label);
        }
    }

    /** Types into the screen's fields (an id, its text, the next id, its text, ...), then clicks a last id without text. */
    private void type(Object... idsAndTexts) {
        // Pairs of id and text; an odd length leaves a last id to click. For (pwd, "secret1",
        // operate): i=0 types, then i=2 stops since 3 < 3 fails, and operate is clicked.
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) {
            int id = (int) idsAndTexts[i];
            System.out.println("  type \"" + idsAndTexts[i + 1] + "\" into " + on.getResources().getResourceEntryName(id));
            ((TextView) view(id)).setText((String) idsAndTexts[i + 1]);
        }
        if (idsAndTexts.length % 2 == 1) {
            click((int) idsAndTexts[idsAndTexts.length - 1]);
        }
    }

    private String text(int id) { return ((TextView) view(id)).getText().toString(); }

    /** The texts a view shows, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty text views count; children are visited depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition ends it at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The dialog shown, if any. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so waits on dialog() != null keep
        // going past a dismissed one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * dialog() must be showing here; the texts are collected from its whole decor view.
     */
    private static List<String> dialogTexts() { return texts(dialog().getWindow().getDecorView()); }

    /** The player allows what the screen asked for. */
    private void allowPermissions(String what) {
        // Waits until the screen has requested a permission, then answers true for it.
        host.waitFor(() -> shadowOf(on).getLastRequestedPermission() != null);
        System.out.println("  it asks for " + Arrays.toString(shadowOf(on).getLastRequestedPermission().requestedPermissions)
                + " (" + what + "); the player allows");
        SdkHost.answerPermissions(on, true);
    }

    /** The login's end: the terms dialog on the device's first login, then what the LoginNotifier got. */
    private void loggedIn() {
        // Ends on a new LoginNotifier event or on a dialog with an OK button; the latter is taken
        // as the terms dialog.
        host.waitFor(() -> host.events.size() > eventsBefore || dialog() != null && dialog().findViewById(R.id.acehand_btn_ok) != null);
        // No new event means the terms dialog came first: OK accepts it, and the login event is
        // then waited for.
        if (host.events.size() == eventsBefore) {
            System.out.println("  terms dialog: " + dialogTexts());
            dialog().findViewById(R.id.acehand_btn_ok).performClick();
            host.waitFor(() -> host.events.size() > eventsBefore);
        }
        System.out.println("  LoginNotifier got: " + host.events.subList(eventsBefore, host.events.size()) + ", user id "
                + host.loggedIn.getUserID() + "; isLoginSuccess " + AcehandSDK.isLoginSuccess + ", screens closed "
                + on.isFinishing() + message());
    }
}
