/*
 * Builds the navigation menu from bundled resources rather than from stored data, and keeps one
 * value from a saved menu. getNavigations creates four entries, each with a title read from string
 * resources and two icon resource names given as plain strings, and hands them to the callback at
 * once. saveNavigations keeps only the first entry's URL in the preference store.
 */
package com.lanrenia.sdk.local;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.contract.NavigationSource;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.storage.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class LocalNavigationRepository implements NavigationSource {

    private static LocalNavigationRepository instance;
    /**
     * Taken from the first context passed to getInstance, and titles are looked up again on every
     * getNavigations call.
     */
    private final Resources resources;
    private final PrefsStore prefs;
    private LocalNavigationRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        resources = context.getResources();
        prefs = new PrefsStore(context,"SDK_PREFS_ACEHAND");
    }
    public static LocalNavigationRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalNavigationRepository(context);
        }
        return instance;
    }
    @Override
    public void getNavigations(String sid,String uid,String username,@NonNull NavigationCallback callback) {
        List<NavigationInfo> entities = new ArrayList<>();

        NavigationInfo entity1 = new NavigationInfo();
        // Icons are named by string rather than by an R id, so renaming an icon resource means
        // changing the matching string here by hand.
        entity1.setTitle(resources.getString(R.string.acehand_title_personal));
        entity1.setIconResN("acehand_ic_person_n");
        entity1.setIconResP("acehand_ic_person_p");

        NavigationInfo entity2 = new NavigationInfo();
        entity2.setTitle(resources.getString(R.string.acehand_title_giftbag));
        entity2.setIconResN("acehand_ic_giftbag_n");
        entity2.setIconResP("acehand_ic_giftbag_p");

        NavigationInfo entity3 = new NavigationInfo();
        entity3.setTitle(resources.getString(R.string.acehand_title_fans));
        entity3.setIconResN("acehand_ic_activities_n");
        entity3.setIconResP("acehand_ic_activities_p");

        NavigationInfo entity4 = new NavigationInfo();
        entity4.setTitle(resources.getString(R.string.acehand_title_help));
        entity4.setIconResN("acehand_ic_help_n");
        entity4.setIconResP("acehand_ic_help_p");

        // The order of this list is the menu order. saveNavigations relies on index 0 being the
        // personal entry.
        entities.add(entity1);
        entities.add(entity2);
        entities.add(entity3);
        entities.add(entity4);
        callback.onDataLoaded("Local Data", entities);
    }

    @Override
    public void saveNavigations(@NonNull List<NavigationInfo> datas) {
        // Throws IndexOutOfBoundsException on an empty list. Given a list in the order built
        // above, it keeps only the personal entry's URL, under the key "yxkj_presonUrl", and the
        // other entries are not stored.
        prefs.putString("yxkj_presonUrl", datas.get(0).getUrl());
    }
}
