// Stand-in for the Facebook SDK's AccessToken (core): the user id and token of a login; the
// sign-in screen's result carries them in the extras EXTRA_USER_ID and EXTRA_TOKEN.
package com.facebook;

public class AccessToken {
    public static final String EXTRA_USER_ID = "com.facebook.AccessToken.userId";
    public static final String EXTRA_TOKEN = "com.facebook.AccessToken.token";

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
