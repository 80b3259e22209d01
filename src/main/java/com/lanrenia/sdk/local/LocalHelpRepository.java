/*
 * Local help source with no stored help: getHelp always calls onFailure with code -1 and "No Local
 * Data" before returning, and the context passed in is only checked for null.
 */
package com.lanrenia.sdk.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.HelpSource;
import com.lanrenia.sdk.data.model.HelpInfo;

public class LocalHelpRepository implements HelpSource{

    private static LocalHelpRepository instance;

    private LocalHelpRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
    }

    /**
     * Created on the first call; later calls return that instance whatever context they pass.
     */
    public static LocalHelpRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalHelpRepository(context);
        }
        return instance;
    }
    @Override
    public void getHelp(@NonNull HelpCallback callback) {
        callback.onFailure(-1,"No Local Data");
    }

    @Override
    public void saveHelp(@NonNull HelpInfo data) {
    }

    @Override
    public void clearAll() {
    }
}
