/*
 * Answers ad requests from the local side without stored data. Whatever webid and type are, loadAd
 * calls onSuccess at once on the caller's thread, passing a new empty AdInfo tagged "Local Data".
 */
package com.lanrenia.sdk.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.AdSource;
import com.lanrenia.sdk.data.model.AdInfo;
import com.lanrenia.sdk.storage.PrefsStore;

public class LocalAdRepository implements AdSource{

    private static LocalAdRepository instance;
    private PrefsStore prefs;

    private LocalAdRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        prefs = new PrefsStore(context,"SDK_PREFS_ACEHAND");
    }

    /**
     * Created lazily on the first call; contexts passed on later calls are not used.
     */
    public static LocalAdRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalAdRepository(context);
        }
        return instance;
    }
    @Override
    public void loadAd(int webid,int type, @NonNull AdCallback callback) {
        AdInfo data = new AdInfo();
        callback.onSuccess("Local Data", data);
    }

}
