// Stand-in for the Facebook SDK's sign-in screen (the one LoginManager starts): the plain screen of
// com.lanrenia.stub.SignInScreen, answering with AccessToken's extras; no network work.
package com.facebook;

import com.lanrenia.stub.SignInScreen;

public class FacebookActivity extends SignInScreen {
    public FacebookActivity() {
        super(AccessToken.EXTRA_USER_ID, AccessToken.EXTRA_TOKEN);
    }
}
