/*
 * Shows a read-only account and password form for the user to capture as a screenshot. Setters
 * store the account, password and cancel flag, and onCreate reads them, so they must be set before
 * the first show(). Both fields are filled in, the password is shown as plain text, the two views
 * beside the fields are hidden, and editing is disabled.
 */
package com.lanrenia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lanrenia.sdk.R;

/**
 * 创建我的账号截图对话框
 */

public class ScreenshotDialog extends Dialog implements View.OnClickListener {

    private String account;
    private String password;
    private boolean cancelable;
    private Context context;

    public ScreenshotDialog(Context context) {
        this(context, R.style.AcehandTheme_Dialog);
    }

    public ScreenshotDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.acehand_dialog_screenshots);
        // Enables the decor view's drawing cache and builds it right after the layout is set.
        this.getWindow().getDecorView().setDrawingCacheEnabled(true);
        this.getWindow().getDecorView().buildDrawingCache();
        // Calls the override below, which only stores the flag; the key listener enforces it.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(false);
        // 不可取消时拦截返回键
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
            }
        });

        // 账号
        final EditText etAcn = (EditText) this.findViewById(R.id.acehand_et_acn);
        etAcn.setText(account);
        // 密码
        final EditText etPwd = (EditText) this.findViewById(R.id.acehand_et_pwd);
        etPwd.setText(password);
        // Replaces the masking so the password characters appear as typed.
        etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Hides the drop and eye views, leaving only the two filled fields.
        this.findViewById(R.id.acehand_cbox_drop).setVisibility(View.GONE);
        this.findViewById(R.id.acehand_cbox_eye).setVisibility(View.GONE);
        // Disabling both fields keeps the shown values from being edited.
        etAcn.setEnabled(false);
        etPwd.setEnabled(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
