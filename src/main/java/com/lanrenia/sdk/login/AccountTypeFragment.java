/*
 * Shows the login-method screen with tourist, username, Facebook and Google buttons, a version
 * label and a marquee, and turns each choice into a MainPresenter.login call or a navigation. init
 * binds the views and builds the Facebook callback manager and the Google sign-in client.
 * onViewCreated then wires one shared click listener, registers the Facebook callback and asks the
 * presenter to load data. Both third-party results come back through onActivityResult, which feeds
 * the Facebook manager first and handles Google request code 9001 itself. The presenter drives the
 * screen through the AfterInView methods, including a screenshot step that ends by navigating to
 * AfterInFragment, and ten taps on the version label open a debug-info dialog.
 */
package com.lanrenia.sdk.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.android.volley.VolleyLog;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.android.widget.MarqueeTextView;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.dialog.ConfirmDialog;
import com.lanrenia.sdk.dialog.ScreenshotDialog;
import com.lanrenia.sdk.toast.ToastUtil;
import com.lanrenia.sdk.util2.AppInfoUtils;
import com.lanrenia.sdk.util2.AssetReader;
import com.lanrenia.sdk.util2.ClipboardUtil;
import com.lanrenia.sdk.util2.ImageSaver;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.PermissionUtil;
import com.lanrenia.sdk.util2.ScreenshotUtils;

import java.util.Collections;

public class AccountTypeFragment extends BaseFragment implements AfterInContract.AfterInView {
    private SignInButton googleSignInButton;
    /**
     * Built in init from options that request an ID token and email; its sign-in intent is
     * launched with request code 9001.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Created in init, registered with LoginManager in onViewCreated and given every activity
     * result, which is how Facebook login results reach the registered callback.
     */
    private CallbackManager callbackManager;

    /**
     * Taps on the version label since the last reset; reaching exactly 10 opens the debug dialog,
     * and both onResume and showDebugInfo set it back to 0, so each further run of 10 taps opens
     * it again.
     */
    private int clickCount = 0;

    private TextView titleView;
    private View touristButton;
    private TextView touristHint;
    private View facebookButton;
    private TextView facebookHint;
    private View unameButton;
    private TextView unameHint;
    private View marqueeLayout;
    private MarqueeTextView marqueeText;
    private TextView versionText;

