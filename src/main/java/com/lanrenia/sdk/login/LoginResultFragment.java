/*
 * Runs the steps that follow a login by handing them to LoginResultPresenter. The scene tag from
 * newInstance becomes the presenter's starting step count, and onViewCreated starts the flow by
 * loading the user. The presenter calls back to show the terms dialog or to report the final
 * result. Activity results are passed on so that returning screens can count as completed steps,
 * and onLoginResult notifies the login listener on success and closes the activity on every code.
 */
package com.lanrenia.sdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.ServiceUrls;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.dialog.ConfirmDialog;
import com.lanrenia.sdk.util2.ActivityStack;
import com.lanrenia.sdk.util2.LogUtil;

public class LoginResultFragment extends BaseFragment implements NavigationContract.NavigationView {

    private static final String ARG_SCENETAG = "ARG_SCENETAG";

    private LoginResultPresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        setLoginPresenter((LoginResultPresenter) presenter);
    }

    /**
     * In onCreate the tag becomes the presenter's completed-step count: 0 runs every step, 3
     * reports the result as soon as the user loads, and values above 3 match no branch of
     * advanceFlow.
     */
    public static LoginResultFragment newInstance(int sceneTag) {
        LoginResultFragment fragment = new LoginResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCENETAG, sceneTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The presenter is dereferenced before any view exists, so the LoginResultPresenter
            // constructor must already have attached itself through setPresenter.
            presenter.setCompleteCount(getArguments().getInt(ARG_SCENETAG));
        }
    }

    @Override
    public View createOptionsMenu() {
        return null;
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

        setActivityTitle(R.string.acehand_title_login_result);
        // Starts the flow; everything after this is driven by presenter callbacks.
        presenter.loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes only the request and result codes, not the Intent data; the presenter decides
        // which codes count as completed steps.
        presenter.handleActivityResult(requestCode, resultCode);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {

    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }

    @Override
    public void setLoading(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void onLoginResult(int code, UserInfo user) {
        // String concatenation prints "null" for the null user sent with code 2001.
        LogUtil.debug(code + "," + user);
        // Only 2000 notifies success, with a new UserInfo that carries just the id, name and
        // access token; any other code, including 2001 with a null user, notifies nothing.
        switch (code) {
            case 2000:
                UserInfo userInfo = new UserInfo();
                userInfo.setUserID(user.getUserID());
                userInfo.setUserName(user.getUserName());
                userInfo.setAccessToken(user.getAccessToken());

                AcehandNotifier.getInstance().getLoginNotifier().onSuccess(userInfo);
                break;

            default:

                break;
        }

        // The host activity is closed on every code, so the flow ends here whether it succeeded or
        // not.
        finishActivity();
    }

    @Override
    public void showTermsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle(R.string.acehand_tips);
        dialog.setMessageRes(R.string.acehand_terms_of_service_content);
        dialog.setPositiveTextRes(android.R.string.ok);
        dialog.setNegativeTextRes(R.string.acehand_terms_of_service);
        dialog.setMaxLines(10);
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // OK completes the terms step: from the usual count of 2 this reaches 3, and
                // advanceFlow reports code 2000.
                presenter.onStepCompleted();
            }
        });
        dialog.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This button opens the terms page in a full-screen SDKActivity browser and does
                // not advance the step count.
                dialog.dismiss();

                Intent intent = new Intent(mContext, SDKActivity.class);
                intent.putExtra("KEY_THEME", R.style.AcehandTheme_Activity_Fullscreen);
                intent.putExtra("KEY_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
                intent.putExtra("KEY_TITLE", getString(R.string.acehand_terms_of_service));
                intent.putExtra("KEY_CANCELABLE", false);

                intent.putExtra("KEY_FRAGMENT_TAG", "FullScreenFragment");
                intent.putExtra("KEY_CHILD_FRAGMENT_TAG", "BrowserFragment");
                Bundle bundle = new Bundle();
                bundle.putString("ARG_HOME_URL", ServiceUrls.GAME_NOTE_URL);
                bundle.putString("ARG_ISSHOWTOPBAR", "1");
                bundle.putString("ARG_ISSHOWBOMBAR", "0");
                intent.putExtras(bundle);

                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(mContext instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Request code 0 here equals Activity.RESULT_CANCELED, the value that
                // handleActivityResult compares request codes with.
                ActivityStack.startActivityForResultWithAnim(mActivity, intent, 0, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
            }
        });

        showDialogFragment(dialog, "TipsDialog", false);
    }

    /**
     * checkNotNull throws on null, so the field is never null once it has been set.
     */
    public void setLoginPresenter(LoginResultPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

}
