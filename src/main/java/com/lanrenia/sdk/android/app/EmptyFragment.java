/*
 * Acts as a blank container that routes to a single screen. onViewCreated hands the tag from its
 * arguments to EmptyPresenter, whose routing calls back openInit, openBrowser or openPay. Those
 * pass a string array to mListener.navigate, and navigate turns it into a child fragment (web
 * page, init or payment) or, for the active tag, a new SDKActivity started for a result. The child
 * gets the first chance at back presses and receives activity results after the presenter; a back
 * press at root level finishes the activity.
 */
package com.lanrenia.sdk.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.app.ContainerFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.android.app.init.InitFragment;
import com.lanrenia.sdk.android.app.init.InitPresenter;
import com.lanrenia.sdk.android.app.web.WebFragment;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.pay.PaymentFragment;
import com.lanrenia.sdk.pay.PaymentPresenter;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * EmptyFragment 是一个空白容器页面，根据目标地址打开对应的子页面或新的Activity
 */
public class EmptyFragment extends ContainerFragment implements EmptyContract.RouterView {
    /**
     * Set only through attachPresenter; unlike CenterFragment, onCreate builds no fallback, so a
     * presenter must be attached before onViewCreated dereferences it.
     */
    private EmptyPresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        attachPresenter((EmptyPresenter) presenter);
    }


    /**
     * The caller's bundle receives the title and tag, so it must be non-null.
     */
    public static EmptyFragment newInstance(String title, String tag, Bundle args) {
        EmptyFragment emptyFragment = new EmptyFragment();
        args.putString("KEY_FRAGMENT_TITLE", title);
        args.putString("KEY_FRAGMENT_TAG", tag);
        emptyFragment.setArguments(args);
        return emptyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("KEY_FRAGMENT_TITLE");
            fragmentTag = getArguments().getString("KEY_FRAGMENT_TAG");
            // Kept for openBrowser and the PayFragment branch of navigate, which read their values
            // from it.
            arguments = getArguments();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_empty;
    }

    @Override
    protected void init() {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(mTitle);

        // The destination must be set before routing, since navigateToDestination reads it; the
        // presenter's default is the empty string.
        presenter.destination = fragmentTag;
        presenter.navigateToDestination();
    }

    @Override
    public boolean onBackPressed() {
        if (childFragment != null && childFragment.onBackPressed()) {
            return true;
        }

        // At root level this container closes its activity.
        if (isRootLevel()) {
            finishActivity();
            LogUtil.debug("finishActivity");
        } else {
            popChildFragment();
            LogUtil.debug("popChildFragment");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 1002 the presenter may close the activity before the child is told of the
        // result.
        presenter.handleActivityResult(requestCode, resultCode);
        if (childFragment != null){
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Sets the child fragment.
     *
     * @param fragment the child fragment
     */
    @Override
    public void setChildFragment(BaseFragment fragment) {
        this.childFragment = fragment;
    }

    @Override
    public boolean isFragmentAdded() { return isAdded(); }

    @Override
    public void showProgress(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }
    @Override
    public void openInit(String scene) { mListener.navigate("InitFragment", "0", scene); }

    @Override
    public void openBrowser() {

        String url = arguments.getString("ARG_HOME_URL");
        String isShowTopbar = arguments.getString("ARG_ISSHOWTOPBAR");
        String isShowBombar = arguments.getString("ARG_ISSHOWBOMBAR");
        // The array holds tag, flag, title, URL and the two bar flags, matching the uri[2] to
        // uri[5] that navigate passes to WebFragment.newInstance.
        mListener.navigate("BrowserFragment", "0", mTitle, url, isShowTopbar, isShowBombar);

    }

    @Override
    public void openPay() {
        mListener.navigate("PayFragment", "0");
    }

    @Override
    public void closeActivity() {
        finishActivity();
    }

    public void attachPresenter(EmptyPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void navigate(String... uri) {
        // uri[0] is the destination tag, uri[1] the "1"/"0" flag, the rest are arguments of the destination
        fragmentTag = uri[0];
        if ("BrowserFragment".equals(fragmentTag)) {
            WebFragment webFragment = WebFragment.newInstance(uri[2], uri[3], uri[4], uri[5]);
            addChildFragment(webFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("InitFragment".equals(fragmentTag)) {
            InitFragment initFragment = InitFragment.newInstance(uri[2]);
            // The init presenter gets repositories built from the application context.
            new InitPresenter(Injection.provideApiRepository(getApplicationContext()), Injection.provideStatusRepository(getApplicationContext()), initFragment);
            addChildFragment(initFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("ActiveFragment".equals(fragmentTag)) {
            Intent intent = new Intent(mContext, SDKActivity.class);
            intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Center);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_TITLE", mContext.getString(R.string.acehand_title_active));
            // A CenterFragment is opened with ActiveFragment as its child, and SCENE_GUIDE is
            // stored under the key that CenterFragment.openActive reads.
            intent.putExtra("KEY_FRAGMENT_TAG", "CenterFragment");
            intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "ActiveFragment");
            Bundle extra = new Bundle();
            extra.putString("ARG_SCENETAG", "SCENE_GUIDE");
            intent.putExtras(extra);
            // Without an Activity context the intent needs FLAG_ACTIVITY_NEW_TASK; the flag is
            // only set from API 16 upward.
            if (!(mContext instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Request code 1002 is the one EmptyPresenter.handleActivityResult checks; a canceled
            // result closes this activity.
            startActivityForResult(intent, 1002);
        } else if ("PayFragment".equals(fragmentTag)) {
            // Order and role info come as parcelables from this fragment's arguments, not from
            // uri.
            PaymentFragment paymentFragment = PaymentFragment.newInstance(arguments.getParcelable("ARG_ORDERINFO"),
                    arguments.getParcelable("ARG_GAMEROLEINFO"));
            new PaymentPresenter(Injection.provideUserRepository(mContext), Injection.provideApiRepository(getApplicationContext()), paymentFragment);
            addChildFragment(paymentFragment, fragmentTag, ("1".endsWith(uri[1])));
        }
    }
}
