package com.lanrenia.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.account2.ActiveFragment;
import com.lanrenia.sdk.account2.PersonalFragment;
import com.lanrenia.sdk.android.app.CenterFragment;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.android.app.web.WebFragment;
import com.lanrenia.sdk.android.widget.FloatView;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.giftbag.GiftDetailFragment;
import com.lanrenia.sdk.util2.PrefsUtil;
import com.lanrenia.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Float ball, its menu, personal centre, gift bags, help, role info, exit, logout and destroy, from AcehandSDK. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    private SdkHost host;
    private AcehandSDK sdk;

    /** A fresh install, the SDK started as a game starts it. */
    @Before
    public void start() {
        host = new SdkHost();
        // start clears the init events, so host.events holds only what the test itself triggers,
        // which the exact list comparisons below rely on.
        host.start();
        sdk = AcehandSDK.getInstance();
    }

    /**
     * Reads the text of a view found anywhere in the activity's tree; if no view has the id, the
     * call on null ends the test with a NullPointerException.
     */
    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(FragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then gives the requests and fragment changes half a second, so the next assertion
     * sees the new screen.
     */
    private void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        host.settle();
    }

    @Test
    public void ballShownForLoggedInUserHiddenOnPauseAndFollowsRotation() {
        // Before any login, showFloatView adds no ball.
        sdk.showFloatView(host.game);
        host.settle();
        assertNull(SdkHost.ball());

        host.login(null, null);
        PrefsUtil.putInt(host.game, "KEY_FLOATING_X", 1);   // docked at the right edge
        // Once a user is logged in, resume brings the ball back; pause then hides it, but ball()
        // still returns the view.
        sdk.resume(host.game);
        assertTrue(host.waitFor(() -> SdkHost.ball() != null && SdkHost.ball().isShown()));
        sdk.pause(host.game);
        assertFalse(SdkHost.ball().isShown());

        FloatView ball = host.showBall();
        // In landscape, a ball docked right must sit at the new screen width in pixels.
        RuntimeEnvironment.setQualifiers("+land");
        sdk.configurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(host.game.getResources().getDisplayMetrics().widthPixels,
                ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
    }

    @Test
    public void menuFromServerOpensItsPagesAndLocalEntriesOpenTheCentre() {
        host.login(null, null);
        host.showBall();
        FragmentActivity page = host.openMenu("Fans");
        WebView web = page.findViewById(R.id.acehand_webview);
        assertTrue(SdkHost.screen(page) instanceof WebFragment);
        assertEquals("http://127.0.0.1:" + SdkServer.port() + "/page/fans", shadowOf(web).getLastLoadedUrl());

        // With navigation down, the personal entry opens PersonalFragment rather than a web page.
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_personal));
        assertTrue(SdkHost.screen(centre) instanceof PersonalFragment);
    }

    @Test
    public void touristActivatesAccountInPersonalCentre() {
        UserInfo tourist = host.login(null, null);
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_personal));
        // A tourist's remark contains its user name; after activation it equals the new account
        // name.
        assertTrue(text(centre, R.id.acehand_tv_account_remark).contains(tourist.getUserName()));

        click(centre, R.id.acehand_rl_account);
        assertTrue(SdkHost.screen(centre) instanceof ActiveFragment);
        type(centre, R.id.acehand_et_acn, "player1");
        type(centre, R.id.acehand_et_pwd, "secret12");
        // Ticks the agreement box before submitting, as the player would.
        click(centre, R.id.acehand_cbox_pact);
        click(centre, R.id.acehand_btn_operate);
        assertTrue(SdkHost.screen(centre) instanceof PersonalFragment);
        assertEquals("player1", text(centre, R.id.acehand_tv_account_remark));
    }

    @Test
    public void emailBoundWithCodeInPersonalCentre() {
        host.login("player1", "secret12");
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_personal));
        click(centre, R.id.acehand_rl_bindemail);
        type(centre, R.id.acehand_et_email, "p1@example.com");
        click(centre, R.id.acehand_btn_getcode);
        type(centre, R.id.acehand_et_code, SdkServer.lastEmailCode("p1@example.com"));
        click(centre, R.id.acehand_btn_operate);
        assertEquals(centre.getString(R.string.acehand_bind_email_success, "p1****@example.com"),
                text(centre, R.id.acehand_tv_change_bind));
    }

    @Test
    public void passwordChangedInPersonalCentre() {
        host.login("player1", "secret12");
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_personal));
        click(centre, R.id.acehand_rl_changepwd);
        // Old password, then the new one and its repeat.
        type(centre, R.id.acehand_et_pwd2, "secret12");
        type(centre, R.id.acehand_et_pwd3, "secret34");
        type(centre, R.id.acehand_et_pwd4, "secret34");
        click(centre, R.id.acehand_btn_operate);
        // Success shows as a toast, and the centre goes back to PersonalFragment.
        assertEquals(centre.getString(R.string.acehand_changepwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SdkHost.screen(centre) instanceof PersonalFragment);
    }

    @Test
    public void giftbagReceivedAndItsCodeCopiedThenShownInTheClaimedList() {
        host.login(null, null);
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_giftbag));
        ListView list = centre.findViewById(R.id.acehand_lv_container);
        assertTrue(host.waitFor(() -> list.getChildCount() == 3));
        list.getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        host.settle();
        assertTrue(SdkHost.screen(centre) instanceof GiftDetailFragment);
        String code = text(centre, R.id.acehand_tv_cardid);
        assertTrue(code.startsWith("GB1"));

        // Back on the list, the first row's button now puts the claimed code on the system
        // clipboard.
        centre.onBackPressed();
        host.settle();
        ListView again = centre.findViewById(R.id.acehand_lv_container);
        assertTrue(host.waitFor(() -> again.getChildCount() == 3));
        again.getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((CenterFragment) SdkHost.screen(centre).getParentFragment()).navigate("GiftbagFragment", "1", "2");   // claimed ones
        // The navigate call with "1", "2" lists claimed bags; its one row must show the same code,
        // visible, with a copy button.
        host.settle();
        ListView claimed = centre.findViewById(R.id.acehand_lv_container);
        assertTrue(host.waitFor(() -> claimed.getChildCount() == 1));
        TextView codeView = claimed.getChildAt(0).findViewById(R.id.acehand_tv_code);
        assertEquals(code, codeView.getText().toString());
        assertEquals(View.VISIBLE, codeView.getVisibility());
        assertEquals(centre.getString(R.string.acehand_copy),
                ((TextView) claimed.getChildAt(0).findViewById(R.id.acehand_btn_operate)).getText().toString());
        // The action bar container must hold exactly one child after these navigations.
        assertEquals(1, ((FrameLayout) centre.findViewById(R.id.acehand_actionbar_fl_container)).getChildCount());
    }

    @Test
    public void helpShowsServiceDetailsFromServer() {
        host.login(null, null);
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_help));
        assertTrue(host.waitFor(() -> text(centre, R.id.acehand_tv_callphone).equals("+1 555 0100")));
        assertEquals("http://127.0.0.1:" + SdkServer.port() + "/page/service", text(centre, R.id.acehand_tv_url));
        click(centre, R.id.acehand_ib_close);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void roleInfoKeepsItsServerAndTipsTouristToActivate() {
        host.login(null, null);
        // Half an hour after the init screen, when the tip may show again.
        PrefsUtil.putLong(host.game, "yxkj_tsSafetyTips", System.currentTimeMillis() - 31 * 60 * 1000);
        // A role on server 7; the stored tip time is 1,860,000 ms (31 minutes) back.
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel(3);
        sdk.setGameRoleInfo(host.game, role);
        // The role report is logged under the "Adjust" tag with server and role id, and the SDK
        // keeps the server id for getServerID.
        assertTrue(host.waitFor(() -> ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l -> l.msg.contains("sid=7, role_id=r1"))));
        assertEquals("7", sdk.getServerID());

        // The tourist gets the activate-account tip; its OK button starts an SDK activity showing
        // ActiveFragment.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(host.game.getString(R.string.acehand_tips_active_account), ((TextView) tip.findViewById(R.id.acehand_tv_message)).getText().toString());
        tip.findViewById(R.id.acehand_btn_ok).performClick();
        FragmentActivity active = host.startNext(host.game);
        assertTrue(SdkHost.screen(active) instanceof ActiveFragment);
    }

    @Test
    public void exitCancelledThenConfirmedEvenBeforeAnyLogin() {
        // Works with no login: the first exit screen is left with continue and the second with
        // exit, giving exactly these two events in order.
        sdk.exitApp(host.game);
        click(host.startNext(host.game), R.id.acehand_btn_continue);
        sdk.exitApp(host.game);
        FragmentActivity exit = host.startNext(host.game);
        click(exit, R.id.acehand_btn_exit);
        assertEquals("[exit cancel, exit success]", host.events.toString());
        // Confirming also finishes the exit screen.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void switchingAccountInPersonalCentreLogsOutAndRemovesBall() {
        host.login(null, null);
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_personal));
        // The logout row opens a confirm dialog.
        click(centre, R.id.acehand_rl_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.acehand_btn_cancel).performClick();   // continue switching
        host.settle();
        // Switching reports logout success, removes the ball and clears isLoginSuccess.
        assertEquals("[logout success]", host.events.toString());
        assertNull(SdkHost.ball());
        assertFalse(AcehandSDK.isLoginSuccess);
    }

    @Test
    public void destroyOnTaskRootClearsBallAndUsers() {
        host.login(null, null);
        FloatView ball = host.showBall();
        UserRepository users = Injection.provideUserRepository(host.game);
        // With the game activity as task root, destroy takes the ball off the window and drops the
        // user repository, so provideUserRepository then builds a new one.
        sdk.destroy(host.game);
        host.settle();
        assertNull(ball.getParent());
        assertEquals(1f, ((WindowManager.LayoutParams) ball.getLayoutParams()).alpha, 0f);   // no collapse of the removed view
        assertNotSame(users, Injection.provideUserRepository(host.game));
    }

    @Test
    public void personalCentreWithoutItsUserSaysSoInsteadOfCrashing() {
        host.login(null, null);
        host.showBall();
        SdkServer.setNavigationDown(true);
        FragmentActivity centre = host.openMenu(host.game.getString(R.string.acehand_title_personal));
        host.game.openOrCreateDatabase("sdk.db.acehand", 0, null).delete("UserInfo", null, null);   // the saved user is gone
        // With the saved row deleted and the repository marked dirty, each of the three forms must
        // answer with the not-logged-in toast.
        Injection.provideUserRepository(host.game).markDirty();
        String notLoggedIn = centre.getString(R.string.acehand_not_login);

        click(centre, R.id.acehand_rl_account);
        type(centre, R.id.acehand_et_acn, "player1");
        type(centre, R.id.acehand_et_pwd, "secret12");
        click(centre, R.id.acehand_cbox_pact);
        click(centre, R.id.acehand_btn_operate);
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());
        centre.onBackPressed();
        host.settle();

        click(centre, R.id.acehand_rl_bindemail);
        // Reset, so the toast checked next can only come from this form.
        ShadowToast.reset();
        type(centre, R.id.acehand_et_email, "p1@example.com");
        click(centre, R.id.acehand_btn_getcode);
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());
        centre.onBackPressed();
        host.settle();

        click(centre, R.id.acehand_rl_changepwd);
        ShadowToast.reset();
        type(centre, R.id.acehand_et_pwd2, "secret12");
        type(centre, R.id.acehand_et_pwd3, "secret34");
        type(centre, R.id.acehand_et_pwd4, "secret34");
        click(centre, R.id.acehand_btn_operate);
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ballFollowsAStraightDrag() {
        host.login(null, null);
        FloatView ball = host.showBall();
        View face = ball.getChildAt(0);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        // Moves are measured from the down point: 110 − 10 gives x 100; the second move gives 210
        // − 10, so y is 200.
        face.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        face.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 11, 0));   // to the right
        assertEquals(100, at.x);
        face.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 11, 210, 0));   // then down
        assertEquals(200, at.y);
    }

    @Test
    public void screensRecreatedByTheSystemKeepWorking() {
        host.login(null, null);
        host.showBall();
        SdkServer.setNavigationDown(true);
        Intent giftbags = host.openMenu(host.game.getString(R.string.acehand_title_giftbag)).getIntent();
        // A second SDKActivity built straight from the same intent, as the system would recreate
        // it, must load the list and open a gift detail too.
        ActivityController<SDKActivity> centre = Robolectric.buildActivity(SDKActivity.class, giftbags).setup();
        ListView list = centre.get().findViewById(R.id.acehand_lv_container);
        assertTrue(host.waitFor(() -> list.getChildCount() == 3));
        list.getChildAt(0).findViewById(R.id.acehand_btn_operate).performClick();
        host.settle();
        assertTrue(SdkHost.screen(centre.get()) instanceof GiftDetailFragment);
        centre.recreate();   // e.g. the process restored
        host.settle();
        // After recreation, some visible fragment must still be found.
        assertTrue(SdkHost.screen(centre.get()) != null);

        sdk.exitApp(host.game);
        host.settle();
        // The exit screen is also built from its intent and recreated before the click, and the
        // exit event must still reach the notifier.
        ActivityController<SDKActivity> exit = Robolectric.buildActivity(SDKActivity.class,
                shadowOf(host.game).getNextStartedActivity()).setup();
        exit.recreate();
        host.settle();
        click(exit.get(), R.id.acehand_btn_exit);
        assertEquals("[exit success]", host.events.toString());
    }
}
