// Stand-in for Google Play services' GoogleSignIn (auth): reads the account that the sign-in
// screen's result carries, and fails with a cancel (12501) or the result's status code otherwise;
// no network work.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;
    /** Extra of the sign-in screen's result with the status code of a failed sign-in. */
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.signin.status";

    private static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ID);
        if (id == null) {
            int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS, SIGN_IN_CANCELLED);
            return new Task<GoogleSignInAccount>(null, new ApiException(status));
        }
        lastSignedInAccount = new GoogleSignInAccount(id, data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN));
        return new Task<GoogleSignInAccount>(lastSignedInAccount, null);
    }
}
