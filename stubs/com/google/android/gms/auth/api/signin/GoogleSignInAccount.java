// Stand-in for Google Play services' GoogleSignInAccount (auth): the signed-in account; the
// sign-in screen's result carries it in the extras EXTRA_ID and EXTRA_ID_TOKEN.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.id";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.idToken";

    private final String id;
    private final String idToken;

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
