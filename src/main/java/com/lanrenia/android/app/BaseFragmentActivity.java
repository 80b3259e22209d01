package com.lanrenia.android.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.dialog.LoadingDialog;

/**
 * Base of the SDK's activities: reads the launch extras (theme first), and adds, pops and
 * finishes the fragments it hosts in R.id.acehand_fl_content.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context context;
    protected String title;
    /** KEY_FRAGMENT_TAG: the container to show ("FullScreenFragment" / "CenterFragment"). */
    protected String fragmentTag;
    /** KEY_CHILD_FRAGMENT_TAG: the destination the container opens first. */
    protected String childFragmentTag;
    /** The whole launch extras bundle, never null. */
    protected Bundle args;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedState) {
        Intent intent = getIntent();
        // The theme has to be set before super.onCreate so that it applies to the window.
        int theme = intent.getIntExtra("KEY_THEME", 0);
        // A theme of 0 means the extra was not given, so the theme from the manifest stays.
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedState);
        context = this;
        title = intent.getStringExtra("KEY_TITLE");
        fragmentTag = intent.getStringExtra("KEY_FRAGMENT_TAG");
        childFragmentTag = intent.getStringExtra("KEY_CHILD_FRAGMENT_TAG");
        args = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Only portrait is forced. A missing extra (0) or any other value leaves the orientation
        // as the manifest and system decide.
        if (intent.getIntExtra("KEY_ORIENTATION", 0) == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Replaces whatever the container shows. With addToBackStack the entry is named by tag, so
     * back brings the replaced fragment back.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.acehand_fl_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Allowing state loss keeps this from throwing after onSaveInstanceState, but such a
        // change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * True when there is no entry left to pop.
     */
    public boolean isLastFragment() {
        return getBackStackEntryCount() == 0;
    }

    public int getBackStackEntryCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * The dialog is dismissed first so that it is not left showing on a finishing window.
     */
    public void finishSelf() {
        hideLoading();
        finish();
    }

    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * One dialog is reused, so a second call while it is showing only changes the message.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the screen named by uri[0]; uri[1] is the "1"/"0" back-stack flag, the rest are its
     * arguments. Activities that route override it.
     */
    public void gotoFragment(String... uri) {
    }
}
