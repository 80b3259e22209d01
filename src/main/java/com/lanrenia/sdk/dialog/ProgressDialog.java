/*
 * Shows a progress bar with a percentage label and an optional cancel control. Progress set before
 * show() is kept in pendingProgress and applied once onCreate has bound the views; later calls
 * update the views directly. Clicking the cancel control marks the dialog as cancelled and reports
 * BUTTON_NEGATIVE to the cancel listener, which is left to dismiss the dialog.
 */
package com.lanrenia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrenia.sdk.R;

import java.util.Locale;

/**
 * 进度条对话框
 */

public class ProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView cancelButton;
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Set only by the cancel click; onCreate reads it to decide whether to hide the control.
     */
    private boolean cancelled;      // 是否取消
    private Integer pendingProgress; // set before onCreate bound the views
    private Context context;

    public ProgressDialog(Context context) {
        this(context, R.style.AcehandTheme_Dialog);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.acehand_dialog_progress);
        this.progressBar = (ProgressBar) findViewById(R.id.acehand_pb);
        this.progressText = (TextView) findViewById(R.id.acehand_tv_progress);
        this.cancelButton = (TextView) findViewById(R.id.acehand_tv_cancel);
        if (pendingProgress != null) {
            setProgress(pendingProgress);
        }

        // If cancelled is already true when onCreate runs, the cancel control is hidden.
        if (isCancelled()) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click does nothing: the flag stays false and the
                    // dialog stays open.
                    if (ProgressDialog.this.getCancelListener() != null) {
                        ProgressDialog.this.cancelled = true;
                        ProgressDialog.this.getCancelListener().onClick(ProgressDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        // Neither the back key nor outside touches close it; it closes only through dismiss.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public DialogInterface.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setProgress(int progress) {
        // Before show() the views are not bound yet: onCreate applies the value then.
        if (this.progressBar == null) {
            this.pendingProgress = progress;
            return;
        }
        this.progressBar.setProgress(progress);
        // Formats with the default locale, so a value of 42 becomes "42%".
        this.progressText.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }
}
