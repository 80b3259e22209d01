/*
 * Hosts the account-center screens inside one container that has its own action bar. When the view
 * is created it asks CenterPresenter which screen to show, and the presenter answers through the
 * open* callbacks. Each of those passes a string array to mListener.navigate. navigate then builds
 * the matching child fragment and its presenter and pushes it with addChildFragment, or for the
 * browser tag starts a new SDKActivity. The current child gets the first chance at back presses,
 * receives activity results after the presenter, and supplies the options view placed in the title
 * container.
 */
package com.lanrenia.sdk.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.app.ContainerFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.exit.ExitFragment;
import com.lanrenia.sdk.exit.ExitPresenter;
import com.lanrenia.sdk.giftbag.GiftDetailFragment;
import com.lanrenia.sdk.giftbag.GiftDetailPresenter;
import com.lanrenia.sdk.giftbag.GiftbagListFragment;
import com.lanrenia.sdk.giftbag.GiftbagListPresenter;
import com.lanrenia.sdk.help.HelpFragment;
import com.lanrenia.sdk.help.HelpPresenter;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.login.AccountTypeFragment;
import com.lanrenia.sdk.login.FastInFragment;
import com.lanrenia.sdk.login.FastInPresenter;
import com.lanrenia.sdk.login.ForgotPwdFragment;
import com.lanrenia.sdk.login.LoginFragment;
import com.lanrenia.sdk.login.LoginPresenter;
import com.lanrenia.sdk.login.LoginResultFragment;
import com.lanrenia.sdk.login.LoginResultPresenter;
import com.lanrenia.sdk.login.MainPresenter;
import com.lanrenia.sdk.login.RegisterFragment;
import com.lanrenia.sdk.login.RegisterPresenter;
import com.lanrenia.sdk.login.ResetPwdPresenter;
import com.lanrenia.sdk.account2.ActiveFragment;
import com.lanrenia.sdk.account2.ActivePresenter;
import com.lanrenia.sdk.account2.BindEmailFragment;
import com.lanrenia.sdk.account2.BindEmailPresenter;
import com.lanrenia.sdk.account2.ChangePwdFragment;
import com.lanrenia.sdk.account2.ChangePwdPresenter;
import com.lanrenia.sdk.account2.PersonalFragment;
import com.lanrenia.sdk.account2.PersonalPresenter;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.util2.LogUtil;

