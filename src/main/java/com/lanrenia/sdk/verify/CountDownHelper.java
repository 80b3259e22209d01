package com.lanrenia.sdk.verify;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

/**
 * The resend countdown on the "get code" button: while it runs the button is disabled and shows
 * the seconds left; when it ends or is reset the button gets its text back and can be pressed.
 */
public class CountDownHelper extends CountDownTimer {
    private EditText codeInput;
    private Button button;
    private CharSequence buttonText;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The account field is not touched; the focus moves to the code field once a code is sent.
     */
    public void bind(Context context, EditText accountInput, EditText codeInput, Button button) {
        this.codeInput = codeInput;
        this.button = button;
        // Kept before any countdown starts, so onFinish can restore the original label.
        this.buttonText = button.getText();
    }

    /**
     * bind must run first; button and codeInput are null until then.
     */
    public void startCountDown() {
        button.setEnabled(false);
        codeInput.requestFocus();
        start();
    }

    public void resetCountDown() {
        cancel();
        // Called by hand because cancel does not call onFinish; the button is enabled again at
        // once.
        onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 4001 ms left shows "5s", so "0s" is never shown while running.
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(buttonText);
        button.setEnabled(true);
    }
}
