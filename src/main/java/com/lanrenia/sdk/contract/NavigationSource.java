/*
 * getNavigations answers with a list of NavigationInfo for the given sid, uid and username, or
 * with a code and message; saveNavigations takes a whole list.
 */
package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.NavigationInfo;

import java.util.List;

/**
 * 悬浮菜单数据源.
 */
public interface NavigationSource {

    interface NavigationCallback {
        void onDataLoaded(String message, List<NavigationInfo> datas);

        void onDataNotAvailable(int code, String message);
    }

    void getNavigations(String sid, String uid, String username, NavigationCallback callback);

    void saveNavigations(List<NavigationInfo> datas);
}
