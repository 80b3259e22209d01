/*
 * Runs a three-step password reset inside one layout: step 1 takes the account, step 2 sends and
 * checks a verification code, step 3 collects and confirms a new password. presenter.step holds
 * the current step and is read and written by both the operate button and the back handler; each
 * step is shown by making one of three tab views visible and hiding the other two. Entering step 2
 * always sends a code for the "find_pwd" scene. The new password is encrypted with
 * SdkBootstrap.encrypt before it goes to the presenter. The presenter answers through the View2
 * callbacks: showResetStep, startCountdown, showMessage and onResetSuccess.
 */
package com.lanrenia.sdk.login;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.toast.ToastUtil;
import com.lanrenia.sdk.verify.CountDownHelper;

public class ForgotPwdFragment extends BaseFragment implements ResetContract.View2 {

    /**
     * Bound through setPresenter or bindPresenter; its public step and prevTitle fields are read
     * and written directly by this fragment.
     */
    private ResetPwdPresenter presenter;

    private View accountTab;
    private EditText accountEdit;
    private ImageButton deleteAccountButton;
    private View codeTab;
    private TextView tipsView;
    private EditText codeEdit;
    private Button getCodeButton;
    private ImageButton deleteCodeButton;
    private View resetTab;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private CheckBox passwordEye;
    private CheckBox confirmPasswordEye;
    private TextView titleView;
    private Button operateButton;

    /**
     * Starts as ARG_ACCOUNT and is replaced by the trimmed account input when step 1 is confirmed.
     * Sending codes, verifying and resetting all use this field, not the current text of
     * accountEdit.
     */
    public String account;

    /**
     * Created on the first startCountdown, reused afterwards, reset by showMessage and cancelled
     * in onDestroy.
     */
    private CountDownHelper countDownHelper;

    // 密码可见性切换监听器
    private CompoundButton.OnCheckedChangeListener passwordToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the password as plain text; unchecked masks it.
            TransformationMethod method;
            if (isChecked) {
                method = HideReturnsTransformationMethod.getInstance();
            } else {
                method = PasswordTransformationMethod.getInstance();
            }

