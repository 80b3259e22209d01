/*
 * Collects the old, new and confirmation passwords, checks them locally, encrypts the old and new
 * ones and hands them to ChangePwdPresenter. The presenter calls back through the ChangePwdView
 * methods to show loading, errors or success. The presenter is injected through setPresenter and
 * must be attached before onViewCreated, which calls presenter.start to load the user. The shared
 * layout's account row is hidden so only the three password rows show, and one listener switches
 * each row between masked and plain text.
 */
package com.lanrenia.sdk.account2;

import android.os.Bundle;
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

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;

public class ChangePwdFragment extends BaseFragment implements ChangePwdContract.ChangePwdView {

    /**
     * Set through attachPresenter, which rejects null. onViewCreated and the submit click use it
     * without a check.
     */
    private ChangePwdPresenter presenter;

    private View accountLayout;
    private View oldPasswordLayout;
    private View newPasswordLayout;
    private View confirmPasswordLayout;
    private EditText accountEdit;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private ImageButton deleteAccountButton;
    private CheckBox oldPasswordVisibleBox;
    private CheckBox newPasswordVisibleBox;
    private CheckBox confirmPasswordVisibleBox;
    private Button operateButton;

    public ChangePwdFragment() {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter of any other class fails this cast with ClassCastException.
        attachPresenter((ChangePwdPresenter) presenter);
    }

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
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
        return R.layout.acehand_fragment_change_pwd;
    }

    @Override
    protected void init() {
        // onViewCreated dereferences these fields, so this lookup must run first. Each id must
        // name a widget of the cast type in the layout from getLayoutId.
        accountLayout = findViewById(R.id.acehand_ll_account);
        oldPasswordLayout = findViewById(R.id.acehand_ll_pwd2);
        newPasswordLayout = findViewById(R.id.acehand_ll_pwd3);
        confirmPasswordLayout = findViewById(R.id.acehand_ll_pwd4);
        accountEdit = (EditText) findViewById(R.id.acehand_et_account_tb);
        oldPasswordInput = (EditText) findViewById(R.id.acehand_et_pwd2);
        newPasswordInput = (EditText) findViewById(R.id.acehand_et_pwd3);
        confirmPasswordInput = (EditText) findViewById(R.id.acehand_et_pwd4);
        deleteAccountButton = (ImageButton) findViewById(R.id.acehand_ib_deleteaccount_tb);
        oldPasswordVisibleBox = (CheckBox) findViewById(R.id.acehand_cbox_eye2);
        newPasswordVisibleBox = (CheckBox) findViewById(R.id.acehand_cbox_eye3);
        confirmPasswordVisibleBox = (CheckBox) findViewById(R.id.acehand_cbox_eye4);
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(R.string.acehand_title_change_pwd);

        // The layout also holds an account row. Hiding it and its delete button leaves only the
        // three password rows.
        accountLayout.setVisibility(View.GONE);
        deleteAccountButton.setVisibility(View.GONE);

        oldPasswordLayout.setVisibility(View.VISIBLE);
        newPasswordLayout.setVisibility(View.VISIBLE);
        confirmPasswordLayout.setVisibility(View.VISIBLE);

        accountEdit.setVisibility(View.GONE);
        oldPasswordInput.setHint(R.string.acehand_enter_the_original_password);
        newPasswordInput.setHint(R.string.acehand_enter_a_new_password);
        confirmPasswordInput.setHint(R.string.acehand_enter_the_confirmation_password);

        // The three boxes share one listener, which tells them apart by identity.
        oldPasswordVisibleBox.setOnCheckedChangeListener(eyeListener);
        newPasswordVisibleBox.setOnCheckedChangeListener(eyeListener);
        confirmPasswordVisibleBox.setOnCheckedChangeListener(eyeListener);

        operateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This always holds, since the listener is attached only to operateButton.
                if (v == operateButton) {
                    // Input is trimmed, so a password of only spaces counts as empty, and leading
                    // or trailing spaces are never sent.
                    String oldPassword = oldPasswordInput.getText().toString().trim();
                    String newPassword = newPasswordInput.getText().toString().trim();
                    String confirmPassword = confirmPasswordInput.getText().toString().trim();
                    // The checks run in screen order and stop at the first failure, so only one
                    // toast shows. For example, old "a", new "b", confirm "c" passes the three
                    // empty checks and fails the match check.
                    if (TextUtils.isEmpty(oldPassword)) {
                        showTipToast(getString(R.string.acehand_please_enter_the_original_password));
                        return;
                    }
                    if (TextUtils.isEmpty(newPassword)) {
                        showTipToast(getString(R.string.acehand_please_enter_a_new_password));
                        return;
                    }
                    if (TextUtils.isEmpty(confirmPassword)) {
                        showTipToast(getString(R.string.acehand_please_enter_the_confirmation_password));
                        return;
                    }
                    if (!newPassword.equals(confirmPassword)) {
                        showTipToast(getString(R.string.acehand_the_password_inconsistent_twice));
                        return;
                    }
                    // Only the old and new passwords are encrypted and sent; the confirmation copy
                    // serves only the match check above.
                    String oldPrinfo = SdkBootstrap.encrypt(oldPassword);
                    String newPrinfo = SdkBootstrap.encrypt(newPassword);
                    // With both flags true, the presenter clears the user cache first and shows
                    // the loading dialog during the request.
                    presenter.changePassword(true, true, oldPrinfo, newPrinfo);
                }
            }

        });

        // Loads the user without a spinner. A submit before that load succeeds is refused by the
        // presenter with the not-logged-in message.
        presenter.start();

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
    }

    @Override
    public boolean isViewActive() {
        // The presenter's callbacks test this and skip all UI work once the fragment is no longer
        // added.
        return this.isAdded();
    }

    @Override
    public void setLoadingVisible(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showError(String msg) {
        // Empty or null messages show no toast.
        if (AuthHelper.isNotEmpty(msg)) {
            showTipToast(msg);
        }
    }

    @Override
    public void onChangeSuccess() {
        showSuccessToast("", R.string.acehand_changepwd_success);
        popSelf();
    }

    public void attachPresenter(ChangePwdPresenter presenter) {
        // A null presenter throws NullPointerException here rather than at first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    private CompoundButton.OnCheckedChangeListener eyeListener =
            new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton cbox, boolean checked) {
                    TransformationMethod method;
                    // Checked shows plain text; unchecked masks it.
                    if (checked) {
                        method = HideReturnsTransformationMethod
                                .getInstance();
                    } else {
                        method = PasswordTransformationMethod
                                .getInstance();
                    }
                    if (cbox == oldPasswordVisibleBox) {
                        oldPasswordInput.setTransformationMethod(method);
                        // Keeps the cursor at the end, so typing continues after the existing
                        // characters.
                        oldPasswordInput.setSelection(oldPasswordInput.length());
                    } else if (cbox == newPasswordVisibleBox) {
                        newPasswordInput.setTransformationMethod(method);
                        newPasswordInput.setSelection(newPasswordInput.length());
                    } else if (cbox == confirmPasswordVisibleBox) {
                        confirmPasswordInput.setTransformationMethod(method);
                        confirmPasswordInput.setSelection(confirmPasswordInput.length());
                    }
                }

            };

}
