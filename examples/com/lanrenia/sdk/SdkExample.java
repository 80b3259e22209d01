package com.lanrenia.sdk;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.android.widget.FloatView;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.PrefsUtil;
import com.lanrenia.stub.SdkServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
    }

    /** Register, a wrong password, the right one, a quick login on the next start. */
    private void login() {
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
    }
}
