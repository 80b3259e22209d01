/*
 * Keeps a list of gift bags in a shared singleton with three layers: an insertion-ordered
 * in-memory map keyed by id, a local source and a remote source. List requests answer from the map
 * unless a refresh is pending, otherwise read local then remote, and a remote list replaces both
 * the map and the local store. Detail requests return a cached entry at once when it already has a
 * card code, otherwise fetch from local or remote and merge hasGet and the card code into the
 * cached entry.
 */
package com.lanrenia.sdk.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.data.model.GiftbagInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存源
 */
public class GiftbagRepository implements GiftbagSource {
    private static GiftbagRepository instance = null;

    private Map<String, GiftbagInfo> giftbagCache;

    private boolean forceRefresh = false;
    private final GiftbagSource remoteSource;
    private final GiftbagSource localSource;

    private GiftbagRepository(@NonNull GiftbagSource remoteDataSource,
                              @NonNull GiftbagSource localDataSource) {
        remoteSource = Preconditions.checkNotNull(remoteDataSource);
        localSource = Preconditions.checkNotNull(localDataSource);
    }

    /**
     * Sources from the first call are kept; later arguments are ignored until reset clears the
     * instance.
     */
    public static GiftbagRepository getInstance(GiftbagSource remoteDataSource, GiftbagSource localDataSource) {
        if (instance == null) {
            instance = new GiftbagRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private void updateCache(List<GiftbagInfo> datas) {
        // The map is made on first use, so a null map means no list has been stored or saved yet;
        // getGiftbagList relies on this to choose the cache.
        if (giftbagCache == null) {
            giftbagCache = new LinkedHashMap<>();
        }
        giftbagCache.clear();

        // Duplicate ids keep the first position with the last value: ids a, b, a store a then b,
        // holding the second a's data.
        for (GiftbagInfo data : datas) {
            giftbagCache.put(data.getId(), data);
        }

        // forceRefresh is cleared only here, so a refresh stays pending until a full list arrives
        // from either source.
        this.forceRefresh = false;
    }

    private void saveToLocal(List<GiftbagInfo> datas) {
        // The local store is emptied first so it ends up holding exactly this list.
        localSource.clearAll();

        for (GiftbagInfo data : datas) {
            localSource.saveGiftbag(data);
        }
    }

    @Nullable
    private GiftbagInfo getCached(@NonNull String id) {
        Preconditions.checkNotNull(id);

        if (giftbagCache == null || giftbagCache.isEmpty()) {
            return null;
        }

        return giftbagCache.get(id);
    }

    private void fetchListFromRemote(String uid, String sid, @NonNull final GiftbagListCallback callback) {
        remoteSource.getGiftbagList(uid, sid, new GiftbagListCallback() {
            @Override
            public void onSuccess(String message, List<GiftbagInfo> datas) {
                // A remote list goes to both the memory map and the local store before the caller
                // sees it.
                updateCache(datas);
                saveToLocal(datas);

                callback.onSuccess(message, datas);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    private void fetchGiftbagFromRemote(String uid, String sid, String id, String typeid, @NonNull final GiftbagDetailCallback callback) {
        remoteSource.getGiftbag(uid, sid, id, typeid, new GiftbagDetailCallback() {
            @Override
            public void onSuccess(String message, GiftbagInfo data) {
                // For a gift cached from a list call, only hasGet and cardCode are taken from the
                // reply, and the other cached fields are kept. Otherwise the reply itself is given.
                GiftbagInfo cachedData = getCached(data.getId());
                if (cachedData == null) {
                    callback.onSuccess(message, data);
                    return;
                }
                cachedData.setHasGet(data.getHasGet());
                cachedData.setCardCode(data.getCardCode());
                giftbagCache.put(data.getId(), cachedData);

                callback.onSuccess(message, cachedData);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    public void invalidateCache() {
        forceRefresh = true;
    }

    @Override
    public void getGiftbagList(String uid, String sid, @NonNull final GiftbagListCallback callback) {
        Preconditions.checkNotNull(callback);

        if (giftbagCache != null && !forceRefresh) {
            // The caller gets a new list in insertion order but the same GiftbagInfo objects, so
            // changes to an item reach the cache. After clearAll the map is empty but present, so
            // this returns an empty list.
            callback.onSuccess("CachedData", new ArrayList<>(giftbagCache.values()));
        } else {
            if (forceRefresh) {
                // 直接从网络获取
                fetchListFromRemote(uid, sid, callback);
            } else {
                // 从本地获取数据
                localSource.getGiftbagList(uid, sid, new GiftbagListCallback() {
                    @Override
                    public void onSuccess(String message, List<GiftbagInfo> datas) {
                        // A local list only refreshes memory; it is not written back to the local
                        // store.
                        updateCache(datas);

                        callback.onSuccess(message, datas);
                    }

                    // A local failure falls back to the remote list, whose success also fills the
                    // local store.
                    @Override
                    public void onFailure(int code, String message) {
                        // 连接不上数据库或者没有数据
                        fetchListFromRemote(uid, sid, callback);
                    }
                });
            }
        }
    }

    @Override
    public void getGiftbag(String uid, String sid, String id, String typeid, @NonNull final GiftbagDetailCallback callback) {
        // uid, typeid and callback must not be null; id is checked inside getCached.
        Preconditions.checkNotNull(uid);
        Preconditions.checkNotNull(typeid);
        Preconditions.checkNotNull(callback);

        GiftbagInfo cachedData = getCached(id);
        // Only an entry with a non-empty card code is answered from memory; one without it is
        // looked up again in the local or remote source.
        if (cachedData != null && AuthHelper.isNotEmpty(cachedData.getCardCode())) {
            callback.onSuccess("CachedData", cachedData);
            return;
        }

        // Unlike list loads, a detail load never clears forceRefresh.
        if (forceRefresh) {
            // 直接从网络获取
            fetchGiftbagFromRemote(uid, sid, id, typeid, callback);
        } else {
            // 从本地获取数据
            localSource.getGiftbag(uid, sid, id, typeid, new GiftbagDetailCallback() {
                @Override
                public void onSuccess(String message, GiftbagInfo data) {
                    // Same merge as a remote detail: a known id takes only hasGet and the card
                    // code from the local data.
                    GiftbagInfo cachedData = getCached(data.getId());
                    if (cachedData == null) {
                        callback.onSuccess(message, data);
                        return;
                    }
                    cachedData.setHasGet(data.getHasGet());
                    cachedData.setCardCode(data.getCardCode());
                    giftbagCache.put(data.getId(), cachedData);

                    callback.onSuccess(message, cachedData);
                }

                @Override
                public void onFailure(int code, String message) {
                    // 连接不上数据库或者没有数据
                    fetchGiftbagFromRemote(uid, sid, id, typeid, callback);
                }
            });
        }
    }

    /**
     * The card is claimed by the detail request (cardDetail), so claiming loads the detail.
     */
    public void receiveGiftbag(String uid, String id, String typeid, @NonNull GiftbagDetailCallback callback) {
        // The server id always comes from the SDK, not from the caller.
        getGiftbag(uid, AcehandSDK.getInstance().getServerID(), id, typeid, callback);
    }

    @Override
    public void saveGiftbag(@NonNull GiftbagInfo data) {
        Preconditions.checkNotNull(data);

        // Written to remote, local and memory in that order; the memory map is created if missing,
        // so a later getGiftbagList without a refresh answers from memory.
        remoteSource.saveGiftbag(data);
        localSource.saveGiftbag(data);

        if (giftbagCache == null) {
            giftbagCache = new LinkedHashMap<>();
        }
        giftbagCache.put(data.getId(), data);
    }

    @Override
    public void clearAll() {
        remoteSource.clearAll();
        localSource.clearAll();

        if (giftbagCache == null) {
            giftbagCache = new LinkedHashMap<>();
        }
        giftbagCache.clear();
    }

}
