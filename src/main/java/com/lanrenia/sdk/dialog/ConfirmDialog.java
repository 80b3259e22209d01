/*
 * Builds a confirmation dialog from texts, listeners, a line limit and a cancel flag. Setters
 * store these values, and onCreate copies them into the layout's views once, so they must be set
 * before the first show(). Button clicks go through onClick: the positive and negative buttons
 * call their listener if one is set and otherwise dismiss, while tapping the checkbox row toggles
 * the checkbox. The negative button is hidden when no negative listener exists. When the dialog is
 * not cancelable, a key listener consumes the back key.
 */
package com.lanrenia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanrenia.sdk.R;

/**
 * 提示对话框
 */

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Title text that onCreate reads through getTitle; it is a String so both setTitle overloads
     * can fill it.
     */
    private String title;
    private String message;
    private String content;
    private String negativeText;
    private String positiveText;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private TextView titleView;
    private TextView messageView;
    private View checkBoxLayout;
    private CheckBox checkBox;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Read by onCreate and again by the back-key listener each time a key arrives.
     */
    private boolean cancelable; // true 可按返回键关闭, 默认不可
    //最大行数
    private int maxLines = 7;
    /**
     * Used to resolve string resource ids in the Res setters and in setTitle(int).
     */
    private Context context;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.AcehandTheme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.acehand_dialog_tips);
        this.titleView = (TextView) findViewById(R.id.acehand_tv_title);
        this.titleView.setText(getTitle());
        this.messageView = (TextView) this.findViewById(R.id.acehand_tv_message);
        // Scrolling movement lets text beyond the maxLines limit scroll inside the view instead of
        // being cut off.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.messageView.setText(getMessage());
        // With the default of 7, a 12-line message shows 7 lines and scrolls to reach the other 5.
        this.messageView.setMaxLines(maxLines);
        this.checkBoxLayout = this.findViewById(R.id.acehand_ll_cbox);
        this.checkBoxLayout.setOnClickListener(this);
        this.checkBox = (CheckBox) this.findViewById(R.id.acehand_cbox_read);
        // The checkbox row appears only when a checked-change listener is present; otherwise it is
        // GONE and its click never fires.
        this.checkBoxLayout.setVisibility(null == checkedChangeListener ? View.GONE : View.VISIBLE);
        if (null != checkedChangeListener) {
            this.checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
        this.contentView = (TextView) this.findViewById(R.id.acehand_tv_text);
        this.contentView.setText(getContent());
        this.positiveButton = (Button) this.findViewById(R.id.acehand_btn_ok);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton = (Button) this.findViewById(R.id.acehand_btn_cancel);
        this.negativeButton.setOnClickListener(this);

        // An empty or null text leaves the label that the layout defines.
        if (!TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(this.positiveText);
        }
        if (!TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(this.negativeText);
        }
        // Without a negative listener the cancel button is hidden, so only the positive action is
        // offered.
        this.negativeButton.setVisibility(null == this.negativeListener ? View.GONE : View.VISIBLE);
        // Goes through the override below, which only stores the flag; the key listener then
        // enforces it.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(false);
        // Returning true consumes the event, so back presses are swallowed when cancelable is
        // false and passed on to default dialog handling when it is true.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
            }
        });
    }

    /**
     * Read only in onCreate, so a change made after the first show() does not reach the view.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void onClick(View v) {

        // A listener replaces the default dismiss, so it must dismiss the dialog itself if the
        // dialog should close.
        if (v == positiveButton) {
            if (null != this.positiveListener) {
                this.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else this.dismiss();
        }
        if (v == negativeButton) {
            if (null != this.negativeListener) {
                this.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else this.dismiss();
        }
        if (v == this.checkBoxLayout) {
            // Tapping the row flips the CheckBox's checked state, which tells the listener.
            if (this.checkBox.isChecked()) {
                this.checkBox.setChecked(false);
            } else this.checkBox.setChecked(true);
        }
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title must not be null, because toString() is called on it.
        this.title = title.toString();
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        // Resolves the resource through the stored context so that getTitle returns text, not the
        // id.
        this.title = context.getString(titleId);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Works like setMessage but looks the text up from a string resource id.
     */
    public void setMessageRes(@StringRes int messageResId) {
        this.message = context.getString(messageResId);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setNegativeTextRes(@StringRes int resId) {
        this.negativeText = context.getString(resId);
    }


    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setPositiveTextRes(@StringRes int resId) {
        this.positiveText = context.getString(resId);
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