    /**
     * Set through setPresenter or setMainPresenter; onViewCreated calls presenter.loadData, so it
     * must be set before the view is created.
     */
    private MainPresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast is unchecked, so any presenter that is not a MainPresenter throws
        // ClassCastException here.
        setMainPresenter((MainPresenter) presenter);
    }

    public static AccountTypeFragment newInstance() {
        return new AccountTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_cateopt;
    }

    @Override
    protected void init() {
        // Binds every view field; onViewCreated and the hint and visibility methods dereference
        // these, so this must run before any of them.
        titleView = (TextView) findViewById(R.id.acehand_tv_title);
        touristButton = findViewById(R.id.acehand_btn_tourist);
        touristHint = (TextView) findViewById(R.id.acehand_tv_rctourist);
        facebookButton = findViewById(R.id.acehand_btn_facebook);
        facebookHint = (TextView) findViewById(R.id.acehand_tv_rcfacebook);
        unameButton = findViewById(R.id.acehand_btn_uname);
        unameHint = (TextView) findViewById(R.id.acehand_tv_rcuname);
        marqueeLayout = findViewById(R.id.acehand_ll_marquee);
        marqueeText = (MarqueeTextView) findViewById(R.id.acehand_mtv_marquee);
        googleSignInButton = (SignInButton) findViewById(R.id.acehand_btn_googlesignin);
        versionText = (TextView) findViewById(R.id.acehand_tv_version);

        // Must exist before onViewCreated registers the Facebook callback with it and before
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions googleSignInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified above.
        googleSignInClient = GoogleSignIn.getClient(mContext, googleSignInOption);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(R.string.acehand_title_account_type);

        titleView.setBackgroundColor(getColor(android.R.color.transparent));

        // The label is the localized prefix followed by the SDK version name, and it shares
        // clickListener, where taps on it are counted.
        versionText.setText(getString(R.string.acehand_current_versionname) + AcehandSDK.VERSION_NAME);
        versionText.setOnClickListener(clickListener);

        touristButton.setOnClickListener(clickListener);
        facebookButton.setOnClickListener(clickListener);
        unameButton.setOnClickListener(clickListener);

        // The marquee row starts hidden, and setMarqueeText changes only the text, never this
        // visibility.
        marqueeLayout.setVisibility(View.GONE);

        // Set the dimensions of the sign-in button.
        googleSignInButton.setOnClickListener(clickListener);
        googleSignInButton.setSize(SignInButton.SIZE_STANDARD);

        // LoginManager reaches this callback only after onActivityResult has passed the result to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleLoginResult(loginResult);
            }

            @Override
            public void onCancel() {
                // Cancelling only logs a warning; no toast is shown and the user stays on this
                // screen.
                LogUtil.warn(getString(R.string.acehand_facebook_authorization_is_canceled));
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.error(getString(R.string.acehand_facebook_authorization_is_failed) + e.getMessage());
                ToastUtil.show(mContext, getString(R.string.acehand_facebook_authorization_is_failed) + e.getMessage());
            }

            // Logs the token and user id, then logs in with provider "facebook", leaving the two
            // name slots empty and passing the Facebook user id and token string, in the same
            // order as the Google path.
            public void handleLoginResult(LoginResult loginResult) {
                ToastUtil.show(mContext, R.string.acehand_facebook_authorization_is_successful);

                LogUtil.debug(loginResult.getAccessToken().toString());
                LogUtil.debug(loginResult.getAccessToken().getUserId());

                presenter.login(true, true, "", "", "facebook", loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
            }
        });

        // This is the starting state before presenter.loadData runs: tourist and username buttons
        // are shown and both third-party buttons are hidden.
        setLoginButtonsVisibility(1, 1, 0);

        presenter.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
        // An existing Google account is only logged; nothing signs the user in or calls the
        // presenter here.
        if (account != null) {
            LogUtil.debug("GoogleSignInAccount:" + account.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting here means the ten taps must all happen while the screen stays in the
        // foreground.
        clickCount = 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5 is the value showScreenshotDialog passes to checkStoragePermissions, and code 6
        // is the value showDebugInfo passes; any other code is ignored.
        switch (requestCode) {
            case 5:
                if (PermissionUtil.isGranted(grantResults)) {
                    saveScreenshot();
                } else {
                    // On denial no screenshot is saved, but the flow still moves on to
                    // AfterInFragment, so a denial does not block the login flow.
                    ToastUtil.show(mContext, R.string.acehand_save_picture_fail_tryagain);
                    goToNextPage();
                    LogUtil.info("permissions denied: external storage");
                }
                break;

            case 6:
                // Writes the stored debug text whether or not the permission was granted.
                saveDebugInfo(debugInfo);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before anything else so a Facebook login result reaches the registered
        // callback; it runs for every request code, including 9001.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // 9001 is the request code the Google button uses in clickListener.
        if (requestCode == 9001) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Signed in successfully, show authenticated UI.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                LogUtil.debug("GoogleSignInAccount:" + account.getId());
                LogUtil.debug("GoogleSignInAccount id token present:" + (account.getIdToken() != null));

                // Logs in with provider "google", empty name slots, the Google account id and the
                // ID token requested in init.
                presenter.login(true, true, "", "", "google", account.getId(), account.getIdToken());
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.

                if (e.getStatusCode() == 12500) {
                    showMessage(getString(R.string.acehand_install_gms));
                }

                // Every failure status is logged, but only 12500 also shows the install-GMS text
                // above; other failures show no message.
                LogUtil.error("signInResult:failed code:" + e.getStatusCode());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        titleView.setText(title);
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is attached, so callers can skip view updates once it has
        // been removed.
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
        // Messages that fail AuthHelper.isNotEmpty are dropped instead of showing a blank toast.
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void hideAllHints() {
        // All three hint methods hide the same three views and end in the same state; only the
        // order of the calls differs.
        touristHint.setVisibility(View.GONE);
        facebookHint.setVisibility(View.GONE);
        unameHint.setVisibility(View.GONE);
    }

    @Override
    public void hideAllHintsOrderB() {
        facebookHint.setVisibility(View.GONE);
        touristHint.setVisibility(View.GONE);
        unameHint.setVisibility(View.GONE);
    }

    @Override
    public void hideAllHintsOrderC() {
        unameHint.setVisibility(View.GONE);
        touristHint.setVisibility(View.GONE);
        facebookHint.setVisibility(View.GONE);
    }

    @Override
    public void setMarqueeText(String notification) {
        // Null or empty input clears the text, and non-empty text also makes the view focusable
        // before it is set.
        if (!TextUtils.isEmpty(notification)) {
            marqueeText.setFocusable(true);
            marqueeText.setText(notification);
        } else {
            marqueeText.setText("");
        }
    }

    @Override
    public void showScreenshotDialog() {
        ScreenshotDialog dialog = new ScreenshotDialog(mContext);
        // Fills the dialog with the current user's name and password, so presenter.currentUser
        // must be non-null here.
        dialog.setAccount(presenter.currentUser.getUserName());
        dialog.setPassword(presenter.currentUser.getPassword());
        showDialogFragment(dialog, "ScreenshotsDialog");

        // Waits 3000 ms on a Handler for the calling thread's looper so the dialog is drawn before
        // its window is captured; if checkStoragePermissions(5) returns true it saves at once,
        // otherwise saving is left to the code 5 branch of onRequestPermissionsResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkStoragePermissions(5)) {
                    saveScreenshot();
                }
            }
        }, 3000);
    }

    private void saveScreenshot() {
        // Captures the decor view of mDialogFragment's dialog window, so the screenshot dialog
        // must still be showing when this runs.
        boolean isSaveSuccess = ImageSaver.save(mContext, ScreenshotUtils.capture(mDialogFragment.getDialog().getWindow()
                .getDecorView()));
        // On success the dialog is removed, a toast is shown and the flow moves on; on failure
        // there is only a toast, the dialog stays up and no retry is scheduled.
        if (isSaveSuccess) {
            // remove screenshot dialog
            removeDialogFragment();

            ToastUtil.show(mContext, R.string.acehand_save_picture_success);

            goToNextPage();
        } else {
            ToastUtil.show(mContext, R.string.acehand_save_picture_fail_tryagain);
        }
    }

    @Override
    public void goToNextPage() {
        // In this file, both exits from the screenshot step end here: a successful save and a
        // denied permission.
        mListener.navigate("AfterInFragment", "0", "0");
    }

    /**
     * Each flag is compared with 1, so exactly 1 shows a button and any other value hides it; a
     * single oauth flag controls both the Facebook and the Google buttons.
     */
    @Override
    public void setLoginButtonsVisibility(int touristAble, int unameAble, int oauthAble) {
        // tourist button
        touristButton.setVisibility(touristAble == 1 ? View.VISIBLE : View.GONE);

        // oauth buttons
        facebookButton.setVisibility(oauthAble == 1 ? View.VISIBLE : View.GONE);
        googleSignInButton.setVisibility(oauthAble == 1 ? View.VISIBLE : View.GONE);

        // username button
        unameButton.setVisibility(unameAble == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the debug text from the copy button until the permission result with code 6, which
     * writes it to a file.
     */
    private String debugInfo;
    /**
     * Builds a block of app, SDK and third-party configuration values and shows it in a cancelable
     * dialog whose positive button copies it, saves it and raises logging.
     */
    public void showDebugInfo() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle(R.string.acehand_tips);

        final String message = "App Name: " + AppInfoUtils.getAppName(mContext) + "\n" +
                "App Package: " + AppInfoUtils.getPackageName() + "\n" +
                "App Certificate fingerprint MD5: " + AppInfoUtils.getSignatureMd5() + "\n" +
                "App Version Code: " + AppInfoUtils.getVersionCode() + "\n" +
                "App Version Name: " + AppInfoUtils.getVersionName() + "\n" +
                "AcehandSDK Version Code: 19\n" +
                "AcehandSDK Version Name: 1.1.9\n" +
                "AcehandSDK Debug Status: " + AcehandSDK.getDebug() + "\n" +
                "AcehandSDK AppId: " + AcehandSDK.getInstance().getAppId(mContext) + "\n" +
                "AcehandSDK AppKey: " + AcehandSDK.getInstance().getAppKey(mContext) + "\n" +
                "AcehandSDK ServerID: " + AcehandSDK.getInstance().getServerID() + "\n" +
                "AcehandSDK ChannelID: " + AcehandSDK.getInstance().getChannelID(mContext) + "\n" +
                "AcehandSDK TgKey: " + AcehandSDK.getInstance().getTGKey(mContext) + "\n" +
                "Facebook ApplicationId:" + FacebookSdk.getApplicationId() + "\n" +
                "Facebook ApplicationName: " + FacebookSdk.getApplicationName() + "\n" +
                "Facebook ApplicationSignature: " + FacebookSdk.getApplicationSignature(mContext) + "\n" +
                "Google PayKey: " + AcehandSDK.getInstance().getGooglePayKey(mContext) + "\n" +
                "Google WebClientID: YOUR_GOOGLE_WEB_CLIENT_ID\n" +
                "Adjust AppToken: " + AcehandSDK.getInstance().getAdjustAppToken(mContext) + "\n" +
                "Adjust EventToken: " + AssetReader.read(mContext, "adjust_event.json") + "\n" +
                "Appsflyer AFDevKey: " + AcehandSDK.getInstance().getAppsflyerAFDevKey(mContext) + "\n";
        dialog.setContent(message);

        dialog.setMaxLines(10);
        dialog.setPositiveText(getString(android.R.string.ok));
        dialog.setPositiveTextRes(R.string.acehand_copy);
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Copies the dialog content, stores the built text for the permission callback,
                // and writes it right away if storage permission is already held; after that,
                // LogUtil is raised to VERBOSE and Volley debug logging is turned on.
                di.dismiss();
                LogUtil.warn(dialog.getContent());

                ClipboardUtil.copyToClipboard(mContext, dialog.getContent());

                debugInfo = message;
                if (checkStoragePermissions(6)) {
                    saveDebugInfo(debugInfo);
                }

                // open debug mode
                LogUtil.setLogLevel(Log.VERBOSE);
                VolleyLog.DEBUG = true;
            }
        });
        dialog.setCancelable(true);
        showDialogFragment(dialog, "TipsDialog");

        clickCount = 0;
    }

    private void saveDebugInfo(String content) {
        // Writes acehand.txt into the directory returned by ImageSaver.getSaveDir().
        AssetReader.writeText(ImageSaver.getSaveDir().getPath(), "acehand.txt", content);
    }

    public void setMainPresenter(MainPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * A single listener serves every button and dispatches by view identity; a view that matches
     * none of the branches does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == versionText) {
                clickCount++;

                if (clickCount == 10) {
                    showDebugInfo();
                }
            } else if (v == touristButton) {
                // A known current user logs in with its stored name, its getPrinfo value and type
                // "1"; with no current user the call has empty slots and type "2".
                if (presenter.currentUser != null) {
                    presenter.login(true, true, presenter.currentUser.getUserName(), presenter.currentUser.getPrinfo(), "1", "", "");
                } else {
                    presenter.login(true, true, "", "", "2", "", "");
                }
            } else if (v == facebookButton) {
                // Only public_profile is requested; the result returns through onActivityResult
                // and callbackManager to the callback registered in onViewCreated.
                LoginManager.getInstance().logInWithReadPermissions(AccountTypeFragment.this, Collections.singletonList("public_profile"));
            } else if (v == unameButton) {
                mListener.navigate("LoginFragment", "1");
            } else if (v == googleSignInButton) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // 9001 must match the check in onActivityResult, or the Google result is ignored.
                startActivityForResult(signInIntent, 9001);
            }
        }
    };

}
