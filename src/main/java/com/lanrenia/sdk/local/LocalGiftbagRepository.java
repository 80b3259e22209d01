/*
 * Gives the local side of the giftbag source without holding any data. Both lookups call onFailure
 * with code -1 and the message "No Local Data" before returning, and the context is only checked
 * for null.
 */
package com.lanrenia.sdk.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.GiftbagSource;
import com.lanrenia.sdk.data.model.GiftbagInfo;

public class LocalGiftbagRepository implements GiftbagSource {

    private static LocalGiftbagRepository instance;

    private LocalGiftbagRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
    }

    /**
     * Created on the first call; later calls return that instance and do not check or keep the
     * context they pass.
     */
    public static LocalGiftbagRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalGiftbagRepository(context);
        }
        return instance;
    }
    @Override
    public void getGiftbagList(String uid,String sid,@NonNull GiftbagListCallback callback) {
        callback.onFailure(-1,"No Local Data");
    }
    @Override
    public void getGiftbag(String uid,String sid,String id,String typeid, @NonNull GiftbagDetailCallback callback) {
        callback.onFailure(-1,"No Local Data");
    }
    @Override
    public void saveGiftbag(@NonNull GiftbagInfo data) {
    }

    @Override
    public void clearAll() {
    }
}
