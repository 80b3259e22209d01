package com.lanrenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.stub.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game's part for the SDK's tests and example: the server stand-in on a free port of this machine with the
 * ServerUrl setting pointed at it, a game activity, notifiers that record what they get, and the SDK's screens
 * started as Android would start them.
 */
public class SdkHost {
    public final List<String> events = new ArrayList<>();
    public final Activity game;
    public UserInfo loggedIn;

    public SdkHost() {
        try {
            SdkServer.stop();
            SdkServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("com.lanrenia.sdk.ServerUrl", "http://127.0.0.1:" + SdkServer.port());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AcehandNotifier n = AcehandNotifier.getInstance();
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

    /** Runs the main looper, letting network answers arrive, until the condition holds (10 s at most). */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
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
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Starts the activity that `from` last asked Android to start, as Android would (on top: not the task root). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T startNext(Activity from) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(controller.get()).setIsTaskRoot(false);   // started on top of the game's activity
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers the runtime permission request that `activity` (or a screen in it) made last, as the user would. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The innermost visible screen of an SDK activity. */
    public static Fragment screen(FragmentActivity activity) {
        Fragment found = null;
        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        while (list != null) {
            Fragment next = null;
            for (Fragment f : list) {
                if (f != null && f.isAdded() && !f.isHidden()) {
                    next = f;
                }
            }
            if (next == null) {
                break;
            }
            found = next;
            list = next.getChildFragmentManager().getFragments();
        }
        return found;
    }
}
