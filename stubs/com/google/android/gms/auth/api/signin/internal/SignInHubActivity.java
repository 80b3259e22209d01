// Stand-in for Google Play services' sign-in screen (the one GoogleSignInClient's sign-in intent names): the plain
// screen of com.lanrenia.stub.SignInScreen, answering with GoogleSignInAccount's extras; no network work.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lanrenia.stub.SignInScreen;

public class SignInHubActivity extends SignInScreen {
    public SignInHubActivity() {
        super(GoogleSignInAccount.EXTRA_ID, GoogleSignInAccount.EXTRA_ID_TOKEN);
    }
}
