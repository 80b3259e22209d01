/*
 * Acts as the Unity engine against MainActivity under Robolectric: one test sets the activity up,
 * calls its engine-facing methods and prints what each produced, then drives the lifecycle to
 * destroy. Scheduled notifications need the service bound first, which the test arranges by
 * registering the service's binder before InstallNotification. Time moves only through the main
 * looper, a minute at a time.
 */
package com.rentadex.hxtwana.hx;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Does Unity's part for the game activity: calls its public methods as the engine does and prints what each gave.
 * Run: mvn -q test -Dtest=GameActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityExample {

    @Test
    public void run() {
        // setup runs the activity through create, start and resume, so Unsleep acts on a resumed
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Looper main = Looper.getMainLooper();
        SimpleDateFormat clock = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        activity.Unsleep();
        System.out.println("Unsleep: screen wake lock held = " + ShadowPowerManager.getLatestWakeLock().isHeld());

        // The Android host's part: hand the service's binder to the bind that InstallNotification makes.
        SGNotificationService service = Robolectric.setupService(SGNotificationService.class);
        Intent intent = new Intent(activity, SGNotificationService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(activity, SGNotificationService.class), service.onBind(intent));
        activity.InstallNotification();
        // idle delivers the connection callback; notificationService being non-null shows the bind
        // completed.
        shadowOf(main).idle();
        System.out.println("InstallNotification: service connected = " + (activity.notificationService != null));

        // The service reads the wall clock; the main looper's clock is the one that moves here, so the time shown is
        // the start time plus what the looper has run through.
        long start = System.currentTimeMillis() - SystemClock.uptimeMillis();
        // If the looper has advanced 90 minutes, the time shown is start plus 90 minutes.
        System.out.println("Clock now: " + clock.format(new Date(start + SystemClock.uptimeMillis())));
        activity.NotificationListAdd(1, 20, 30, "Energy full", "Your energy is full again");
        activity.NotificationListAdd(2, 8, 0, "Daily reward", "Come and collect today's reward");
        System.out.println("NotificationListAdd: 1 at 20:30, 2 at 08:00");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean[] shown = new boolean[3];
        // 1440 one-minute steps cover a full day, so 20:30 and 08:00 both come up whatever the
        // start time; shown (index 0 unused) prints each id only the first time it is posted.
        for (int minute = 0; minute < 24 * 60; minute++) {
            shadowOf(main).idleFor(Duration.ofMinutes(1));
            for (int id = 1; id <= 2; id++) {
                Notification posted = shadowOf(manager).getNotification(id);
                if (posted != null && !shown[id]) {
                    shown[id] = true;
                    System.out.println("  " + clock.format(new Date(start + SystemClock.uptimeMillis())) + " notification " + id
                            + " posted: \"" + shadowOf(posted).getContentTitle() + "\" / \"" + shadowOf(posted).getContentText() + "\"");
                }
            }
        }

        // Positive then negative, each on a fresh dialog, with the log cleared so only that
        // click's Unity messages print.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            ShadowLog.clear();
            activity.ShowDialog("Quit", "Leave the game?", "Yes", "No", "GameRoot", "OnQuitYes", "OnQuitNo");
            shadowOf(main).idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("ShowDialog: \"" + shadowOf(dialog).getTitle() + "\" / \"" + shadowOf(dialog).getMessage() + "\"");
            dialog.getButton(button).performClick();
            shadowOf(main).idle();
            // What the button sent back to the engine is read from the logs under the Unity tag.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                System.out.println("  clicked " + dialog.getButton(button).getText() + ": " + item.msg);
            }
        }

        // The game goes to the background and back, then ends; a second session never installs notifications.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        controller.pause();
        // Read between pause and resume to show the wake lock state while paused.
        boolean heldWhilePaused = lock.isHeld();
        controller.resume();
        System.out.println("pause: screen wake lock held = " + heldWhilePaused + "; resume: " + lock.isHeld());
        // The size counts the service connections that destroy unbound.
        controller.pause().stop().destroy();
        System.out.println("destroy: wake lock held = " + lock.isHeld() + ", service unbound = "
                + shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        // Android throws for unbinding a connection that was never bound.
        shadowOf(activity.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // A second session that never called InstallNotification; with the flag set, any unbind
        // here would throw, so reaching the next line shows destroy made none.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        System.out.println("destroy of a session without InstallNotification: finished");
    }
}
