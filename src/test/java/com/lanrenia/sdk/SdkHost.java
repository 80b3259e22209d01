package com.lanrenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lanrenia.sdk.android.widget.FloatView;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.NavigationRepository;
import com.lanrenia.sdk.contract.StatusRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.local.LocalUserRepository;
import com.lanrenia.stub.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game's part for the SDK's tests and example: the server stand-in on a free port of this machine with the
 * ServerUrl setting pointed at it, the SDK's in-memory state as a new process has it, a game activity, notifiers
 * that record what they get, and the SDK's screens started as Android would start them.
 */
public class SdkHost {
    /**
     * What the notifiers report, in order, as "<kind> <outcome>" strings with an optional ":
     * detail". Tests compare this list.
     */
    public final List<String> events = new ArrayList<>();
    public final Activity game;
    /**
     * The user the LoginNotifier reported last; null before any login.
     */
    public UserInfo loggedIn;
    /** The float menu's entries, as openMenu last saw them. */
    public final List<String> menu = new ArrayList<>();

    public SdkHost() {
        // Resets the SDK's static state before anything reads it, so each host starts like a new
        // process.
        newProcess();
        try {
            // Stopping first drops a server left by an earlier test; port 0 lets the system pick a
            // free one.
            SdkServer.stop();
            SdkServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        // Writes ServerUrl into the package info the SDK reads its meta-data from, before any SDK
        // code asks for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("com.lanrenia.sdk.ServerUrl", "http://127.0.0.1:" + SdkServer.port());
        // setup() takes the activity through create, start and resume, like a game's visible
        // activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AcehandNotifier n = AcehandNotifier.getInstance();
        // Every notifier records into `events`, and the tests assert on that list.
        n.setInitNotifier(new AcehandNotifier.InitNotifier() {
            public void onSuccess() { events.add("init success"); }
            public void onFailed(String message, String extra) { events.add("init failed: " + message); }
        });
        n.setLoginNotifier(new AcehandNotifier.LoginNotifier() {
            public void onSuccess(UserInfo user) { loggedIn = user; events.add("login success: " + user.getUserName()); }
        });
        n.setPayNotifier(new AcehandNotifier.PayNotifier() {
            public void onSuccess(String cp, String sdk, String extra) { events.add("pay success: " + cp + " " + sdk); }
            public void onCancel(String cp) { events.add("pay cancel: " + cp); }
            public void onFailed(String cp, String message, String extra) { events.add("pay failed: " + cp + " " + message); }
        });
        n.setExitNotifier(new AcehandNotifier.ExitNotifier() {
            public void onSuccess() { events.add("exit success"); }
            public void onFailed(String message, String extra) { events.add("exit failed: " + message); }
            public void onCancel() { events.add("exit cancel"); }
        });
        n.setLogoutNotifier(new AcehandNotifier.LogoutNotifier() {
            public void onSuccess() { events.add("logout success"); }
            public void onFailed(String message, String extra) { events.add("logout failed: " + message); }
        });
    }

    /** The SDK's in-memory state as a new process has it: no SDK instance, login or repositories (what the device saved stays). */
    public static void newProcess() {
        // INSTANCE is cleared through reflection so no SDK instance survives from an earlier test.
        ReflectionHelpers.setStaticField(AcehandSDK.class, "INSTANCE", null);
        AcehandSDK.isLoginSuccess = false;
        // Each repository singleton is dropped so the next use builds it again from what the
        // device saved.
        Injection.clearUserRepository();
        ReflectionHelpers.setStaticField(LocalUserRepository.class, "instance", null);
        ApiRepository.clearInstance();
        StatusRepository.clearInstance();
        NavigationRepository.clearInstance();
    }

    /**
     * Starts the SDK as a game does: onApplicationCreate, init, the init screen with its permission request allowed,
     * until the InitNotifier's success and init's last report; then forgets that event and the activities init
     * started, so that `events` and the started activities hold only what follows.
     */
    public void start() {
        AcehandSDK.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
        AcehandSDK.getInstance().init(game);
        Activity screen = startNext(game);
        // Either the init screen asks for permissions, or init succeeds without asking.
        waitFor(() -> events.contains("init success") || shadowOf(screen).getLastRequestedPermission() != null);
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            answerPermissions(screen, true);
        }
        // Waiting for "/event/version" as well keeps init's last report from mixing into the
        // requests a test checks.
        if (!waitFor(() -> events.contains("init success") && paths().contains("/event/version"))) {
            throw new AssertionError("init did not succeed: " + events);
        }
        events.clear();
        // Drains the recorded starts so startNext finds only the next one a test causes.
        while (shadowOf(game).getNextStartedActivity() != null) {
            // the init screen's permission request, as Robolectric records it
        }
    }

    /** Logs in through the user repository as the SDK's screens do: a tourist for a null name, else the register screen's sign-up. */
    public UserInfo login(String name, String password) {
        // A one-slot array, because the anonymous callback cannot assign a local variable.
        UserInfo[] user = new UserInfo[1];
        AccountService.UserCallback callback = new AccountService.UserCallback() {
            public void onDataLoaded(String message, UserInfo data) { user[0] = data; }
            // A failure answer fails the test at once instead of waiting out the timeout.
            public void onDataNotAvailable(int code, String message) { throw new AssertionError(message); }
        };
        UserRepository users = Injection.provideUserRepository(game);
        if (name == null) {
            // The tourist login, as the SDK's screens make it.
            users.loginWithOpenId("", "", "2", "", "", callback);
        } else {
            // The password goes through SdkBootstrap.encrypt, as the register screen sends it.
            users.register(name, SdkBootstrap.encrypt(password), "", "", callback);
        }
        if (!waitFor(() -> user[0] != null)) {
            throw new AssertionError("no login answer for " + name);
        }
        return user[0];
    }