public class CenterFragment extends ContainerFragment implements CenterContract.NavigationView {
    /**
     * Set only through attachPresenter, which rejects null; onViewCreated calls it without a
     * check.
     */
    private CenterPresenter presenter;
    private LinearLayout actionBarRoot;
    private ImageButton backButton;
    private ImageView logoImage;
    private TextView titleText;
    /**
     * Holds the current child's options view, cleared and refilled on every setChildFragment.
     */
    private FrameLayout titleContainer;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter that is not a CenterPresenter fails this cast with ClassCastException.
        attachPresenter((CenterPresenter) presenter);
    }


    /**
     * Writes the title and tag into the caller's bundle, so args must be non-null and the caller's
     * bundle is changed; onCreate reads both keys back.
     */
    public static CenterFragment newInstance(String title, String tag, Bundle args) {
        CenterFragment centerFragment = new CenterFragment();
        args.putString("KEY_FRAGMENT_TITLE", title);
        args.putString("KEY_FRAGMENT_TAG", tag);
        centerFragment.setArguments(args);
        return centerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this view, so creating it is enough to
        // fill the field and the new instance need not be stored.
        if (presenter == null) {
            // Recreated by the system: SDKActivity bound no presenter to this instance.
            new CenterPresenter(Injection.provideUserRepository(mContext),
                    Injection.provideStatusRepository(mContext), this);
        }
        if (getArguments() != null) {
            mTitle = getArguments().getString("KEY_FRAGMENT_TITLE");
            fragmentTag = getArguments().getString("KEY_FRAGMENT_TAG");
            // Kept so openActive and openBindEmail can read the scene tag later.
            arguments = getArguments();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_center;
    }

    @Override
    protected void init() {

        actionBarRoot = (LinearLayout) findViewById(R.id.acehand_actionbar_root);
        backButton = (ImageButton) findViewById(R.id.acehand_actionbar_ib_back);
        logoImage = (ImageView) findViewById(R.id.acehand_actionbar_img_logo);
        titleText = (TextView) findViewById(R.id.acehand_actionbar_tv_title);
        titleContainer = (FrameLayout) findViewById(R.id.acehand_actionbar_fl_container);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(mTitle);
        actionBarRoot.setVisibility(View.VISIBLE);
        // A child that handles back itself ends the click here; otherwise a nested child is
        // popped, and at root level the click is only logged.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childFragment!=null && childFragment.onBackPressed()){
                    return;
                }
                if (isRootLevel()) {
                    LogUtil.debug("finishActivity");
                } else {
                    popChildFragment();
                    LogUtil.debug("popChildFragment");
                }
            }
        });

        // The logo shows in place of the title text, so text set by onTitleChanged stays hidden
        // until titleText is made visible.
        logoImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);

        presenter.onViewReady();

        // navigateTo picks the first child from the tag read in onCreate; a null or unknown tag
        // only makes the presenter log a warning.
        presenter.navigateTo(mContext, fragmentTag);
    }


    /**
     * Sets the title by text.
     *
     * @param title the CharSequence title
     * @param color the color value
     */
    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        titleText.setText(title);
    }

    /**
     * Sets the child fragment.
     *
     * @param fragment the child fragment
     */
    @Override
    public void setChildFragment(BaseFragment fragment) {
        LogUtil.debug(fragment);
        this.childFragment = fragment;
        // The back button is shown only when the container is below its root level.
        backButton.setVisibility(isRootLevel() ? View.GONE : View.VISIBLE);
        // Both branches clear the container, so a child with no options view leaves the title area
        // empty.
        if (childFragment.createOptionsMenu()==null){
            titleContainer.removeAllViews();
        }else {
            // An earlier child's menu is removed first, so only the new child's menu is shown.
            titleContainer.removeAllViews();
            titleContainer.addView(childFragment.createOptionsMenu());
        }
    }

    /**
     * Always returns true, so the back press is consumed whether the child handled it, a child was
     * popped, or the root level was only logged.
     */
    @Override
    public boolean onBackPressed() {

        if (childFragment != null && childFragment.onBackPressed()) {
            return true;
        }

        if (isRootLevel()) {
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
        // The presenter sees the result before the child does.
        presenter.handleActivityResult(requestCode, resultCode);
        if (childFragment != null){
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The nested tests act only on a change: showing runs when the bar is not VISIBLE, and hiding
     * runs when it is VISIBLE. For example, a request to show while already VISIBLE fails the
     * outer test and does nothing.
     */
    private void setActionBarVisible(boolean visibility) {
        if (!visibility || actionBarRoot.getVisibility() != View.VISIBLE) {
            if (visibility || actionBarRoot.getVisibility() == View.VISIBLE) {
                final int finalVisible = visibility ? View.VISIBLE : View.GONE;
                final float alpha = visibility ? 1.0F : 0.0F;
                // The fade is started, but visibility is set at once, so a hide takes effect as
                // GONE without waiting for the alpha animation.
                actionBarRoot.animate().alpha(alpha);
                actionBarRoot.setVisibility(finalVisible);

            }
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void showProgress(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showToast(String message) {
        // Messages that AuthHelper.isNotEmpty rejects produce no toast.
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }


    @Override
    public void openCateopt() {
        // The open methods build the array that navigate parses: tag first, then the flag, then
        // any destination arguments.
        mListener.navigate("CateoptFragment", "0");
    }

    @Override
    public void openFastIn() {
        mListener.navigate("FastInFragment", "0");
    }

    @Override
    public void openLogin() {
        mListener.navigate("LoginFragment", "0");
    }

    @Override
    public void openPersonal() {
        mListener.navigate("PersonalFragment", "0");
    }

    @Override
    public void openExit() {
        mListener.navigate("ExitFragment", "0");
    }

    @Override
    public void openActive() {
        // The scene tag comes from the arguments saved in onCreate and is null if the key is
        // absent.
        String sceneTag = arguments.getString("ARG_SCENETAG");
        String isBack = "0";
        // The flag is "1" only for SCENE_NORMAL; any other tag, null included, sends "0".
        if ("SCENE_NORMAL".equals(sceneTag)) {
            isBack = "1";
        }
        mListener.navigate("ActiveFragment", isBack, sceneTag);
    }

    @Override
    public void openBindEmail() {
        String sceneTag = arguments.getString("ARG_SCENETAG");
        // Gives uri[2] = scene tag and uri[3] = "1", the two values navigate hands to
        // BindEmailFragment.newInstance.
        mListener.navigate("BindEmailFragment", "1", sceneTag, "1");
    }

    @Override
    public void openChangePwd() {
        mListener.navigate("ChangePwdFragment", "1");
    }

    @Override
    public void openGiftbag() {
        // The third entry "1" is parsed by navigate into the integer 1 for GiftbagListFragment.
        mListener.navigate("GiftbagFragment", "0", "1");
    }

    @Override
    public void openHelp() {
        mListener.navigate("HelpFragment", "0");
    }

    public void attachPresenter(CenterPresenter presenter) {
        // checkNotNull throws NullPointerException on null, so this never stores null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void navigate(String... uri) {
        // uri[0] is the destination tag, uri[1] the "1"/"0" flag, the rest are arguments of the destination
        fragmentTag = uri[0];
        // Each branch builds the child, creates its presenter with it, then adds it. The flag test
        // "1".endsWith(uri[1]) is true for "1" and false for "0". An unmatched tag adds nothing,
        // though fragmentTag has already been replaced.
        if ("FastInFragment".equals(fragmentTag)) {
            // FastIn and AfterIn hide the action bar, and most other branches show it.
            setActionBarVisible(false);
            FastInFragment fastInFragment = FastInFragment.newInstance("");
            new FastInPresenter(Injection.provideUserRepository(mContext), fastInFragment);
            addChildFragment(fastInFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("CateoptFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            AccountTypeFragment accountTypeFragment = AccountTypeFragment.newInstance();
            new MainPresenter(Injection.provideUserRepository(mContext), Injection.provideStatusRepository(mContext), Injection.provideGameRepository(mContext), accountTypeFragment);
            addChildFragment(accountTypeFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("LoginFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            LoginFragment loginFragment = LoginFragment.newInstance();
            new LoginPresenter(Injection.provideUserRepository(mContext), loginFragment);
            addChildFragment(loginFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("ForgotPwdFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            // ForgotPwd reads uri[2] and uri[3], and Register reads uri[2]; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            ForgotPwdFragment forgotPwdFragment = ForgotPwdFragment.newInstance(uri[2], uri[3]);
            new ResetPwdPresenter(Injection.provideUserRepository(mContext), Injection.provideAccountRepository(mContext), forgotPwdFragment);
            addChildFragment(forgotPwdFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("RegisterFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            RegisterFragment registerFragment = RegisterFragment.newInstance(uri[2]);
            new RegisterPresenter(Injection.provideUserRepository(mContext), Injection.provideAccountRepository(mContext), registerFragment);
            addChildFragment(registerFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("BrowserFragment".equals(fragmentTag)) {
            // This branch opens a new SDKActivity instead of a child. Here uri[1] carries the
            // title and uri[2] to uri[4] carry the home URL and the two bar flags, so the array
            // needs five entries.
            Intent intent = new Intent(mContext, SDKActivity.class);
            intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Fullscreen);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", "FullScreenFragment");
            intent.putExtra("KEY_CHILD_FRAGMENT_TAG", fragmentTag);
            intent.putExtra("KEY_TITLE", uri[1]);
            Bundle extra = new Bundle();
            extra.putString("ARG_HOME_URL", uri[2]);
            extra.putString("ARG_ISSHOWTOPBAR", uri[3]);
            extra.putString("ARG_ISSHOWBOMBAR", uri[4]);
            intent.putExtras(extra);
            startActivity(intent);
        } else if ("AfterInFragment".equals(fragmentTag)) {
            setActionBarVisible(false);
            // Clearing first makes the login result the only child.
            clearChildFragments();
            // uri[2] must be an integer string, or parseInt throws NumberFormatException.
            LoginResultFragment loginResultFragment = LoginResultFragment.newInstance(Integer.parseInt(uri[2]));
            new LoginResultPresenter(Injection.provideUserRepository(mContext), Injection.provideGameRepository(mContext), Injection.provideApiRepository(mContext), loginResultFragment);
            addChildFragment(loginResultFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("PersonalFragment".equals(fragmentTag)) {
            // The personal page also replaces all children and is always added with flag false,
            // leaving the action bar as it was.
            clearChildFragments();
            PersonalFragment personalFragment = PersonalFragment.newInstance();
            new PersonalPresenter(Injection.provideUserRepository(mContext), personalFragment);
            addChildFragment(personalFragment, fragmentTag, false);
        } else if ("ActiveFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            ActiveFragment activeFragment = ActiveFragment.newInstance(uri[2]);
            new ActivePresenter(Injection.provideUserRepository(mContext), Injection.provideAccountRepository(mContext), activeFragment);
            addChildFragment(activeFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("BindEmailFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            BindEmailFragment bindEmailFragment = BindEmailFragment.newInstance(uri[2], uri[3]);
            new BindEmailPresenter(Injection.provideUserRepository(mContext), Injection.provideAccountRepository(mContext), bindEmailFragment);
            addChildFragment(bindEmailFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("ChangePwdFragment".equals(fragmentTag)) {
            // ChangePwd uses the two-argument addChildFragment and does not change the action bar.
            ChangePwdFragment changePwdFragment = ChangePwdFragment.newInstance();
            new ChangePwdPresenter(Injection.provideUserRepository(mContext), changePwdFragment);
            addChildFragment(changePwdFragment, fragmentTag);
        } else if ("GiftbagFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            // From openGiftbag, uri[2] is "1", so the list is created with 1.
            GiftbagListFragment giftbagListFragment = GiftbagListFragment.newInstance(Integer.parseInt(uri[2]));
            new GiftbagListPresenter(Injection.provideUserRepository(mContext), Injection.provideGiftRepository(mContext), giftbagListFragment);
            addChildFragment(giftbagListFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("GiftFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            GiftDetailFragment giftDetailFragment = GiftDetailFragment.newInstance(uri[2], uri[3]);
            new GiftDetailPresenter(Injection.provideUserRepository(mContext), Injection.provideGiftRepository(mContext), giftDetailFragment);
            addChildFragment(giftDetailFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("HelpFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            HelpFragment helpFragment = HelpFragment.newInstance();
            new HelpPresenter(Injection.provideHelpRepository(mContext), helpFragment);
            addChildFragment(helpFragment, fragmentTag, ("1".endsWith(uri[1])));
        } else if ("ExitFragment".equals(fragmentTag)) {
            setActionBarVisible(true);
            ExitFragment exitFragment = ExitFragment.newInstance();
            new ExitPresenter(Injection.provideUserRepository(mContext), exitFragment);
            addChildFragment(exitFragment, fragmentTag, ("1".endsWith(uri[1])));
        }
    }
}
