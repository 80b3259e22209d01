/*
 * Shows an upgrade prompt with the version, size, date and a scrollable description. Setters store
 * these values, and onCreate copies them into the views once, so they must be set before the first
 * show(). The OK button always shows and reports BUTTON_POSITIVE to the positive listener. The
 * cancel button shows only when a negative listener exists and goneCancel is false, and it reports
 * BUTTON_NEGATIVE. Neither button dismisses the dialog, and back and outside touches are disabled,
 * so the listeners decide when it closes.
 */
package com.lanrenia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrenia.sdk.R;

/**
 * 升级提示对话框
 */

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private String versionName; // 版本名称
    private String fileSize; // 文件大小
    private String updateDate; // 更新日期
    private String message; // 版本更新描述
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private TextView versionView;
    private TextView sizeView;
    private TextView updateView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    /**
     * The default of false keeps the cancel button when a negative listener is set; true hides it
     * in every case.
     */
    private boolean goneCancel; //false 显示取消按钮
    private Context context;

    public UpgradeDialog(Context context) {
        this(context, R.style.AcehandTheme_Dialog);
    }

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.acehand_dialog_upgrade);
        this.versionView = (TextView) findViewById(R.id.acehand_tv_version);
        this.versionView.setText(versionName);
        this.sizeView = (TextView) findViewById(R.id.acehand_tv_size);
        this.sizeView.setText(fileSize);
        this.updateView = (TextView) findViewById(R.id.acehand_tv_update);
        this.updateView.setText(updateDate);
        this.messageView = (TextView) this.findViewById(R.id.acehand_tv_message);
        // Lets a long description scroll inside its view.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.messageView.setText(message);
        this.cancelButton = (Button) this.findViewById(R.id.acehand_btn_cancel);
        // For example, a listener with goneCancel false shows the button; a null listener or
        // goneCancel true hides it and leaves it without a click listener.
        if (null != this.negativeListener && !goneCancel) {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setOnClickListener(this);
        } else this.cancelButton.setVisibility(View.GONE);

        this.okButton = (Button) this.findViewById(R.id.acehand_btn_ok);
        this.okButton.setOnClickListener(this);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Without a positive listener, OK does nothing.
        if (v == okButton && null != this.positiveListener) {
            this.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        if (v == this.cancelButton && null != this.negativeListener) {
            this.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setUpdateDate(String date) {
        this.updateDate = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * Takes effect only if called before onCreate runs.
     */
    public void setGoneCancel(boolean goneCancel) {
        this.goneCancel = goneCancel;
    }
}