            if (buttonView == passwordEye) {
                passwordEdit.setTransformationMethod(method);
                // Moves the cursor to the end after the transformation is swapped, so typing
                // continues after the existing text.
                passwordEdit.setSelection(passwordEdit.length());
            } else if (buttonView == confirmPasswordEye) {
                confirmPasswordEdit.setTransformationMethod(method);
                confirmPasswordEdit.setSelection(confirmPasswordEdit.length());
            }
        }
    };

    // 输入框焦点变化监听器
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == accountEdit) {
                // The clear button shows only while its field is focused and non-empty; it is
                // recomputed on focus changes, not on typing.
                int visibility = hasFocus && AuthHelper.isNotEmpty(accountEdit.getText().toString()) ? View.VISIBLE : View.GONE;
                deleteAccountButton.setVisibility(visibility);
            } else if (v == codeEdit) {
                int visibility = hasFocus && AuthHelper.isNotEmpty(codeEdit.getText().toString()) ? View.VISIBLE : View.GONE;
                deleteCodeButton.setVisibility(visibility);
            }
        }
    };

    // 点击监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == deleteAccountButton) {
                accountEdit.setText("");
            } else if (v == deleteCodeButton) {
                codeEdit.setText("");
            } else if (v == getCodeButton) {
                // Uses the stored account, so in step 2 resending goes to the account confirmed in
                // step 1 even if the hidden account field was edited.
                if (TextUtils.isEmpty(account)) {
                    showTipToast(R.string.acehand_enter_your_username_or_email);
                } else {
                    presenter.sendVerificationCode(true, account, "find_pwd");
                }
            } else if (v == operateButton) {
                // Step 1: the trimmed input becomes the account. A non-empty value moves to step
                // 2, and showCodeStep sends the first code.
                if (1 == presenter.step) {
                    account = getTrimText(accountEdit);

                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.show(mContext, R.string.acehand_please_enter_your_email);
                    } else {
                        presenter.step = 2;
                        showCodeStep();
                    }
                } else if (2 == presenter.step) {
                    // Step 2 does not change the step itself; moving to step 3 is left to the
                    // presenter's verification result.
                    String code = getTrimText(codeEdit);

                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(mContext, R.string.acehand_please_enter_verify_code);
                    } else {
                        presenter.onVerified(true, account, "find_pwd", code);
                    }
                } else if (3 == presenter.step) {
                    // The code is read again from codeEdit, which still holds the verified code
                    // because the code tab is only hidden. Both passwords are trimmed, so "abc "
                    // and "abc" count as equal.
                    String code = codeEdit.getText().toString().trim();
                    String pwd1 = passwordEdit.getText().toString().trim();
                    String pwd2 = confirmPasswordEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(pwd1)) {
                        showTipToast(getString(R.string.acehand_please_enter_your_password));
                    } else if (TextUtils.isEmpty(pwd2)) {
                        showTipToast(getString(R.string.acehand_please_enter_the_confirmation_password));
                    } else if (!pwd1.equals(pwd2)) {
                        showTipToast(getString(R.string.acehand_the_password_inconsistent_twice));
                    } else {
                        // Only the encrypted form of the new password is passed on.
                        String prinfo = SdkBootstrap.encrypt(pwd1);
                        presenter.resetPassword(true, account, prinfo, code);
                    }
                }
            }
        }
    };

    /**
     * 设置数据管理层Presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast fails with a ClassCastException if any presenter other than a
        // ResetPwdPresenter is supplied.
        bindPresenter((ResetPwdPresenter) presenter);
    }

    /**
     * 使用此方法，获取对象
     *
     * @param prevTitle
     * @param account
     * @return
     */
    public static ForgotPwdFragment newInstance(String prevTitle, String account) {
        // ARG_SCENETAG ends up in presenter.prevTitle and ARG_ACCOUNT in the account field, both
        // in onCreate.
        ForgotPwdFragment fragment = new ForgotPwdFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SCENETAG", prevTitle);
        args.putString("ARG_ACCOUNT", account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            // Recreated by the system: no container bound a presenter to this instance.
            new ResetPwdPresenter(Injection.provideUserRepository(mContext),
                    Injection.provideAccountRepository(mContext), this);
        }
        if (getArguments() != null) {
            // The presenter is bound by now (by the container, or just above). The title passed
            // in ARG_SCENETAG is stored in presenter.prevTitle.
            presenter.prevTitle = getArguments().getString("ARG_SCENETAG");
            account = getArguments().getString("ARG_ACCOUNT");
        }
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_forgot_pwd;
    }

    @Override
    protected void init() {
        // The view fields stay null until this lookup; onViewCreated and the step methods
        // dereference them.
        titleView = (TextView) findViewById(R.id.acehand_tv_title);
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);

        accountTab = findViewById(R.id.acehand_ll_tab01);
        accountEdit = (EditText) findViewById(R.id.acehand_et_acn);
        deleteAccountButton = (ImageButton) findViewById(R.id.acehand_ib_deleteacn);

        codeTab = findViewById(R.id.acehand_ll_tab02);
        tipsView = (TextView) findViewById(R.id.acehand_tv_tips);
        codeEdit = (EditText) findViewById(R.id.acehand_et_code);
        getCodeButton = (Button) findViewById(R.id.acehand_btn_getcode);
        deleteCodeButton = (ImageButton) findViewById(R.id.acehand_ib_deletecode);

        resetTab = findViewById(R.id.acehand_ll_tab03);
        passwordEdit = (EditText) findViewById(R.id.acehand_et_pwd2);
        confirmPasswordEdit = (EditText) findViewById(R.id.acehand_et_pwd3);
        passwordEye = (CheckBox) findViewById(R.id.acehand_cbox_eye2);
        confirmPasswordEye = (CheckBox) findViewById(R.id.acehand_cbox_eye3);
    }

    @Override
    public void onTitleChanged(CharSequence title, int colorRes) {
        titleView.setText(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overrides whatever title the layout or a previous step set with the forgot-password
        // title.
        titleView.setText(getString(R.string.acehand_title_forgotpwd));

        // Set focus listener
        accountEdit.setOnFocusChangeListener(focusChangeListener);
        codeEdit.setOnFocusChangeListener(focusChangeListener);

        // Set click listener
        deleteAccountButton.setOnClickListener(clickListener);
        deleteCodeButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        operateButton.setOnClickListener(clickListener);

        passwordEye.setOnCheckedChangeListener(passwordToggleListener);
        confirmPasswordEye.setOnCheckedChangeListener(passwordToggleListener);

        // Started after every listener is attached, so anything start triggers on the view finds
        // its handlers in place.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no countdown was ever started; cancelling stops ticks that would otherwise
        // update views of a destroyed fragment.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the presenter; the Intent data is not passed on.
        presenter.onActivityResult(requestCode, resultCode);
    }

    /**
     * 在找回密码的各步骤之间返回上一步并返回true；在第一步时返回false。
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        // For example, at step 3 a back press sets step 2, restores the title and shows the code
        // step again, which also sends a fresh code. At step 1 it returns false so the back press
        // is handled elsewhere.
        boolean ret = false;

        if (1 != presenter.step) {
            if (2 == presenter.step) {
                presenter.step = 1;
                showAccountStep();
                ret = true;
            } else if (3 == presenter.step) {
                // Only step values 2 and 3 are handled; any other non-1 value leaves ret false.
                presenter.step = 2;
                // showResetStep put the reset title up; the code step has the screen's own title.
                titleView.setText(getString(R.string.acehand_title_forgotpwd));
                showCodeStep();
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public boolean isActive() {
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
        // Show Toast
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }

        // Every message, even an empty one, also resets the resend countdown.
        if (countDownHelper != null) {
            countDownHelper.resetCountDown();
        }
    }

    @Override
    public void showAccountStep() {
        accountTab.setVisibility(View.VISIBLE);
        codeTab.setVisibility(View.GONE);
        resetTab.setVisibility(View.GONE);

        // Refills the account field from the stored account each time step 1 is shown.
        accountEdit.setText(account);

        operateButton.setText(R.string.acehand_next_step);
    }

    public void showCodeStep() {
        codeTab.setVisibility(View.VISIBLE);
        accountTab.setVisibility(View.GONE);
        resetTab.setVisibility(View.GONE);

        operateButton.setText(R.string.acehand_next_step);
        // Puts the account into the formatted tip that says where the code was sent.
        tipsView.setText(String.format(getString(R.string.acehand_forgotpwd_sendcode), account));

        // Each entry into the code step sends a new code, including a return from step 3.
        presenter.sendVerificationCode(true, account, "find_pwd");
    }

    @Override
    public void showResetStep() {
        resetTab.setVisibility(View.VISIBLE);
        accountTab.setVisibility(View.GONE);
        codeTab.setVisibility(View.GONE);

        titleView.setText(R.string.acehand_title_resetpwd);
        // The reset step reuses passwordEdit, so its hint is changed to ask for a new password.
        passwordEdit.setHint(R.string.acehand_enter_a_new_password);

        operateButton.setText(R.string.acehand_done);
    }

    @Override
    public void startCountdown() {
        // Built once: 120 * 1000 = 120000 ms in total, ticking every 1000 ms, bound to the account
        // field, code field and get-code button. Later calls restart the same helper.
        if (countDownHelper == null) {
            // 创建重发验证码倒计时对象
            countDownHelper = new CountDownHelper(120 * 1000L, 1000L);
            countDownHelper.bind(mContext, accountEdit, codeEdit, getCodeButton);
        }

        // 启动倒计时
        countDownHelper.startCountDown();
    }

    @Override
    public void onResetSuccess() {
        // Shows the success toast, then removes this fragment.
        showSuccessToast("", R.string.acehand_resetpwd_success);
        popSelf();
    }

    /**
     * Bind this presenter. a presenter is a mediator, it can work with the model layer.
     * This associated relationship is established here.
     *
     * @param presenter
     */
    public void bindPresenter(ResetPwdPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

}
