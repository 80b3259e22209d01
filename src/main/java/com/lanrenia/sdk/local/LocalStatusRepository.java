/*
 * Keeps five login status integers in the preference store. saveStatus writes each under its own
 * key, and getStatus reads the same keys back into a new StatusInfo and passes it to the callback
 * at once. The key strings must match pairwise between the two methods.
 */
package com.lanrenia.sdk.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.StatusObserver;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.storage.PrefsStore;

public class LocalStatusRepository implements StatusObserver {

    private static LocalStatusRepository instance;
    private PrefsStore prefs;

    private LocalStatusRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context,"SDK_PREFS_ACEHAND");
    }

    public static LocalStatusRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalStatusRepository(context);
        }
        return instance;
    }
    @Override
    public void getStatus(@NonNull StatusCallback callback) {
        StatusInfo data = new StatusInfo();
        // A key that was never saved reads as 1, so before the first saveStatus all five fields of
        // the result are 1.
        data.setDefaultStatus(prefs.getInt("LOGIN_DEFAULT_STATUS",1));
        data.setUnameStatus(prefs.getInt("LOGIN_UNAME_STATUS",1));
        data.setPhoneStatus(prefs.getInt("LOGIN_PHONE_STATUS",1));
        data.setTrialStatus(prefs.getInt("LOGIN_TRIAL_STATUS",1));
        data.setOauthStatus(prefs.getInt("LOGIN_OAUTH_STATUS",1));

        callback.onDataLoaded("Local Data", data);
    }

    @Override
    public void saveStatus(@NonNull StatusInfo data) {
        // Every call writes all five keys, replacing what getStatus will return next.
        prefs.putInt("LOGIN_DEFAULT_STATUS",data.getDefaultStatus());
        prefs.putInt("LOGIN_UNAME_STATUS",data.getUnameStatus());
        prefs.putInt("LOGIN_PHONE_STATUS",data.getPhoneStatus());
        prefs.putInt("LOGIN_TRIAL_STATUS",data.getTrialStatus());
        prefs.putInt("LOGIN_OAUTH_STATUS",data.getOauthStatus());
    }
}
