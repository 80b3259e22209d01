/*
 * A registration screen with two tabs: one signs up with an account name and password, the other
 * with an email, a verify code and a password. The fragment copies the scene tag argument into its
 * presenter and picks the starting tab from it. It checks input locally, then hands requests to
 * RegisterPresenter, which answers through the RegisterContract.View methods to show loading,
 * toasts, the code countdown or navigation on success. Three shared listeners serve all widgets
 * and branch on the view they receive. A presenter must be attached through setPresenter before
 * onCreate, because onCreate and onViewCreated read presenter.sceneTag directly.
 */
package com.lanrenia.sdk.login;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.bootstrap.ServiceUrls;
import com.lanrenia.sdk.util2.EmailValidator;
import com.lanrenia.sdk.verify.CountDownHelper;

public class RegisterFragment extends BaseFragment implements RegisterContract.View {

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means only a RegisterPresenter may be passed; any other BasePresenter throws
        // ClassCastException here, and null is rejected by attachPresenter.
        attachPresenter((RegisterPresenter) presenter);
    }

    /**
     * The checked tab decides which of accountLayout and emailLayout is visible, and the operate
     * button submits whichever form is visible.
     */
    private RadioGroup tabGroup;
    private RadioButton accountTab, emailTab;

    private View accountLayout;
    private EditText accountInput, passwordInput;
    private ImageButton clearAccountButton, clearPasswordButton;
    /**
     * eyeCheckBox, like repeatEyeCheckBox below, switches masking of its password field through
     * checkedListener.
     */
    private CheckBox dropCheckBox, eyeCheckBox;

    private View emailLayout;
    private EditText emailInput, codeInput, newPasswordInput;
    private ImageButton clearEmailButton, clearCodeButton;
    private Button getCodeButton;
    private CheckBox repeatEyeCheckBox;

    /**
     * checkedListener copies this box's checked state onto operateButton's enabled state.
     */
    private CheckBox agreementCheckBox;

    private View userAgreementLayout;
    private Button operateButton;

    private RegisterPresenter presenter;
    /**
     * Created lazily on the first successful code request and reused afterwards; it is null until
     * then, so every use is null-checked.
     */
    private CountDownHelper countDownTimer;

    /**
     * Stores the scene tag in the arguments bundle under ARG_SCENETAG, where the framework keeps
     * it across fragment recreation and onCreate reads it back.
     */
    public static RegisterFragment newInstance(String sceneTag) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SCENETAG", sceneTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The tag goes into the presenter rather than a field here, so presenter must be
            // non-null at this point; without arguments sceneTag keeps whatever the presenter
            // already holds.
            presenter.sceneTag = getArguments().getString("ARG_SCENETAG");
        }
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_register;
    }

    /**
     * onViewCreated uses every field found here, so these lookups have to be done before it runs.
     */
    @Override
    protected void init() {
        //tab
        tabGroup = (RadioGroup) findViewById(R.id.acehand_rg_container);
        accountTab = (RadioButton) findViewById(R.id.acehand_rg_rb_tab1);
        emailTab = (RadioButton) findViewById(R.id.acehand_rg_rb_tab2);
        //account
        accountLayout = findViewById(R.id.acehand_ll_tab01);
        accountInput = (EditText) findViewById(R.id.acehand_et_acn);
        passwordInput = (EditText) findViewById(R.id.acehand_et_pwd);
        clearAccountButton = (ImageButton) findViewById(R.id.acehand_ib_deleteacn);
        clearPasswordButton = (ImageButton) findViewById(R.id.acehand_ib_deletepwd);
        dropCheckBox = (CheckBox) findViewById(R.id.acehand_cbox_drop);
        eyeCheckBox = (CheckBox) findViewById(R.id.acehand_cbox_eye);
        //email
        emailLayout = findViewById(R.id.acehand_ll_tab02);
        emailInput = (EditText) findViewById(R.id.acehand_et_email);
        codeInput = (EditText) findViewById(R.id.acehand_et_code);
        newPasswordInput = (EditText) findViewById(R.id.acehand_et_pwd2);
        // Hides the layout's pwd3 row, leaving the email tab with just email, code and
        // newPasswordInput.
        findViewById(R.id.acehand_ll_pwd3).setVisibility(View.GONE);
        clearEmailButton = (ImageButton) findViewById(R.id.acehand_ib_deleteemail);
        clearCodeButton = (ImageButton) findViewById(R.id.acehand_ib_deletecode);
        getCodeButton = (Button) findViewById(R.id.acehand_btn_getcode);
        repeatEyeCheckBox = (CheckBox) findViewById(R.id.acehand_cbox_eye2);
        //agreement
        agreementCheckBox = (CheckBox) findViewById(R.id.acehand_cbox_pact);
        userAgreementLayout = findViewById(R.id.acehand_ll_useragreement);
        //operate
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //title
        setActivityTitle(R.string.acehand_title_register);
        accountTab.setText(R.string.acehand_title_register_account);
        emailTab.setText(R.string.acehand_title_register_email);
        // Shows the chosen tab's layout and swaps the primary and dark text colours between the
        // tabs; an ID matching neither tab changes nothing. It is set before the check calls below
        // so those programmatic checks also trigger it.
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
        // Tag "1" opens on the email tab, and tag "2" opens on the account tab with dropCheckBox
        // hidden; both relabel the operate button. Any other tag, including null, leaves tab and
        // label as the layout defines them.
        if ("1".equals(presenter.sceneTag)) {
            tabGroup.check(emailTab.getId());
            operateButton.setText(R.string.acehand_sign_up_now);
        } else if ("2".equals(presenter.sceneTag)) {
            tabGroup.check(accountTab.getId());
            dropCheckBox.setVisibility(View.GONE);
            operateButton.setText(R.string.acehand_sign_up_now);
        }
        //account
        accountInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);
        clearAccountButton.setOnClickListener(clickListener);
        clearPasswordButton.setOnClickListener(clickListener);
        eyeCheckBox.setOnCheckedChangeListener(checkedListener);
        //email
        emailInput.setOnFocusChangeListener(focusListener);
        codeInput.setOnFocusChangeListener(focusListener);
        newPasswordInput.setOnFocusChangeListener(focusListener);
        clearEmailButton.setOnClickListener(clickListener);
        clearCodeButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        repeatEyeCheckBox.setOnCheckedChangeListener(checkedListener);
        //agreement
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        userAgreementLayout.setOnClickListener(clickListener);
        //operate
        operateButton.setOnClickListener(clickListener);
        //process
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer stays null until startCountDown first runs, so there is only something to
        // cancel after a code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {

    }

    //////// RegisterContract.View////////////////////////////////////////////////////////////////

    @Override
    public boolean isActive() {
        // Presenter callbacks return early when this is false, so results arriving after the
        // fragment is detached touch no views.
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
    public void onRegisterFailed(String message) {
        // Called both for a failed registration and for a failed code request; an empty message
        // shows no toast, and an existing countdown is reset either way.
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
        if (countDownTimer != null) {
            countDownTimer.resetCountDown();
        }
    }

    @Override
    public void onRegisterSucceeded() {
        // Navigation is by fragment name with two "0" arguments; the presenter calls this before
        // it logs analytics.
        mListener.navigate("AfterInFragment", "0", "0");
    }

    @Override
    public void startCountDown() {
        if (countDownTimer == null) {
            // The arguments evaluate to 120000 and 1000; the helper is bound to the email, code
            // and button views only once, and later calls restart the same helper.
            countDownTimer = new CountDownHelper(1000 * 120, 1000 * 1);
            countDownTimer.bind(mContext, emailInput, codeInput, getCodeButton);
        }
        countDownTimer.startCountDown();
    }

    // Event Handled//////////////////////////////////////////////////////////////////////////////

    private View.OnClickListener clickListener = new View.OnClickListener() {
        // One listener for every clickable view, chosen by identity comparison with the fields, so
        // a new button needs its own branch here as well as a setOnClickListener call in
        // onViewCreated.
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
                // The trimmed email is checked for emptiness, then format, before a code is
                // requested with type "register"; each failure shows its own toast and sends
                // nothing.
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showTipToast(R.string.acehand_please_enter_your_email);
                } else if (!EmailValidator.isValid(email)) {
                    showTipToast(R.string.acehand_please_enter_correct_email);
                } else {
                    presenter.requestVerifyCode(true, email, "register");
                }
            } else if (v == userAgreementLayout) {
                // Keeps a quick double tap from opening the agreement page twice.
                if (!isFastDoubleClick()) {
                    mListener.navigate("BrowserFragment",
                            getString(R.string.acehand_title_user_protocol),
                            ServiceUrls.PRIVACY_URL, "1", "0");
                }
            } else if (v == operateButton) {
                // The form to submit follows layout visibility, not the radio state; if neither
                // layout is visible the tap does nothing.
                if (emailLayout.getVisibility() == View.VISIBLE) {//邮箱注册
                    String email = emailInput.getText().toString().trim();
                    String code = codeInput.getText().toString().trim();
                    // Email and code are trimmed but the password is taken as typed, so spaces
                    // stay part of it.
                    String password = newPasswordInput.getText().toString();
                    if (TextUtils.isEmpty(email)) {
                        showTipToast(getString(R.string.acehand_please_enter_your_email));
                    } else if (TextUtils.isEmpty(code)) {
                        showTipToast(getString(R.string.acehand_please_enter_verify_code));
                    } else {
                        // A non-empty result is treated as an error message and shown as is; only
                        // an empty result lets registration go ahead.
                        String resultPwd = AuthHelper.validatePassword(password);
                        if (AuthHelper.isNotEmpty(resultPwd)) {
                            showTipToast(resultPwd);//密码规则
                        } else {
                            // Only the output of SdkBootstrap.encrypt reaches the presenter, and
                            // both forced reload and the loading UI are requested.
                            String prinfo = SdkBootstrap.encrypt(password);
                            presenter.registerUser(true, true, email, prinfo, "email", code);
                        }
                    }
                } else if (accountLayout.getVisibility() == View.VISIBLE) {//账号注册
                    // The account name is not trimmed, and it is checked before the password, so
                    // at most one toast appears per tap. The empty type and code passed below make
                    // the presenter log an account registration.
                    String account = accountInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    String resultAcn = AuthHelper.validateUsername(account);
                    if (AuthHelper.isNotEmpty(resultAcn)) {
                        showTipToast(resultAcn);
                    } else {
                        String resultPwd = AuthHelper.validatePassword(password);
                        if (AuthHelper.isNotEmpty(resultPwd)) {
                            showTipToast(resultPwd);
                        } else {
                            String prinfo = SdkBootstrap.encrypt(password);
                            presenter.registerUser(true, true, account, prinfo, "", "");
                        }
                    }
                }
            }
        }
    };

    /**
     * Each field's clear button shows only while that field has focus and already holds text;
     * losing focus always hides it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == accountInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(accountInput.getText().toString())) ? View.VISIBLE : View.GONE;
                clearAccountButton.setVisibility(visibility);
            } else if (v == passwordInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(passwordInput.getText().toString())) ? View.VISIBLE : View.GONE;
                clearPasswordButton.setVisibility(visibility);
            } else if (v == emailInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(emailInput.getText().toString())) ? View.VISIBLE : View.GONE;
                clearEmailButton.setVisibility(visibility);
            } else if (v == codeInput) {
                int visibility = (hasFocus && AuthHelper.isNotEmpty(codeInput.getText().toString())) ? View.VISIBLE : View.GONE;
                clearCodeButton.setVisibility(visibility);
            }
        }
    };

    /**
     * Handles both password-visibility toggles and the agreement box.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the characters, unchecked masks them again.
            TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
            if (buttonView == eyeCheckBox) {
                passwordInput.setTransformationMethod(method);
                // Puts the cursor back at the end after the transformation changes, so further
                // typing appends.
                passwordInput.setSelection(passwordInput.length());
            } else if (buttonView == repeatEyeCheckBox) {
                newPasswordInput.setTransformationMethod(method);
                newPasswordInput.setSelection(newPasswordInput.length());
            } else if (buttonView == agreementCheckBox) {
                // Registration is blocked until the box is checked; unchecking disables the button
                // again.
                operateButton.setEnabled(isChecked);
            }
        }
    };

    // RegisterFragment///////////////////////////////////////////////////////////////////////////

    public void attachPresenter(RegisterPresenter presenter) {
        // Rejects null with NullPointerException; this is the only place presenter is assigned.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
