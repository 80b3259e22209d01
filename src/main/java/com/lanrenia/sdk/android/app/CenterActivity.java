/*
 * Hosts a single container fragment in an immersive full-screen window, picked by the fragment tag
 * the base activity supplies. onCreate and gotoFragment each build either an EmptyFragment or a
 * CenterFragment, construct its presenter with repositories from Injection, and add the fragment.
 * The container is recorded through setContainerFragment, the Callback method. That recorded
 * container is the shared state that back presses, activity results, title changes and
 * unrecognised navigation tags are forwarded to.
 */
package com.lanrenia.sdk.android.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import com.lanrenia.android.app.BaseContainerFragment;
import com.lanrenia.android.app.BaseFragmentActivity;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.util2.FullScreenUtil;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * 沉浸式Activity
 */
public class CenterActivity extends BaseFragmentActivity implements BaseContainerFragment.Callback {

    /**
     * Written only by setContainerFragment and null until a container is recorded, which is why
     * onBackPressed, onTitleChanged and gotoFragment test it before use.
     */
    private BaseContainerFragment currentFragment;

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, @StyleRes int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        LogUtil.debug(this);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        LogUtil.debug(this);
        setContentView(R.layout.acehand_activity);
        //init network client
        NetworkClient.getInstance(getApplicationContext());
        // fragmentTag, title, childFragmentTag and args come from the base activity, which fills them
        // from the launching intent before this point.
        if ("FullScreenFragment".equals(fragmentTag)) {
            EmptyFragment fullScreenFragment = EmptyFragment.newInstance(title, childFragmentTag, args);
            // The activity keeps no reference to the presenter; the new fragment is handed to it
            // as its view.
            new EmptyPresenter(Injection.provideUserRepository(context),
                    Injection.provideApiRepository(getApplicationContext()), fullScreenFragment);
            addFragment(fullScreenFragment, fragmentTag, false);
        } else if ("CenterFragment".equals(fragmentTag)) {
            CenterFragment centerFragment = CenterFragment.newInstance(title, childFragmentTag, args);
            new CenterPresenter(Injection.provideUserRepository(context),
                    Injection.provideStatusRepository(getApplicationContext()), centerFragment);
            addFragment(centerFragment, fragmentTag, false);
        } else {
            // No other launch tag has a screen here, so the tag is logged and the activity closes
            // itself rather than showing an empty container.
            LogUtil.error("unknown module fragment tag:" + fragmentTag);
            finishSelf();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        LogUtil.debug(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Logs the back stack depth each time fragments resume, the same count isLastFragment
        // decisions depend on.
        LogUtil.debug("SupportFragmentManager.getBackStackEntryCount: " + getBackStackEntryCount());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(this);
    }

    /**
     * 沉浸式部分
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied every time the window regains focus, so it returns after
        // focus has moved away and come back.
        if (hasFocus) {
            FullScreenUtil.setImmersiveMode(this);
        }
    }


    @Override
    public void onBackPressed() {
        // The container gets the first chance to consume the press. Only when it returns false, or
        // none is recorded, does the activity act: it finishes on the last fragment and otherwise
        // pops one entry off the back stack.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            if (isLastFragment()) {
                LogUtil.debug("finishSelf");
                finishSelf();
            } else {
                LogUtil.debug("popFragment");
                popFragment();
            }
        }
    }

    @Override
    public void setContainerFragment(BaseContainerFragment fragment) {
        LogUtil.debug(fragment);
        // Replaces any earlier container, so only the most recently recorded one receives later
        // forwards.
        this.currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result are passed to the recorded container after
        // the base class has seen them.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.debug(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title is forwarded only when it is non-null and a container is recorded; otherwise
        // only the base class handles it.
        if (title != null && currentFragment != null) {
            LogUtil.debug(currentFragment + title.toString());
            currentFragment.onTitleChanged(title, color);
        }
    }

    @Override
    public void gotoFragment(String... uri) {
        LogUtil.debug("goto Fragment Tag: " + uri[0]);
        // Overwrites the shared fragmentTag field with the new target before branching, so later
        // reads see the latest navigation tag.
        fragmentTag = uri[0];

        if ("FullScreenFragment".equals(fragmentTag)) {
            EmptyFragment fullScreenFragment = EmptyFragment.newInstance(title, childFragmentTag, args);
            new EmptyPresenter(Injection.provideUserRepository(context),
                    Injection.provideApiRepository(getApplicationContext()), fullScreenFragment);
            addFragment(fullScreenFragment, fragmentTag, false);
        } else if ("CenterFragment".equals(fragmentTag)) {
            CenterFragment centerFragment = CenterFragment.newInstance(title, childFragmentTag, args);
            new CenterPresenter(Injection.provideUserRepository(context),
                    Injection.provideStatusRepository(context), centerFragment);
            addFragment(centerFragment, fragmentTag, false);
        } else {
            // Any tag other than the two top-level ones is treated as a child screen, and the
            // whole array is passed to the current container. For example,
            // gotoFragment("ActiveFragment") becomes gotoChildFragment(["ActiveFragment"]), and
            // with no container recorded nothing happens.
            LogUtil.debug("is child fragment tag");
            if (currentFragment != null) {
                currentFragment.gotoChildFragment(uri);
            }
        }
    }
}
