/*
 * Shows one SDK screen full screen, and acts itself as the view of an EmptyPresenter instead of
 * hosting a container fragment. onCreate builds the presenter, sets its destination from the
 * launch tag and asks it to navigate. The view callbacks openInit, openBrowser and openPay each
 * call gotoFragment, which adds a WebFragment, InitFragment or PaymentFragment, or launches
 * SDKActivity for activation. The fragment last added or reported through setChildFragment is held
 * in currentFragment, which receives back presses, activity results and title changes.
 */
package com.lanrenia.sdk.android.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.app.BaseFragmentActivity;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.android.app.init.InitFragment;
import com.lanrenia.sdk.android.app.init.InitPresenter;
import com.lanrenia.sdk.android.app.web.WebFragment;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.pay.PaymentFragment;
import com.lanrenia.sdk.pay.PaymentPresenter;
import com.lanrenia.sdk.util2.FullScreenUtil;
import com.lanrenia.sdk.util2.LogUtil;

public class FullScreenActivity extends BaseFragmentActivity implements BaseFragment.NavigationPresenter, EmptyContract.View {

    /**
     * Set both by gotoFragment when it adds a screen and by setChildFragment; the most recent
     * write wins.
     */
    protected BaseFragment currentFragment;

    /**
     * Bound through setPresenter and bindPresenter; onCreate needs it to be non-null by the time
     * it sets destination.
     */
    private EmptyPresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any BasePresenter that is not an EmptyPresenter fails this cast with a
        // ClassCastException.
        bindPresenter((EmptyPresenter) presenter);
    }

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
        // the presenter hands itself back through setPresenter
        new EmptyPresenter(Injection.provideUserRepository(context), Injection.provideApiRepository(getApplicationContext()), this);
        // The title from the launch intent is applied before navigation, so onTitleChanged runs
        // before any fragment is recorded and only the base class sees it.
        setTitle(title);
        // The launch tag becomes the presenter's destination, and navigation is then delegated to
        // the presenter rather than decided here.
        presenter.destination = fragmentTag;
        presenter.navigateToDestination();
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
        if (hasFocus) {
            FullScreenUtil.setImmersiveMode(this);
        }
    }


    @Override
    public void onBackPressed() {
        // The current fragment may consume the press. Otherwise the activity finishes when only
        // one fragment is left and pops the back stack when there are more.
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
    public void navigate(String... str) {

    }

    @Override
    public void setChildFragment(BaseFragment fragment) {
        LogUtil.debug(fragment);
        this.currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results, including the one for request code 1002 from the activation launch, go
        // to the current fragment after base handling.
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
        if (title != null && currentFragment != null) {
            LogUtil.debug(currentFragment + title.toString());
            currentFragment.onTitleChanged(title, color);
        }
    }

    @Override
    public void gotoFragment(String... uri) {
        // uri[0] is the target tag and uri[1] a flag string; entries from uri[2] on are per-target
        // arguments.
        LogUtil.debug("goto Fragment Tag:" + uri[0]);
        fragmentTag = uri[0];
        if ("BrowserFragment".equals(fragmentTag)) {
            // Browser arguments follow openBrowser's order: title, home URL, top-bar flag and
            // bottom-bar flag in uri[2] to uri[5].
            WebFragment webFragment = WebFragment.newInstance(uri[2], uri[3], uri[4], uri[5]);
            currentFragment = webFragment;
            // "1".endsWith(uri[1]) is true only for "1" or an empty string, so the "0" that
            // openBrowser, openInit and openPay pass always gives false.
            addFragment(webFragment, fragmentTag, "1".endsWith(uri[1]));
        } else if ("InitFragment".equals(fragmentTag)) {
            // uri[2] carries the scene passed to openInit.
            InitFragment initFragment = InitFragment.newInstance(uri[2]);
            currentFragment = initFragment;
            new InitPresenter(Injection.provideApiRepository(getApplicationContext()),
                    Injection.provideStatusRepository(getApplicationContext()), initFragment);
            addFragment(initFragment, fragmentTag, "1".endsWith(uri[1]));
        } else if ("ActiveFragment".equals(fragmentTag)) {
            // Activation is not shown here; SDKActivity is started with CenterFragment as its top
            // screen, ActiveFragment as its child and the SCENE_GUIDE scene, and cannot be
            // cancelled.
            Intent intentActive = new Intent(context, SDKActivity.class);
            intentActive.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Center);
            intentActive.putExtra("KEY_CANCELABLE", false);
            intentActive.putExtra("KEY_TITLE", context.getString(R.string.acehand_title_active));
            intentActive.putExtra("KEY_FRAGMENT_TAG", "CenterFragment");
            intentActive.putExtra("KEY_CHILD_FRAGMENT_TAG", "ActiveFragment");
            Bundle extras = new Bundle();
            extras.putString("ARG_SCENETAG", "SCENE_GUIDE");
            intentActive.putExtras(extras);
            // The new-task flag is added only when the stored context is not an Activity and the
            // platform is Jelly Bean or newer.
            if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                intentActive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intentActive, 1002);
        } else if ("PayFragment".equals(fragmentTag)) {
            // The pay screen takes the order and role from this activity's launch args, not from
            // uri.
            OrderInfo orderInfo = args.getParcelable("ARG_ORDERINFO");
            GameRoleInfo gameRoleInfo = args.getParcelable("ARG_GAMEROLEINFO");
            PaymentFragment payFragment = PaymentFragment.newInstance(orderInfo, gameRoleInfo);
            currentFragment = payFragment;
            new PaymentPresenter(Injection.provideUserRepository(context), Injection.provideApiRepository(getApplicationContext()), payFragment);
            addFragment(payFragment, fragmentTag, "1".endsWith(uri[1]));
        } else {
            // Unlike the container activities, an unrecognised tag here ends the activity rather
            // than being passed on.
            LogUtil.error("unknown module fragment tag:" + fragmentTag);
            finishSelf();
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return isActive();
    }

    @Override
    public void showProgress(boolean active) {
        if (active) {
            // true shows the "please wait" loading indicator and false hides it.
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            hideLoading();
        }
    }

    @Override
    public void openInit(String scene) {
        gotoFragment("InitFragment", "0", scene);
    }

    @Override
    public void openBrowser() {
        String url = args.getString("ARG_HOME_URL");
        String isShowtopbar = args.getString("ARG_ISSHOWTOPBAR");
        String isShowbombar = args.getString("ARG_ISSHOWBOMBAR");
        gotoFragment("BrowserFragment", "0", title, url, isShowtopbar, isShowbombar);
    }

    @Override
    public void openPay() {
        gotoFragment("PayFragment", "0");
    }

    @Override
    public void closeActivity() {
        finishSelf();
    }

    /**
     * Guava's checkNotNull throws a NullPointerException for null, so a presenter field once set
     * is never replaced by null.
     */
    public void bindPresenter(EmptyPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
