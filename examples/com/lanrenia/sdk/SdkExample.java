package com.lanrenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.android.widget.FloatView;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.util2.PrefsUtil;
import com.lanrenia.stub.SdkServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        org.robolectric.shadows.ShadowLog.clear();
        sdk.onApplicationCreate(org.robolectric.RuntimeEnvironment.getApplication());
        System.out.println("onApplicationCreate: the analytics stand-ins were told:");
        for (String tag : new String[] {"Adjust", "AppsFlyer", "AppEventsLogger"}) {
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag(tag)) {
                System.out.println("  " + tag + ": " + item.msg);
            }
        }

        sdk.init(host.game);
        android.support.v4.app.FragmentActivity screen = host.startNext(host.game);
        System.out.println("init: " + initScreen(screen));
        host.settle();
        System.out.println("  it asks for " + java.util.Arrays.toString(org.robolectric.Shadows.shadowOf(screen)
                .getLastRequestedPermission().requestedPermissions) + " (analytics); the player allows");
        SdkHost.answerPermissions(screen, true);
        host.waitFor(() -> host.events.contains("init success"));
        host.waitFor(() -> initPaths().contains("/event/version"));
        System.out.println("  the server was asked: " + initPaths());
        System.out.println("  init screen closed: " + screen.isFinishing() + "; InitNotifier got: " + host.events);

        initCheckUpdate(1);
        initCheckUpdate(2);
        com.lanrenia.stub.SdkServer.setLatestVersion(1);
    }

    /** checkUpdate with the server's newest version code set to latestVersion; clicks the dialog's OK / Update now. */
    private void initCheckUpdate(int latestVersion) {
        com.lanrenia.stub.SdkServer.setLatestVersion(latestVersion);
        host.settle();
        sdk.checkUpdate(host.game);
        android.support.v4.app.FragmentActivity screen = host.startNext(host.game);
        String shown = initScreen(screen);
        host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.lanrenia.sdk.dialog.LoadingDialog));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("checkUpdate (server's newest version code " + latestVersion + "): " + shown
                + ", " + dialog.getClass().getSimpleName() + ": " + initTexts(dialog.getWindow().getDecorView()));
        dialog.findViewById(com.lanrenia.sdk.R.id.acehand_btn_ok).performClick();
        host.settle();
        if (org.robolectric.Shadows.shadowOf(screen).getLastRequestedPermission() != null) {
            System.out.println("  Update clicked; it asks for " + java.util.Arrays.toString(org.robolectric.Shadows
                    .shadowOf(screen).getLastRequestedPermission().requestedPermissions) + "; the player allows");
            SdkHost.answerPermissions(screen, true);
            host.waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
            android.content.Intent install = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
            java.io.File apk = new java.io.File(install.getData().getPath());
            System.out.println("  downloaded " + apk.getName() + " (" + apk.length() + " bytes), installer asked: " + install.getType());
            org.robolectric.Shadows.shadowOf(screen).receiveResult(install, android.app.Activity.RESULT_CANCELED, null);
            host.settle();
        }
        System.out.println("  update-check screen closed: " + screen.isFinishing());
    }

    /** The SDK screen shown and its scene. */
    private static String initScreen(android.support.v4.app.FragmentActivity activity) {
        android.support.v4.app.Fragment shown = SdkHost.screen(activity);
        if (shown instanceof android.support.v4.app.DialogFragment) {
            shown = shown.getParentFragment();
        }
        return shown.getClass().getSimpleName() + " " + shown.getArguments().getString("ARG_SCENETAG");
    }

    private static java.util.List<String> initPaths() {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (com.lanrenia.stub.SdkServer.Request r : com.lanrenia.stub.SdkServer.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    /** The texts a dialog shows, in order. */
    private static java.util.List<String> initTexts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(initTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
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
        centreStart();
        AcehandSDK sdk = AcehandSDK.getInstance();
        PrefsUtil.putInt(host.game, "KEY_FLOATING_X", 1);   // the player left the ball at the right edge
        sdk.showFloatView(host.game);
        host.waitFor(() -> centreBall() != null && centreBall().isShown());
        System.out.println("showFloatView: ball shown = " + centreBall().isShown());
        sdk.pause(host.game);
        System.out.println("pause: ball shown = " + centreBall().isShown());
        sdk.resume(host.game);
        host.waitFor(() -> centreBall() != null && centreBall().isShown());
        System.out.println("resume: ball shown = " + centreBall().isShown());
        RuntimeEnvironment.setQualifiers("+land");
        sdk.configurationChanged(host.game.getResources().getConfiguration());
        System.out.println("configurationChanged (landscape): ball at x = "
                + ((WindowManager.LayoutParams) centreBall().getLayoutParams()).x + " of screen width "
                + host.game.getResources().getDisplayMetrics().widthPixels);

        centreScreen("server menu, Fans", centreMenu("Fans"));
        SdkServer.setNavigationDown(true);
        System.out.println("(server menu made to fail: the local entries follow)");

        // Role info: the server id is kept; a tourist gets the activation tip (at most every 30 minutes,
        // so the tip's time stamp is set back as if half an hour had passed since the init screen).
        PrefsUtil.putLong(host.game, "yxkj_tsSafetyTips", System.currentTimeMillis() - 31 * 60 * 1000);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel(3);
        sdk.setGameRoleInfo(host.game, role);
        host.settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        System.out.println("setGameRoleInfo: server id = " + sdk.getServerID() + ", tip = "
                + (tip == null ? "none" : centreText(tip.findViewById(R.id.acehand_tv_message))));
        if (tip != null) {
            tip.findViewById(R.id.acehand_btn_cancel).performClick();
        }

        FragmentActivity centre = centreMenu(host.game.getString(R.string.acehand_title_personal));
        centreScreen("personal centre, account", centre, R.id.acehand_tv_account_remark);
        centreClick(centre, R.id.acehand_rl_account);
        centreScreen("account row", centre);
        centreType(centre, R.id.acehand_et_acn, "player" + System.currentTimeMillis() % 100000);
        centreType(centre, R.id.acehand_et_pwd, "secret12");
        centreClick(centre, R.id.acehand_btn_operate);
        centreScreen("activated, account", centre, R.id.acehand_tv_account_remark);
        String name = centreText(centre.findViewById(R.id.acehand_tv_account_remark));
        centreClick(centre, R.id.acehand_rl_bindemail);
        centreScreen("bind e-mail row", centre);
        centreType(centre, R.id.acehand_et_email, name + "@example.com");
        centreClick(centre, R.id.acehand_btn_getcode);
        centreType(centre, R.id.acehand_et_code, SdkServer.lastEmailCode(name + "@example.com"));
        centreClick(centre, R.id.acehand_btn_operate);
        centreScreen("e-mail code sent and entered", centre, R.id.acehand_tv_change_bind);
        centre.onBackPressed();
        host.settle();
        centreClick(centre, R.id.acehand_rl_changepwd);
        centreScreen("change-password row", centre);
        centreType(centre, R.id.acehand_et_pwd2, "secret12");
        centreType(centre, R.id.acehand_et_pwd3, "secret34");
        centreType(centre, R.id.acehand_et_pwd4, "secret34");
        centreClick(centre, R.id.acehand_btn_operate);
        System.out.println("change password: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        centreScreen("then", centre);
        centre.finish();

        centre = centreMenu(host.game.getString(R.string.acehand_title_giftbag));
        ListView list = centre.findViewById(R.id.acehand_lv_container);
        host.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  gift bag: " + centreText(list.getChildAt(i).findViewById(R.id.acehand_tv_title))
                    + " (" + centreText(list.getChildAt(i).findViewById(R.id.acehand_tv_desc)) + ")");
        }
        list.getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        host.settle();
        centreScreen("receive the first", centre, R.id.acehand_tv_name, R.id.acehand_tv_content, R.id.acehand_tv_cardid);
        centre.onBackPressed();
        host.settle();
        ListView again = centre.findViewById(R.id.acehand_lv_container);
        host.waitFor(() -> again.getChildCount() > 0);
        again.getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("back in the list, its button again: clipboard = " + clipboard.getPrimaryClip().getItemAt(0).getText());
        centre.finish();

        centre = centreMenu(host.game.getString(R.string.acehand_title_help));
        FragmentActivity help = centre;
        host.waitFor(() -> !centreText(help.findViewById(R.id.acehand_tv_callphone)).isEmpty());
        centreScreen("help", centre, R.id.acehand_tv_callphone, R.id.acehand_tv_qq, R.id.acehand_tv_wechat, R.id.acehand_tv_url);
        centre.finish();

        sdk.exitApp(host.game);
        FragmentActivity exit = host.startNext(host.game);
        centreScreen("exitApp", exit);
        centreClick(exit, R.id.acehand_btn_continue);
        System.out.println("continue: notifiers got " + host.events);

        centre = centreMenu(host.game.getString(R.string.acehand_title_personal));
        centreClick(centre, R.id.acehand_rl_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        System.out.println("switch account: dialog \"" + centreText(ask.findViewById(R.id.acehand_tv_message)) + "\"");
        ask.findViewById(R.id.acehand_btn_cancel).performClick();
        host.settle();
        System.out.println("continue switching: notifiers got " + host.events + ", ball = " + centreBall());

        // Back in with the activated account (as the login screen sends it), for the ball and the exit.
        centreLogin(name, "secret34");
        sdk.showFloatView(host.game);
        host.waitFor(() -> centreBall() != null && centreBall().isShown());
        FloatView ball = centreBall();
        sdk.exitApp(host.game);
        exit = host.startNext(host.game);
        centreClick(exit, R.id.acehand_btn_exit);
        System.out.println("exit: notifiers got " + host.events);
        UserRepository users = Injection.provideUserRepository(host.game);
        AcehandSDK.getInstance().destroy(host.game);
        host.settle();
        System.out.println("destroy (task root): ball in window = " + (ball.getParent() != null)
                + ", user repository cleared = " + (users != Injection.provideUserRepository(host.game)));
        centreLogin(name, "secret34");
        SdkServer.setNavigationDown(false);
    }

    /** Until login() and initAndCheckUpdate() are filled: init (with its screen), then a tourist login. */
    private void centreStart() {
        if (!ImageLoader.getInstance().isInited()) {
            AcehandSDK.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
            AcehandSDK.getInstance().init(host.game);
            host.startNext(host.game);
            host.settle();
        }
        // The account centre is shown for a tourist, as the tourist button logs in.
        centreLogin("", "");
    }

    /** Logs in as the login screens send it: a tourist for an empty name, else the account. */
    private void centreLogin(String name, String password) {
        UserInfo[] user = new UserInfo[1];
        Injection.provideUserRepository(host.game).loginWithOpenId(name, name.isEmpty() ? "" : SdkBootstrap.encrypt(password),
                name.isEmpty() ? "2" : "1", "", "", new AccountService.UserCallback() {
                    public void onDataLoaded(String message, UserInfo data) { user[0] = data; }
                    public void onDataNotAvailable(int code, String message) { System.out.println("login failed: " + message); }
                });
        host.waitFor(() -> user[0] != null);
        System.out.println("logged in: " + (user[0] == null ? "nobody" : user[0].getUserName()));
    }

    private FloatView centreBall() {
        return ReflectionHelpers.getField(AcehandSDK.getInstance(), "mFloatView");
    }

    /** Taps the ball, prints its menu, taps the entry with this title: the screen it opens. */
    private FragmentActivity centreMenu(String title) {
        centreBall().getChildAt(0).performClick();
        GridView grid = centreBall().findViewById(R.id.acehand_gv_container);
        host.waitFor(() -> grid.getChildCount() > 0);
        host.settle();
        View entry = null;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            String label = centreText(grid.getChildAt(i).findViewById(R.id.acehand_tv_label));
            titles.append(i == 0 ? "" : ", ").append(label);
            entry = label.equals(title) ? grid.getChildAt(i) : entry;
        }
        System.out.println("float menu: " + titles + "; tap " + title);
        entry.findViewById(R.id.acehand_fl_container).performClick();
        FragmentActivity screen = host.startNext(host.game);
        host.settle();
        return screen;
    }

    private void centreScreen(String step, FragmentActivity activity, int... texts) {
        Fragment screen = SdkHost.screen(activity);
        StringBuilder shown = new StringBuilder(step + ": " + (screen == null ? "no screen" : screen.getClass().getSimpleName()));
        WebView web = activity.findViewById(R.id.acehand_webview);
        if (web != null) {
            shown.append(" ").append(Shadows.shadowOf(web).getLastLoadedUrl());
        }
        for (int id : texts) {
            shown.append(" \"").append(centreText(activity.findViewById(id))).append("\"");
        }
        System.out.println(shown);
    }

    private static String centreText(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void centreType(FragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void centreClick(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        host.settle();
    }

    /** An order begun on the server and the PayNotifier failure that an unpaid purchase gives. */
    private void payment() {
        Application app = RuntimeEnvironment.getApplication();
        // Android's part: Google Play's billing service (the stand-in, unpaid) bound for its intent.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(bind));
        if (NetworkClient.getInstance() == null) { // init() not run before: the game's start, init screen left alone
            sdk.onApplicationCreate(app);
            sdk.init(host.game);
            host.settle();
            shadowOf(host.game).getNextStartedActivity();
        }
        if (!AcehandSDK.isLoginSuccess) { // login() not run before: an account signed up as RegisterPresenter does
            Injection.provideUserRepository(app).login("payer", SdkBootstrap.encrypt("secret"), "", "",
                    new AccountService.UserCallback() {
                        public void onDataLoaded(String message, UserInfo info) { }
                        public void onDataNotAvailable(int code, String message) { }
                    });
            host.waitFor(() -> AcehandSDK.isLoginSuccess);
        }
        OrderInfo order = new OrderInfo();
        order.setOrderIDFromCP("CP-1001");
        order.setProductID("gold_100");
        order.setProductName("100 gold");
        order.setAmount(0.99);
        order.setCurrencyCode("USD");
        order.setItemTypes(OrderInfo.INAPP);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");

        host.settle(); // AcehandSDK drops a call that comes within 500 ms of the one before
        int before = host.events.size();
        sdk.payment(host.game, order, role);
        SDKActivity pay = host.startNext(host.game);
        host.waitFor(() -> shadowOf(pay).getLastIntentSenderRequest() != null);
        for (SdkServer.Request r : SdkServer.requests()) {
            if (r.path.equals("/pay/begin_pay")) {
                System.out.println("payment: begin_pay sent: CP order " + r.params.get("out_orderid") + ", "
                        + r.params.get("product_id") + ", " + r.params.get("pay_amount") + " " + r.params.get("currency_code"));
            }
        }
        String orderId = paymentPlayAnswers(pay);
        host.waitFor(() -> host.events.size() > before);
        System.out.println("payment: PayNotifier: " + host.events.subList(before, host.events.size()));
        System.out.println("payment: order " + orderId + " on the server: " + SdkServer.orderStatus(orderId)
                + " (notify_url_android sent: " + SdkServer.requests().stream().anyMatch(r -> r.path.equals("/pay/notify_url_android")) + ")");
    }

    /**
     * Android's part: runs Play's purchase screen (the stand-in) that the SDK asked for and hands its result to the
     * SDK's activity. Returns the platform order id that went to Play as the purchase's developer payload.
     */
    private String paymentPlayAnswers(SDKActivity pay) {
        ShadowActivity.IntentSenderRequest request = shadowOf(pay).getLastIntentSenderRequest();
        request.send();
        Activity buy = host.startNext(pay);
        String orderId = buy.getIntent().getStringExtra("developerPayload");
        System.out.println("payment: Google Play asked for " + buy.getIntent().getStringExtra("productId") + ", platform order "
                + orderId + "; Play answers RESPONSE_CODE " + shadowOf(buy).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
        shadowOf(pay).callOnActivityResult(request.requestCode, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        return orderId;
    }
}
