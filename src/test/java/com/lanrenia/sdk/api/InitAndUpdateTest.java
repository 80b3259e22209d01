/*
 * Robolectric tests that drive AcehandSDK from an SdkHost game activity against the local
 * SdkServer. Each test calls one SDK entry point: onApplicationCreate, init or checkUpdate.
 * host.startNext then brings up the screen the SDK started, and the test answers that screen's
 * permission prompts or clicks its dialog buttons. Results are read from host.events, the request
 * paths SdkServer recorded, the dialog shown last and whether the screen is finishing.
 * host.waitFor polls for them because replies come in on other threads. The last two tests use the
 * progress dialog and DownloadDao directly, without a running flow.
 */
package com.lanrenia.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.android.app.init.InitFragment;
import com.lanrenia.sdk.dialog.LoadingDialog;
import com.lanrenia.sdk.dialog.ProgressDialog;
import com.lanrenia.sdk.dialog.UpgradeDialog;
import com.lanrenia.sdk.download.DownloadInfo;
import com.lanrenia.sdk.local.DownloadDao;
import com.lanrenia.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 4, 5 and 9: onApplicationCreate, init (status, reports, update check, InitNotifier) and checkUpdate. */
@RunWith(RobolectricTestRunner.class)
public class InitAndUpdateTest {
    private SdkHost host;
    private AcehandSDK sdk;

    @Before
    public void setUp() {
        host = new SdkHost();
        sdk = AcehandSDK.getInstance();
    }

    @Test
    public void onApplicationCreateStartsAnalyticsWithTheManifestKeys() {
        // Only the logs are checked. Each analytics library must log its start with the key read
        // from the manifest, and the third tag must have exactly one log line.
        sdk.onApplicationCreate(RuntimeEnvironment.getApplication());
        assertTrue(ShadowLog.getLogsForTag("Adjust").get(0).msg.contains("appToken=sample_adjust_token"));
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(0).msg.contains("devKey=sample_af_dev_key"));
        assertEquals(1, ShadowLog.getLogsForTag("AppEventsLogger").size());
    }

    @Test
    public void initAsksForAnalyticsPermissionsThenReportsAndSucceeds() {
        // host.startNext brings up the next activity started from the game, and for init that
        // screen must hold InitFragment.
        sdk.init(host.game);
        FragmentActivity screen = host.startNext(host.game);
        assertTrue(SdkHost.screen(screen) instanceof InitFragment);
        // After settling, success must not be reported yet, because the flow is still waiting for
        // the permission answer.
        host.settle();
        assertFalse(host.events.contains("init success"));

        // Granting the permissions lets init go on. The test then waits for success, for the
        // screen to finish and for the server reports.
        SdkHost.answerPermissions(screen, true);
        assertTrue(host.waitFor(() -> host.events.contains("init success")));
        assertTrue(screen.isFinishing());
        // The version report needs the uuid that the device report stores, also on a first start.
        assertTrue(host.waitFor(() -> SdkHost.paths().contains("/event/version")));
        // These reports are only checked, not waited for, because they are expected to be recorded
        // by the time /event/version is.
        assertTrue(SdkHost.paths().contains("/event/device") && SdkHost.paths().contains("/sdk/updateVersion")
                && SdkHost.paths().contains("/game/getSdkstatus"));
    }

    @Test
    public void initWithNewerVersionDownloadsItAndSucceedsAfterTheInstaller() {
        // Version 1 counts as the newest (see checkUpdateTellsNewest), so 2 puts the server ahead
        // and init shows UpgradeDialog.
        SdkServer.setLatestVersion(2);
        // Granted beforehand, unlike in the test above, where init waited for a permission answer
        // before going on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        sdk.init(host.game);
        FragmentActivity screen = host.startNext(host.game);
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.acehand_btn_ok).performClick();
        SdkHost.answerPermissions(screen, true);

        // The installer is started for a result on this screen. Its Intent carries the APK MIME
        // type and the path of a downloaded file that must not be empty.
        assertTrue(host.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        Intent install = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // Success waits for the installer's result, not for the download alone.
        assertFalse(host.events.contains("init success"));

        // Even a cancelled install result lets init end with success.
        shadowOf(screen).receiveResult(install, Activity.RESULT_CANCELED, null);
        assertTrue(host.waitFor(() -> host.events.contains("init success")));
    }

    @Test
    public void checkUpdateTellsNewest() {
        FragmentActivity screen = checkUpdate(1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.acehand_this_is_the_latest_version), text(tip, R.id.acehand_tv_message));
        tip.findViewById(R.id.acehand_btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkUpdateShowsUpgradeDialogForNewerVersion() {
        FragmentActivity screen = checkUpdate(2);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The version label shows the server's version name for version 2.
        assertEquals("1.2", text(upgrade, R.id.acehand_tv_version));
        // A visible cancel button means this upgrade can be skipped, and clicking it closes the
        // screen.
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.acehand_btn_cancel).getVisibility());
        upgrade.findViewById(R.id.acehand_btn_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A game calls init first; then checkUpdate opens the update-check screen, which asks the server. */
    private FragmentActivity checkUpdate(int latestVersion) {
        host.start();
        SdkServer.setLatestVersion(latestVersion);
        // Counting requests before the call lets the wait below tell that this check's own request
        // reached the server.
        int before = SdkServer.requests().size();
        sdk.checkUpdate(host.game);
        FragmentActivity screen = host.startNext(host.game);
        // The wait ends once a new request is recorded and a dialog other than LoadingDialog is
        // showing, which is the result dialog.
        assertTrue(host.waitFor(() -> SdkServer.requests().size() > before
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) && ShadowDialog.getLatestDialog().isShowing()));
        return screen;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadProgressSetBeforeTheDialogShowsIsShown() {
        // Progress set before show must still appear once the dialog's views exist, so the value
        // has to be kept until then.
        ProgressDialog dialog = new ProgressDialog(host.game);
        dialog.setProgress(42);
        dialog.show();
        // 42 is shown as the text 42%.
        assertEquals("42%", text(dialog, R.id.acehand_tv_progress));
    }

    @Test
    public void downloadProgressSavedAndReadByTwoDownloadsAtOnce() throws Exception {
        // Clearing the static instance makes getInstance build a new DAO for this test's
        // application.
        ReflectionHelpers.setStaticField(DownloadDao.class, "instance", null);
        DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        List<Thread> downloads = new ArrayList<>();
        // Two threads, one task id each, save sizes 1 to 100 and read back after every save, so
        // writes and reads from both threads interleave.
        for (String url : new String[] {"http://127.0.0.1/a.apk", "http://127.0.0.1/b.apk"}) {
            downloads.add(new Thread(() -> {
                try {
                    for (int size = 1; size <= 100; size++) {
                        DownloadInfo info = new DownloadInfo();
                        info.setUserId("game");
                        info.setTaskId(url);
                        info.setDownloadSize(size);
                        dao.save(info);
                        dao.loadByUser("game");
                    }
                } catch (Throwable e) {
                    // Errors are collected because an exception on a worker thread would not fail
                    // the test by itself.
                    errors.add(e);
                }
            }));
        }
        for (Thread download : downloads) {
            download.start();
        }
        for (Thread download : downloads) {
            download.join();
        }
        // Comparing the list's text puts any collected errors into the failure message.
        assertEquals("[]", errors.toString());
        List<DownloadInfo> saved = dao.loadByUser("game");
        // Each task id keeps a single row, which ends at its last size of 100.
        assertEquals(2, saved.size());
        for (DownloadInfo info : saved) {
            assertEquals(100, info.getDownloadSize());
        }
    }
}
