// Stand-in for Google Play services' GoogleSignIn (auth): reads the account that the sign-in
// screen's result carries, and fails with a cancel (status 12501) when it carries none; no
// network work.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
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
            return new Task<GoogleSignInAccount>(null, new ApiException(12501));   // sign-in cancelled
        }
        lastSignedInAccount = new GoogleSignInAccount(id, data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN));
        return new Task<GoogleSignInAccount>(lastSignedInAccount, null);
    }
}
