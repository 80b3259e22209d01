package com.lanrenia.sdk;

import com.lanrenia.sdk.api.AcehandSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    }

    /** Float ball, personal centre, gift bags, help, role info, exit, logout, destroy. */
    private void accountCentre() {
    }

    /** An order begun on the server and the PayNotifier failure that an unpaid purchase gives. */
    private void payment() {
    }
}