    /** Android's part: Google Play's billing service (the stand-in) bound for its intent; its binder. */
    public static IBinder bindBilling() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        IBinder billing = Robolectric.setupService(InAppBillingService.class).onBind(bind);
        // Only a bindService with an equal intent receives this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), billing);
        return billing;
    }

    /** Android's part of a purchase: runs Play's purchase screen that `pay` asked for, hands its result back; Play's screen. */
    public Activity runPurchase(Activity pay) {
        // The pay screen hands Play's purchase screen over as an IntentSender; wait until it has
        // asked.
        if (!waitFor(() -> shadowOf(pay).getLastIntentSenderRequest() != null)) {
            throw new AssertionError("no purchase screen asked for");
        }
        ShadowActivity.IntentSenderRequest request = shadowOf(pay).getLastIntentSenderRequest();
        // send() records the activity start, which startNext then picks up.
        request.send();
        Activity buy = startNext(pay);
        // Feeds the purchase screen's result code and data back to the pay screen, as Android does
        // when that screen closes.
        shadowOf(pay).callOnActivityResult(request.requestCode, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        return buy;
    }

    /** The player on the sign-in screen that `from` started: types the account and taps Sign in, or Cancel for null; its result goes back; the screen. */
    public Activity signIn(Activity from, String account) {
        Activity screen = startNext(from);
        if (account != null) {
            ((TextView) screen.findViewById(android.R.id.edit)).setText(account);
        }
        // button1 is Sign in and button2 is Cancel.
        screen.findViewById(account == null ? android.R.id.button2 : android.R.id.button1).performClick();
        // The screen's result is delivered by hand, as Android would deliver it when the screen
        // closes.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        return screen;
    }

    /** The float ball that AcehandSDK shows, or null. */
    public static FloatView ball() {
        // Reads mFloatView through reflection; null while no ball exists.
        return ReflectionHelpers.getField(AcehandSDK.getInstance(), "mFloatView");
    }

    /** AcehandSDK.showFloatView, until the ball is shown; the ball. */
    public FloatView showBall() {
        AcehandSDK.getInstance().showFloatView(game);
        if (!waitFor(() -> ball() != null && ball().isShown())) {
            throw new AssertionError("no float ball shown");
        }
        return ball();
    }

    /** Taps the ball, then its menu entry with this title (the entries seen go to `menu`); the SDK activity it starts. */
    public FragmentActivity openMenu(String title) {
        // The ball's first child is the face that takes taps.
        ball().getChildAt(0).performClick();
        GridView grid = ball().findViewById(R.id.acehand_gv_container);
        View[] entry = new View[1];
        // The menu may fill in after a server answer, so the grid is read again on each pass; if
        // two entries share the title, the last one wins.
        if (!waitFor(() -> {
            menu.clear();
            for (int i = 0; i < grid.getChildCount(); i++) {
                menu.add(((TextView) grid.getChildAt(i).findViewById(R.id.acehand_tv_label)).getText().toString());
                entry[0] = title.equals(menu.get(i)) ? grid.getChildAt(i) : entry[0];
            }
            return entry[0] != null;
        })) {
            throw new AssertionError("no menu entry " + title + " in " + menu);
        }
        entry[0].findViewById(R.id.acehand_fl_container).performClick();
        // Menu entries start their screen from the game activity.
        FragmentActivity screen = startNext(game);
        settle();
        return screen;
    }

    /** The paths the server stand-in was asked for, in order. */
    public static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (SdkServer.Request r : SdkServer.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds (10 s at most). */
    public boolean waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, since network answers arrive on other threads in real
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper 10 ms, running posted work and delays that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // A real sleep gives the server and network threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets pending work and network answers settle for half a second. */
    public void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only after 500 ms, so the looper keeps running until then.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Starts the activity that `from` last asked Android to start, as Android would (on top: not the task root). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T startNext(Activity from) {
        // Runs pending main-thread work first, so a start posted there is already recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Starts made through the application context are recorded on the application, not on
            // the activity.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            // The intent must be explicit; getComponent is null otherwise.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(controller.get()).setIsTaskRoot(false);   // started on top of the game's activity
            // Runs what setup posted, so the screen is ready when returned.
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers the runtime permission request that `activity` (or a screen in it) made last, as the user would. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int[] is all zeros, which equals PERMISSION_GRANTED, so a grant needs no fill.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Also grants in the application, so later permission checks agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivered straight to the activity, as Android does after the permission dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The innermost visible screen of an SDK activity. */
    public static Fragment screen(FragmentActivity activity) {
        Fragment found = null;
        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        // Walks down through child fragment managers; at each level the last added, visible
        // fragment wins.
        while (list != null) {
            Fragment next = null;
            for (Fragment f : list) {
                if (f != null && f.isAdded() && !f.isHidden()) {
                    next = f;
                }
            }
            // Nothing visible at this level, so the fragment above is the innermost.
            if (next == null) {
                break;
            }
            found = next;
            list = next.getChildFragmentManager().getFragments();
        }
        return found;
    }
}
