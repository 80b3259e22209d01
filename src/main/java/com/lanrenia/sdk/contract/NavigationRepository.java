/*
 * Serves navigation lists through three layers: an in-memory list, then the local source, then the
 * remote source. When dirty is set by markDirty, the memory and local steps are skipped and the
 * remote source is asked first. A remote success refreshes both memory and local storage, while a
 * remote failure falls back to the local source. Later getInstance calls return the first instance
 * and ignore their sources.
 */
package com.lanrenia.sdk.contract;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.data.model.NavigationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation data repository.
 * <p>
 * Only getNavigations() has an in-memory cache.
 */
public class NavigationRepository implements NavigationSource{
    private static NavigationRepository instance = null;

    private final NavigationSource remoteSource;
    private final NavigationSource localSource;

    /**
     * Null until the first successful load or save. A non-null list with dirty false lets
     * getNavigations answer from memory.
     */
    private List<NavigationInfo> navigations;
    private boolean dirty = false;

    private NavigationRepository(@NonNull NavigationSource remoteDataSource,
                                 @NonNull NavigationSource localDataSource) {
        remoteSource = Preconditions.checkNotNull(remoteDataSource);
        localSource = Preconditions.checkNotNull(localDataSource);
    }

    public static NavigationRepository getInstance(NavigationSource remoteDataSource,
                                                   NavigationSource localDataSource) {
        if (instance == null) {
            instance = new NavigationRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    /**
     * Used to force {@link #getInstance(NavigationSource, NavigationSource)}
     * to create a new instance on next request
     */
    public static void clearInstance() {
        instance = null;
    }

    private void cacheNavigations(List<NavigationInfo> datas) {
        navigations = datas;
        // Dirty clears only on a successful load. A remote failure answered from local storage
        // leaves it set, so the next call tries the remote source again.
        dirty = false;
    }

    private void saveToLocal(List<NavigationInfo> datas) {
        localSource.saveNavigations(datas);
    }

    private void fetchFromRemote(String sid,
                                 String uid,
                                 String username,
                                 @NonNull final NavigationCallback callback) {
        remoteSource.getNavigations(sid, uid, username, new NavigationCallback() {
            @Override
            public void onDataLoaded(String message, List<NavigationInfo> datas) {
                cacheNavigations(datas);
                saveToLocal(datas);
                callback.onDataLoaded(message, datas);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                // The server failed: answer from the local source.
                localSource.getNavigations(sid, uid, username, callback);
            }
        });
    }

    public void markDirty() {
        dirty = true;
    }

    @Override
    public void getNavigations(String sid,
                               String uid,
                               String username,
                               @NonNull final NavigationCallback callback) {
        Preconditions.checkNotNull(callback);

        // The memory cache is not keyed by sid, uid or username, so a cached list is returned
        // whatever arguments are passed.
        if (navigations != null && !dirty) {
            // Cache available:
            //     & in-memory cache is available & not dirty;
            callback.onDataLoaded("Cached Data", navigations);
        } else if (dirty) {
            // Forced refresh request
            fetchFromRemote(sid, uid, username, callback);
        } else {
            // Query local cache first, and
            // in case the local cache is not available, query the remote source.
            localSource.getNavigations(sid, uid, username, new NavigationCallback() {
                @Override
                public void onDataLoaded(String message, List<NavigationInfo> datas) {
                    cacheNavigations(datas);
                    callback.onDataLoaded(message, datas);
                }

                @Override
                public void onDataNotAvailable(int code, String message) {
                    // A local miss leads to the remote source. If that also fails, the local
                    // source is asked once more with the caller's own callback, which then
                    // receives that failure.
                    fetchFromRemote(sid, uid, username, callback);
                }
            });
        }
    }

    @Override
    public void saveNavigations(@NonNull List<NavigationInfo> datas) {
        Preconditions.checkNotNull(datas);
        remoteSource.saveNavigations(datas);
        localSource.saveNavigations(datas);
        // Copies into a new list so later structural changes to the caller's list do not reach the
        // cache. Dirty is not cleared, so a pending markDirty still forces a remote fetch.
        navigations = new ArrayList<>();
        navigations.addAll(datas);
    }
}
