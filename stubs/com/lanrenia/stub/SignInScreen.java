// Stand-in sign-in screen shared by the Facebook and Google sign-in stand-ins (com.facebook.FacebookActivity,
// com.google.android.gms.auth.api.signin.internal.SignInHubActivity): an account field (android.R.id.edit) and two
// buttons, "Sign in" (android.R.id.button1) and "Cancel" (android.R.id.button2), built in code. Sign in ends with
// RESULT_OK and the typed account and a new random token in the extras that the subclass names; Cancel and Back end
// with RESULT_CANCELED. No network work.
package com.lanrenia.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

public abstract class SignInScreen extends Activity {
    private final String accountExtra;
    private final String tokenExtra;

    protected SignInScreen(String accountExtra, String tokenExtra) {
        this.accountExtra = accountExtra;
        this.tokenExtra = tokenExtra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText account = new EditText(this);
        account.setId(android.R.id.edit);
        account.setHint("Account");
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text, even empty, is taken as the account; the real Facebook and Google
                // sign-ins verify it with their services.
                setResult(RESULT_OK, new Intent().putExtra(accountExtra, account.getText().toString())
                        .putExtra(tokenExtra, UUID.randomUUID().toString()));
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();   // an activity's result is RESULT_CANCELED until it sets another
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(signIn);
        layout.addView(cancel);
        setContentView(layout);
    }
}
