/*
 * Login screen fragment: init binds the layout's widgets, and onViewCreated attaches a shared
 * click, focus and checked listener and asks the presenter whether saved accounts exist. Checking
 * the drop-down box makes the presenter load accounts and call back showAccounts. That builds a
 * popup whose selection fills and locks both inputs and stores the account's prinfo on the
 * presenter. The login button validates input, encrypts a typed password into presenter.prinfo and
 * calls presenter.login, which answers through setLoading, showMessage and navigateAfterLogin.
 * init must have bound the widgets, and setPresenter must have run, before onViewCreated uses
 * them.
 */
package com.lanrenia.sdk.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.LogUtil;

import java.util.List;

public class LoginFragment extends BaseFragment implements LoginContract.View2{
    private TextView titleView;
    private View accountLayout;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageButton clearAccountButton;
    private ImageButton clearPasswordButton;
    private CheckBox dropCheckBox;
    private CheckBox eyeCheckBox;
    private Button loginButton;
    private TextView forgotPwdView;
    private TextView registerView;

    private PopupWindow accountPopup;

    private LoginPresenter presenter;

    /**
     * Takes no arguments; the LoginPresenter constructor attaches itself afterwards by calling
     * setPresenter on this view.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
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
        return R.layout.acehand_fragment_login;
    }

    /**
     * Every widget field stays null until this runs, and each listener below dereferences them
     * without checks.
     */
    @Override
    protected void init() {
        titleView = (TextView) findViewById(R.id.acehand_tv_title);
        accountLayout = findViewById(R.id.acehand_ll_acn);
        accountInput = (EditText) findViewById(R.id.acehand_et_acn);
        passwordInput = (EditText) findViewById(R.id.acehand_et_pwd);
        clearAccountButton = (ImageButton) findViewById(R.id.acehand_ib_deleteacn);
        clearPasswordButton = (ImageButton) findViewById(R.id.acehand_ib_deletepwd);
        dropCheckBox = (CheckBox) findViewById(R.id.acehand_cbox_drop);
        eyeCheckBox = (CheckBox) findViewById(R.id.acehand_cbox_eye);
        loginButton = (Button) findViewById(R.id.acehand_btn_operate);
        forgotPwdView = (TextView) findViewById(R.id.acehand_tv_forgotpwd);
        registerView = (TextView) findViewById(R.id.acehand_tv_gotoway);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(getString(R.string.acehand_title_login_account));

        // One focus listener serves both inputs and tells them apart by identity.
        accountInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);

        clearAccountButton.setOnClickListener(clickListener);
        clearPasswordButton.setOnClickListener(clickListener);

        dropCheckBox.setOnCheckedChangeListener(checkedListener);

        eyeCheckBox.setOnCheckedChangeListener(checkedListener);
        // The password-visibility toggle keeps its listener but is hidden, so this screen offers
        // no way to unmask the password.
        eyeCheckBox.setVisibility(View.GONE);

        loginButton.setOnClickListener(clickListener);
        forgotPwdView.setOnClickListener(clickListener);
        registerView.setText(R.string.acehand_title_register);
        registerView.setOnClickListener(clickListener);

