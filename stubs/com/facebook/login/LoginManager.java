// Stand-in for the Facebook SDK's LoginManager (login): starts the Facebook sign-in screen for a
// result and turns that result into onSuccess (the account the result carries), onCancel or
// onError; no network work.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /** The request code the real SDK uses for its login screen. */
    private static final int REQUEST_CODE = 64206;
    private static final String SIGN_IN_ACTIVITY = "com.facebook.FacebookActivity";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(AccessToken.EXTRA_USER_ID);
                String token = data == null ? null : data.getStringExtra(AccessToken.EXTRA_TOKEN);
                if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
                    callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Facebook login failed"));
                }
            }
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        // The permissions are ignored and no current access token is stored; the Facebook SDK
        // requests them and keeps the token.
        fragment.startActivityForResult(new Intent().setClassName(fragment.getActivity(), SIGN_IN_ACTIVITY), REQUEST_CODE);
    }
}
