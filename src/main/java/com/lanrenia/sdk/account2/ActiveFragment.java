/*
 * Shows a two-tab screen that turns the current user into a registered account, either with a
 * username and password or with an email, an emailed code and a password, and passes the input to
 * ActivePresenter. The presenter is injected through setPresenter from the presenter's own
 * constructor, and it must already be bound before onCreate, which writes the scene tag into it.
 * onViewCreated wires every listener and asks the presenter to load the user. The presenter then
 * calls back through the view methods at the end to show progress, errors, the current account
 * name or the code countdown, or to leave the screen.
 */
package com.lanrenia.sdk.account2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.bootstrap.ServiceUrls;
import com.lanrenia.sdk.util2.EmailValidator;
import com.lanrenia.sdk.verify.CountDownHelper;

public class ActiveFragment extends BaseFragment implements ActivateContract.ActivateView {
    /**
     * Set by bindPresenter. It also holds the scene tag that the click handler, the options menu
     * and the activation result all read.
     */
    private ActivePresenter presenter;
    private RadioGroup tabGroup;
    private RadioButton accountTab;
    private RadioButton emailTab;
    private TextView tipsText;
    private View accountLayout;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageButton clearAccountButton;
    private ImageButton clearPasswordButton;
    private CheckBox passwordVisibleBox;
    private View emailLayout;
    private EditText emailInput;
    private EditText codeInput;
    private ImageButton clearEmailButton;
    private ImageButton clearCodeButton;
    private Button getCodeButton;
    /**
     * Stays null until the first successful code request, so onDestroy and showError must check it
     * before use.
     */
    private CountDownHelper countDownTimer;
    private EditText emailPasswordInput;
    private CheckBox emailPasswordVisibleBox;
    private View agreementLayout;
    private CheckBox agreementBox;
    private Button operateButton;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Called from the ActivePresenter constructor. The cast means that any other presenter
        // type throws ClassCastException here.
        bindPresenter((ActivePresenter) presenter);
    }

    /**
     * The scene string is stored under ARG_SCENETAG and copied into the presenter in onCreate. The
     * scenes this screen tests for are SCENE_NORMAL, SCENE_GUIDE and SCENE_PAYMENT.
     */
    public static ActiveFragment newInstance(String scene) {
        ActiveFragment fragment = new ActiveFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SCENETAG", scene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be bound here, or this throws NullPointerException. Without
        // arguments, the presenter's sceneTag is left untouched.
        if (getArguments() != null) {
            presenter.sceneTag = getArguments().getString("ARG_SCENETAG");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_active;
    }

    @Override
    protected void init() {
        tabGroup = (RadioGroup) findViewById(R.id.acehand_rg_container);
        accountTab = (RadioButton) findViewById(R.id.acehand_rg_rb_tab1);
        emailTab = (RadioButton) findViewById(R.id.acehand_rg_rb_tab2);
        tipsText = (TextView) findViewById(R.id.acehand_tv_tips);
        accountLayout = findViewById(R.id.acehand_ll_tab01);
        accountInput = (EditText) findViewById(R.id.acehand_et_acn);
        passwordInput = (EditText) findViewById(R.id.acehand_et_pwd);
        clearAccountButton = (ImageButton) findViewById(R.id.acehand_ib_deleteacn);
        clearPasswordButton = (ImageButton) findViewById(R.id.acehand_ib_deletepwd);
        passwordVisibleBox = (CheckBox) findViewById(R.id.acehand_cbox_eye);

        emailLayout = findViewById(R.id.acehand_ll_tab02);
        emailInput = (EditText) findViewById(R.id.acehand_et_email);
        codeInput = (EditText) findViewById(R.id.acehand_et_code);
        // The account row and the two extra password rows of the shared layout are hidden. That
        // leaves email, code and one password field on the email tab.
        findViewById(R.id.acehand_ll_account).setVisibility(View.GONE);
        emailPasswordInput = (EditText) findViewById(R.id.acehand_et_pwd2);
        findViewById(R.id.acehand_ll_pwd3).setVisibility(View.GONE);
        findViewById(R.id.acehand_ll_pwd4).setVisibility(View.GONE);
        clearEmailButton = (ImageButton) findViewById(R.id.acehand_ib_deleteemail);
        clearCodeButton = (ImageButton) findViewById(R.id.acehand_ib_deletecode);
        getCodeButton = (Button) findViewById(R.id.acehand_btn_getcode);
        emailPasswordVisibleBox = (CheckBox) findViewById(R.id.acehand_cbox_eye2);

        agreementLayout = findViewById(R.id.acehand_ll_useragreement);
        agreementBox = (CheckBox) findViewById(R.id.acehand_cbox_pact);
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(R.string.acehand_title_active);
        accountTab.setText(R.string.acehand_title_active_uname);
        emailTab.setText(R.string.acehand_title_active_email);

        // Exactly one of the two forms is visible at a time. The operate button later decides what
        // to submit by checking which form is visible.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == accountTab.getId()) {
                    accountLayout.setVisibility(View.VISIBLE);
                    emailLayout.setVisibility(View.GONE);

                    accountTab.setTextColor(getColor(R.color.acehand_textColorPrimary));
                    emailTab.setTextColor(getColor(R.color.acehand_textColorPrimaryDark));
                } else if (checkedId == emailTab.getId()) {
                    emailLayout.setVisibility(View.VISIBLE);
                    accountLayout.setVisibility(View.GONE);

                    emailTab.setTextColor(getColor(R.color.acehand_textColorPrimary));
                    accountTab.setTextColor(getColor(R.color.acehand_textColorPrimaryDark));
                }
            }
        });
        // Runs after the listener is attached, so a selection made by check goes through the
        // listener and sets visibility and colours for the account tab.
        tabGroup.check(accountTab.getId());

        // Both fields share one focus listener and one click listener; each listener tells the
        // views apart by identity comparison.
        accountInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);
        clearAccountButton.setOnClickListener(clickListener);
        clearPasswordButton.setOnClickListener(clickListener);
        passwordVisibleBox.setOnCheckedChangeListener(checkedListener);

        emailInput.setOnFocusChangeListener(focusListener);
        codeInput.setOnFocusChangeListener(focusListener);
        emailPasswordInput.setOnFocusChangeListener(focusListener);
        emailPasswordInput.setHint(R.string.acehand_enter_your_password);
        clearEmailButton.setOnClickListener(clickListener);
        clearCodeButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        emailPasswordVisibleBox.setOnCheckedChangeListener(checkedListener);

        agreementBox.setOnCheckedChangeListener(checkedListener);
        agreementLayout.setOnClickListener(clickListener);
        operateButton.setText(R.string.acehand_done);
        operateButton.setOnClickListener(clickListener);

        // Loads the current user without forcing a refresh or showing progress. activateAccount
        // refuses to run until this load has stored a user.
        presenter.refreshUserInfo();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == clearAccountButton) {
                accountInput.setText("");
            } else if (v == clearPasswordButton) {
                passwordInput.setText("");

            } else if (v == clearEmailButton) {
                emailInput.setText("");
            } else if (v == clearCodeButton) {
                codeInput.setText("");

            } else if (v == getCodeButton) {
                // The trimmed email must be non-empty and pass EmailValidator. Only then does the
                // presenter send a code of type "active", with the loading dialog shown. A
                // successful send comes back through startCountdown.
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showTipToast(R.string.acehand_please_enter_your_email);
                } else if (!EmailValidator.isValid(email)) {
                    showTipToast(R.string.acehand_please_enter_correct_email);
                } else {
                    presenter.requestVerifyCode(true, email, "active");
                }

            } else if (v == agreementLayout) {
                // isFastDoubleClick filters out a quick second tap. Whatever the scene tag, the
                // browser fragment opens with the user protocol title and ServiceUrls.PRIVACY_URL.
                if (!isFastDoubleClick()) {
                    if ("SCENE_NORMAL".equals(presenter.sceneTag)) {
                        mListener.navigate("BrowserFragment",
                                getString(R.string.acehand_title_user_protocol), ServiceUrls.PRIVACY_URL, "1", "0");
                    } else {
                        mListener.navigate("BrowserFragment",
                                getString(R.string.acehand_title_user_protocol), ServiceUrls.PRIVACY_URL, "1", "0");
                    }
                }

            } else if (v == operateButton) {
                // The visible form mirrors the selected tab. On the username path the fields are
                // not trimmed and both must be non-empty. The password is passed through
                // SdkBootstrap.encrypt before activation, and the type and code are empty strings.
                if (accountLayout.getVisibility() == View.VISIBLE) {

                    String account = accountInput.getText().toString();
                    String password = passwordInput.getText().toString();

                    if (TextUtils.isEmpty(account)) {
                        showTipToast(getString(R.string.acehand_please_enter_your_username));
                    } else if (TextUtils.isEmpty(password)) {
                        showTipToast(getString(R.string.acehand_please_enter_your_password));
                    } else {
                        String prinfo = SdkBootstrap.encrypt(password);
                        presenter.activateAccount(true, account, prinfo, "", "");
                    }

                } else if (emailLayout.getVisibility() == View.VISIBLE) {

                    // On the email path the email and code are trimmed but the password is not, so
                    // surrounding spaces stay part of it. The checks run email, then code, then
                    // password, and only the first empty one is toasted. Activation then goes with
                    // type "email" and the code.
                    String email = emailInput.getText().toString().trim();
                    String code = codeInput.getText().toString().trim();
                    String password = emailPasswordInput.getText().toString();

                    if (TextUtils.isEmpty(email)) {
                        showTipToast(getString(R.string.acehand_please_enter_your_email));
                    } else if (TextUtils.isEmpty(code)) {
                        showTipToast(getString(R.string.acehand_please_enter_verify_code));
                    } else if (TextUtils.isEmpty(password)) {
                        showTipToast(getString(R.string.acehand_please_enter_your_password));
                    } else {
                        String prinfo = SdkBootstrap.encrypt(password);
                        presenter.activateAccount(true, email, prinfo, "email", code);
                    }
                }
            }
        }
    };

    /**
     * A clear button shows only while its field has focus and is non-empty. Visibility is
     * recomputed only when focus changes, so text typed into an empty focused field does not
     * reveal the button through this listener.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == accountInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(accountInput.getText().toString()))
                        ? View.VISIBLE : View.GONE;
                clearAccountButton.setVisibility(visibility);
            } else if (v == passwordInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(passwordInput.getText().toString()))
                        ? View.VISIBLE : View.GONE;
                clearPasswordButton.setVisibility(visibility);
            } else if (v == emailInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(emailInput.getText().toString()))
                        ? View.VISIBLE : View.GONE;
                clearEmailButton.setVisibility(visibility);
            } else if (v == codeInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(codeInput.getText().toString()))
                        ? View.VISIBLE : View.GONE;
                clearCodeButton.setVisibility(visibility);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener checkedListener
            = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the password as plain text; unchecked masks it again.
            final TransformationMethod method = isChecked
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance();

            if (buttonView == passwordVisibleBox) {
                passwordInput.setTransformationMethod(method);
                // Moves the cursor back to the end after the transformation is swapped.
                passwordInput.setSelection(passwordInput.length());
            } else if (buttonView == emailPasswordVisibleBox) {
                emailPasswordInput.setTransformationMethod(method);
                emailPasswordInput.setSelection(emailPasswordInput.length());
            } else if (buttonView == agreementBox) {
                // The operate button is enabled only while the agreement box is checked;
                // unchecking it disables the button again.
                operateButton.setEnabled(isChecked);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public View createOptionsMenu() {
        View view = null;
        // A close button that finishes the activity with RESULT_CANCELED is offered only in the
        // payment and guide scenes. Otherwise null is returned and no menu view is supplied.
        if ("SCENE_PAYMENT".equals(presenter.sceneTag)
                || "SCENE_GUIDE".equals(presenter.sceneTag)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.acehand_menu_close, null);
            view.findViewById(R.id.acehand_ib_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity(Activity.RESULT_CANCELED);
                }
            });
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        // do nothing
    }

    @Override
    public boolean isViewAttached() {
        // Presenter callbacks use this to drop results that arrive after the fragment is detached.
        return isAdded();
    }

    @Override
    public void showProgress(final boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showError(String message) {
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
        // Any error the presenter reports resets an existing countdown, not only a failed code
        // send. Load and activation errors reset it too.
        if (countDownTimer != null) {
            countDownTimer.resetCountDown();
        }
    }

    @Override
    public void startCountdown() {
        if (countDownTimer == null) {
            // The helper is built and bound to the email input, code input and get-code button
            // once, then reused. Later successful sends only restart it.
            countDownTimer = new CountDownHelper(120 * 1000L, 1000L);
            countDownTimer.bind(mContext, emailInput, codeInput, getCodeButton);
        }
        countDownTimer.startCountDown();
    }

    @Override
    public void showAccount(String account) {
        // The account name is appended directly after the localized label. The presenter calls
        // this only for tourist users.
        String text = getString(R.string.acehand_current_account) + account;
        tipsText.setText(text);
    }

    /**
     * goBack pops this fragment after a successful activation in the normal scene. finishView ends
     * the whole activity in the guide scene.
     */
    @Override
    public void goBack() {
        popSelf();

    }

    @Override
    public void finishView() {
        finishActivity();
    }

    public void bindPresenter(ActivePresenter presenter) {
        // Rejects a null presenter with NullPointerException.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