        // Type 1 load without a spinner: the presenter answers through setDropVisibility, which
        // shows the drop-down box only if at least one normal account remains.
        presenter.checkAccounts();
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
    public boolean isActive() {
        // Presenter callbacks check this, so replies that arrive after the fragment is detached do
        // not touch its views.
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
        // Empty messages, such as an error reply with no text, produce no toast.
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void navigateAfterLogin() {
        mListener.navigate("AfterInFragment", "0", "0");
    }

    @Override
    public void setDropVisibility(int visibility) {
        dropCheckBox.setVisibility(visibility);
    }

    @Override
    public void showAccounts(List<UserInfo> datas) {
        // The popup is built once and reused while it exists; onDismiss clears the reference, so
        // the next call rebuilds it from the newly loaded list.
        if (accountPopup == null) {
            LogUtil.debug("account count:" + datas.size());
            // Only the first three accounts are offered in the drop-down
            final List<UserInfo> list = datas.size() > 3 ? datas.subList(0, 3) : datas;
            View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.acehand_popup_userinfo, null);
            ListView listView = (ListView) view.findViewById(R.id.acehand_lv_container);
            final UserInfoAdapter adapter = new UserInfoAdapter(mContext, list, listView);
            adapter.setDeleteListener(clickListener);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen account's stored prinfo goes to the presenter and into the
                    // password field, and both inputs are locked so login sends that value
                    // unchanged. The clear buttons are shown because they are the only place here
                    // that unlocks the inputs.
                    UserInfo model = adapter.getUser(position);
                    presenter.prinfo = model.getPrinfo();
                    accountInput.setText(model.getUserName());
                    passwordInput.setText(presenter.prinfo);
                    accountInput.setEnabled(false);
                    passwordInput.setEnabled(false);
                    clearAccountButton.setVisibility(View.VISIBLE);
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    accountPopup.dismiss();
                }
            });
            listView.setAdapter(adapter);

            // The width is read when the popup is built, so the popup matches the account row as
            // it is laid out at that moment.
            accountPopup = new PopupWindow(view, accountLayout.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            accountPopup.setAnimationStyle(R.style.AcehandAnim_Drop);
            accountPopup.setFocusable(true);
            // A focusable popup with a background drawable can be dismissed by a touch outside it
            // or by back.
            accountPopup.setBackgroundDrawable(new ColorDrawable());
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The box is unchecked before the reference is cleared. Unchecking runs
                    // checkedListener, which calls accountPopup.dismiss(), and that call would hit
                    // null if the two lines were swapped.
                    dropCheckBox.setChecked(false);
                    accountPopup = null;
                }
            });
        }
        // Anchors the popup directly below the account row.
        accountPopup.showAsDropDown(accountLayout);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        // A null presenter fails here with a NullPointerException instead of later inside a
        // listener.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * One listener for every clickable view, dispatching on identity; it is also handed to the
     * popup adapter as its delete listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == loginButton) {
                String username = accountInput.getText().toString();
                String pwd = passwordInput.getText().toString();

                // Only an empty string is rejected; unlike the forgot-password path, the name is
                // not trimmed, so spaces pass.
                if (TextUtils.isEmpty(username)) {
                    showTipToast(getString(R.string.acehand_please_enter_your_username_or_email));
                } else {
                    // A saved account's prinfo (inputs locked) is no typed password: the rule is for typed ones.
                    String pwdValid = passwordInput.isEnabled() ? AuthHelper.validatePassword(pwd) : "";
                    // validatePassword yields an error text to show, or an empty one when the
                    // password is acceptable; a locked input gets "" and skips the check.
                    if (AuthHelper.isNotEmpty(pwdValid)) {
                        showTipToast(pwdValid);
                    } else {
                        // When prinfo came from a saved account it is sent as it is; only a typed
                        // password is encrypted here. Clearing either input unlocks them so the
                        // typed value is used.
                        if (passwordInput.isEnabled()) {
                            LogUtil.debug("prinfo:" + presenter.prinfo);
                            presenter.prinfo = SdkBootstrap.encrypt(pwd);
                        }
                        // Type "1" is what makes the presenter record login analytics on success.
                        presenter.login(true, true, username, presenter.prinfo, "1");
                    }
                }
            } else if (v == forgotPwdView) {
                // The trimmed account name is passed on to the forgot-password screen.
                String username = accountInput.getText().toString().trim();
                mListener.navigate("ForgotPwdFragment","1", "", username);
            } else if (v == registerView) {
                mListener.navigate("RegisterFragment","1", "2");
            } else if (v == clearAccountButton) {
                // Clearing the account also drops the password and the saved prinfo, so the next
                // login must use a typed password.
                accountInput.setText("");
                passwordInput.setText("");
                accountInput.setEnabled(true);
                passwordInput.setEnabled(true);
                presenter.prinfo = "";
            } else if (v == clearPasswordButton) {
                // Clearing only the password still unlocks the account field, so a saved account's
                // name becomes editable as well.
                passwordInput.setText("");
                accountInput.setEnabled(true);
                passwordInput.setEnabled(true);
                presenter.prinfo = "";
            } else if (v.getId() == R.id.acehand_ib_delete) {
            }
        }
    };

    /**
     * Clear buttons are updated only on focus changes, not as text is typed, and only the focused,
     * non-empty input shows one.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == accountInput) {
                int visibility = hasFocus && AuthHelper.isNotEmpty(accountInput.getText().toString()) ?
                        View.VISIBLE : View.GONE;
                clearAccountButton.setVisibility(visibility);
            } else if (v == passwordInput) {
                int visibility = hasFocus && AuthHelper.isNotEmpty(passwordInput.getText().toString()) ?
                        View.VISIBLE : View.GONE;
                clearPasswordButton.setVisibility(visibility);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The transformation is computed for both boxes but used only for the eye box.
            TransformationMethod method = isChecked ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance();
            if (buttonView == eyeCheckBox) {
                passwordInput.setTransformationMethod(method);
                passwordInput.setSelection(passwordInput.length());
            } else if (buttonView == dropCheckBox) {
                if (isChecked) {
                    // Type 2 load with a spinner: the presenter answers through showAccounts,
                    // which builds and shows the popup.
                    presenter.loadAccountList(false, true, 2);
                } else {
                    // This also runs when onDismiss unchecks the box after an outside touch; a
                    // manual uncheck dismisses first, and the later setChecked(false) changes
                    // nothing, so no second call follows.
                    accountPopup.dismiss();
                }
            }
        }
    };
}
