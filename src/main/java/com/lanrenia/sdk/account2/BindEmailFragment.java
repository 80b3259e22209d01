/*
 * Walks the user through binding an email or changing a bound one, and keeps the current step as a
 * string in the presenter. showBindEmailForm is the empty form. Step "2" shows the second panel
 * with the change option, step "3" verifies the old email with the address locked, and step "4"
 * reuses the empty form for a new address. presenter.refreshStep picks the starting screen, and
 * the show methods here set the step as they switch panels. The operate button either advances
 * from step "2" locally or submits the email and code to the presenter.
 */
package com.lanrenia.sdk.account2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.verify.CountDownHelper;

public class BindEmailFragment extends BaseFragment implements BindEmailContract.BindEmailView {
    private BindEmailPresenter presenter;
    private TextView titleText;
    private View stepOneLayout;
    private TextView tipsText;
    private EditText emailInput;
    private EditText codeInput;
    private ImageButton clearEmailButton;
    private ImageButton clearCodeButton;
    private Button getCodeButton;
    /**
     * Null until the first successful code send.
     */
    private CountDownHelper countDownTimer;
    private View stepTwoLayout;
    private TextView changeBindText;
    private Button operateButton;

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((BindEmailPresenter) presenter);
    }

    /**
     * Both strings are stored as arguments and copied into the presenter in onCreate.
     */
    public static BindEmailFragment newInstance(String scene, String step) {
        BindEmailFragment fragment = new BindEmailFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SCENETAG", scene);
        args.putString("ARG_STEP", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The presenter must already be bound here. If the bundle exists but lacks either key,
            // checkNotNull throws; without a bundle the presenter's fields stay as they were.
            presenter.scene = Preconditions.checkNotNull(getArguments().getString("ARG_SCENETAG"));
            presenter.step = Preconditions.checkNotNull(getArguments().getString("ARG_STEP"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_bind_email;
    }

    @Override
    protected void init() {
        titleText = (TextView) findViewById(R.id.acehand_tv_title);
        stepOneLayout = findViewById(R.id.acehand_ll_tab01);
        tipsText = (TextView) findViewById(R.id.acehand_tv_tips);
        emailInput = (EditText) findViewById(R.id.acehand_et_email);
        codeInput = (EditText) findViewById(R.id.acehand_et_code);
        clearEmailButton = (ImageButton) findViewById(R.id.acehand_ib_deleteemail);
        clearCodeButton = (ImageButton) findViewById(R.id.acehand_ib_deletecode);
        getCodeButton = (Button) findViewById(R.id.acehand_btn_getcode);
        stepTwoLayout = findViewById(R.id.acehand_ll_tab02);
        changeBindText = (TextView) findViewById(R.id.acehand_tv_change_bind);
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(R.string.acehand_title_bind_email);
        emailInput.setOnFocusChangeListener(focusListener);
        codeInput.setOnFocusChangeListener(focusListener);
        clearEmailButton.setOnClickListener(clickListener);
        clearCodeButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        operateButton.setOnClickListener(clickListener);

        // The presenter picks the starting step only after the listeners are in place.
        presenter.refreshStep();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == clearEmailButton) {
                emailInput.setText("");
            } else if (v == clearCodeButton) {
                codeInput.setText("");

            } else if (v == getCodeButton) {
                // Only an empty email is rejected before the presenter is asked to send a code
                // with the loading dialog shown.
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showTipToast(R.string.acehand_please_enter_your_email);
                } else {
                    presenter.sendEmailCode(true, email);
                }

            } else if (v == operateButton) {
                String email = emailInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // In step "2" the button only switches to the old-email step, without reading the
                // fields. In every other step it needs the email and then the code, toasting the
                // first one missing, before submitCode.
                if ("2".equals(presenter.step)) {
                    showOldEmailStep();
                } else if (TextUtils.isEmpty(email)) {
                    showTipToast(R.string.acehand_please_enter_your_email);
                } else if (TextUtils.isEmpty(code)) {
                    showTipToast(R.string.acehand_please_enter_verify_code);
                } else {
                    presenter.submitCode(email, code);
                }
            } else {
                LogUtil.debug("unknown click listener");
            }
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A clear button is shown only when its field gains focus with text in it. The check
            // does not run again while the user types.
            if (v == emailInput) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // 取消计时操作
            countDownTimer.cancel();
        }
    }

    @Override
    public View createOptionsMenu() {
        View view = null;
        // Only the guide scene gets a close button, and that button finishes with RESULT_CANCELED.
        // Other scenes get no menu view.
        if ("SCENE_GUIDE".equals(presenter.scene)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.acehand_menu_close, null);
            view.findViewById(R.id.acehand_ib_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeViewWithResult();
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
        // Mirrors title changes into the layout's own title text.
        titleText.setText(title);
    }

    @Override
    public boolean isViewAttached() {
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
        // Every error the presenter reports resets an existing countdown.
        if (countDownTimer != null) {
            countDownTimer.resetCountDown();
        }
    }

    @Override
    public void showBindEmailForm() {
        stepOneLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden panel keeps its space in the layout.
        stepTwoLayout.setVisibility(View.INVISIBLE);
        tipsText.setText(R.string.acehand_bind_email_improve_safety);
        operateButton.setText(R.string.acehand_done);
        emailInput.setEnabled(true);
        emailInput.setText("");
        codeInput.setText("");
    }

    @Override
    public void showChangeEmailStep() {
        // presenter.userInfo must be loaded, because it is dereferenced below. Only normal users
        // get the change-email label on the button.
        presenter.step = "2";
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepOneLayout.setVisibility(View.INVISIBLE);
        if (presenter.userInfo.isNormalUser()) {
            operateButton.setText(R.string.acehand_title_change_email);
        }
    }

    @Override
    public void showOldEmailStep() {
        presenter.step = "3";
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.INVISIBLE);
        tipsText.setText(R.string.acehand_verify_your_old_email);
        // The email field is locked and its clear button hidden, so only the code can be entered
        // for the address already in the field.
        emailInput.setEnabled(false);
        clearEmailButton.setVisibility(View.GONE);
        operateButton.setText(R.string.acehand_next_step);
    }

    @Override
    public void showNewEmailStep() {
        presenter.step = "4";
        // Resets an existing countdown before the form is cleared for the new address.
        if (countDownTimer != null) {
            countDownTimer.resetCountDown();
        }
        showBindEmailForm();
        setActivityTitle(R.string.acehand_title_bind_new_email);
    }

    @Override
    public void showBoundEmail(String email) {
        // The address is formatted into the localized success text. It also fills the email input
        // that step "3" then locks.
        changeBindText.setText(String.format(getString(R.string.acehand_bind_email_success), email));
        emailInput.setText(email);
    }

    @Override
    public void startCountdown() {
        if (countDownTimer == null) {
            // Built and bound once, then restarted on each successful send.
            countDownTimer = new CountDownHelper(120 * 1000L, 1000L);
            countDownTimer.bind(mContext, emailInput, codeInput, getCodeButton);
        }
        countDownTimer.startCountDown();
    }

    /**
     * closeView finishes without an explicit result. closeViewWithResult, used by the close menu,
     * finishes with RESULT_CANCELED.
     */
    @Override
    public void closeView() {
        finishActivity();
    }

    public void closeViewWithResult() {
        finishActivity(Activity.RESULT_CANCELED);
    }

    public void bindPresenter(BindEmailPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
