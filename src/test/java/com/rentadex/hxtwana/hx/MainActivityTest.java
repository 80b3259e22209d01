/*
 * Robolectric tests of MainActivity's calls: the screen wake lock and its release across pause,
 * resume and destroy; notifications scheduled through the bound SGNotificationService and posted
 * only when due; and the quit dialog, whose buttons forward a function name that the tests read
 * back from log entries tagged "Unity". Notification tests must register the service's binder for
 * its intent first, because Robolectric binds nothing by itself. Calls to InstallNotification set
 * the binding up.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so every test starts with a resumed activity; JUnit
     * builds a new test instance, and so a new activity, for each test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void unsleepHoldsOneScreenWakeLock() {
        activity.Unsleep();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        activity.Unsleep();
        // The same lock object after a second call shows that Unsleep reuses its lock rather than
        // acquiring another.
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void notificationIsPostedAtItsTimeNotBefore() {
        SGNotificationService service = Robolectric.setupService(SGNotificationService.class);
        Intent intent = new Intent(activity, SGNotificationService.class);
        // Without this, bindService in InstallNotification would never reach onBind of the service
        // built above.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(activity, SGNotificationService.class), service.onBind(intent));
        activity.InstallNotification();
        // Runs the queued connection callback, so the service is connected before the notification
        // is added.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(System.currentTimeMillis() + Duration.ofHours(2).toMillis());
        // Only hour and minute of a time two hours ahead are passed; the test expects nothing at
        // 118 minutes and the notification by 120.
        activity.NotificationListAdd(7, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), "Energy", "Energy is full");

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Advances the main looper's clock, running any work that falls due within those 118
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(118));
        assertNull(shadowOf(manager).getNotification(7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Energy", shadowOf(posted).getContentTitle());
        assertEquals("Energy is full", shadowOf(posted).getContentText());
    }

    @Test
    public void eachDialogButtonSendsItsOwnFunction() {
        // Each button sends its own function (OnYes or OnNo) to "Game" with an empty message.
        assertEquals("[UnitySendMessage(Game, OnYes, )]", clickAndCollect("Game", DialogInterface.BUTTON_POSITIVE).toString());
        assertEquals("[UnitySendMessage(Game, OnNo, )]", clickAndCollect("Game", DialogInterface.BUTTON_NEGATIVE).toString());
    }

    @Test
    public void dialogWithoutGameNameOnlyCloses() {
        // With a null game name, a click sends nothing, yet the dialog must still be dismissed.
        assertTrue(clickAndCollect(null, DialogInterface.BUTTON_POSITIVE).isEmpty());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private List<String> clickAndCollect(String gameName, int button) {
        // Clears old entries, because this helper runs twice in one test and must return only this
        // click's messages.
        ShadowLog.clear();
        activity.ShowDialog("Quit?", "Leave the game?", "Yes", "No", gameName, "OnYes", "OnNo");
        // Idles so the dialog is created and shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Lets any work the click handler posted run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    @Test
    public void screenLockLetGoWhilePausedAndDestroyUnbindsOnlyWhatWasBound() {
        // A controller of its own, since the shared field's activity cannot be driven through
        // pause and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().Unsleep();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        controller.pause();
        // Pausing must let the lock go, and resuming must take it again.
        assertFalse(lock.isHeld());
        controller.resume();
        assertTrue(lock.isHeld());
        // Android throws for unbinding a connection that was never bound (InstallNotification not called)
        shadowOf(activity.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // This activity never called InstallNotification, so if destroy unbinds anyway, the shadow
        // throws IllegalArgumentException and the test fails.
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
        shadowOf(activity.getApplication()).setUnbindServiceShouldThrowIllegalArgument(false);
        ActivityController<MainActivity> bound = Robolectric.buildActivity(MainActivity.class).setup();
        bound.get().InstallNotification();
        bound.pause().stop().destroy();
        // The unbound list belongs to the application; only this second activity was bound, so
        // exactly one unbind is expected.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void notificationAddedBeforeTheBindConnectsIsStillPosted() {
        SGNotificationService service = Robolectric.setupService(SGNotificationService.class);
        Intent intent = new Intent(activity, SGNotificationService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(activity, SGNotificationService.class), service.onBind(intent));
        // No idle follows, so the add below happens before the connection callback runs; the
        // activity must keep it until the service connects.
        activity.InstallNotification();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(System.currentTimeMillis() + Duration.ofHours(1).toMillis());
        activity.NotificationListAdd(8, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), "Energy", "Energy is full");

        // One minute past the one-hour due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Energy", shadowOf(shadowOf(manager).getNotification(8)).getContentTitle());
    }
}
