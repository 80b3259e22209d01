/*
 * Provides one HelpInfo through a shared singleton with memory, local and remote layers. getHelp
 * answers from memory unless invalidate has been called, then goes to remote directly, or else to
 * local with remote as fallback; a remote result replaces both memory and the local store, and
 * either result clears the refresh flag.
 */
package com.lanrenia.sdk.contract;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.data.model.HelpInfo;

/**
 * 缓存源
 */
public class HelpRepository implements HelpSource {
    private static HelpRepository instance = null;

    private HelpInfo cachedHelp;

    private boolean forceRefresh = false;

    private final HelpSource remoteSource;
    private final HelpSource localSource;

    private HelpRepository(@NonNull HelpSource remoteDataSource,
                              @NonNull HelpSource localDataSource) {
        remoteSource = Preconditions.checkNotNull(remoteDataSource);
        localSource = Preconditions.checkNotNull(localDataSource);
    }

    public static HelpRepository getInstance(HelpSource remoteDataSource, HelpSource localDataSource) {
        if (instance == null) {
            instance = new HelpRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private void updateCache(HelpInfo data) {
        cachedHelp = data;

        // Clearing the flag only here means a refresh stays pending until some help data has been
        // loaded.
        this.forceRefresh = false;
    }

    private void saveLocal(HelpInfo data) {
        // The local store is emptied first so it holds only this entry.
        localSource.clearAll();
        localSource.saveHelp(data);
    }

    private void fetchFromRemote(@NonNull final HelpCallback callback) {
        remoteSource.getHelp(new HelpCallback() {
            @Override
            public void onSuccess(String message, HelpInfo data) {
                updateCache(data);
                saveLocal(data);

                callback.onSuccess(message, data);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    public void invalidate() {
        forceRefresh = true;
    }

    @Override
    public void getHelp(@NonNull final HelpCallback callback) {
        Preconditions.checkNotNull(callback);

        if (cachedHelp != null && !forceRefresh) {
            callback.onSuccess("CachedData", cachedHelp);
        } else {
            if (forceRefresh) {
                // 直接从网络获取
                fetchFromRemote(callback);
            } else {
                // 从本地获取数据
                localSource.getHelp(new HelpCallback() {
                    @Override
                    public void onSuccess(String message, HelpInfo data) {
                        // A local result fills memory only and is not written back.
                        updateCache(data);

                        callback.onSuccess(message, data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // 连接不上数据库或者没有数据
                        fetchFromRemote(callback);
                    }
                });
            }
        }
    }

    @Override
    public void saveHelp(@NonNull HelpInfo data) {
        // Written to remote and local as well as memory; a save does not clear a pending refresh,
        // so getHelp still goes remote after invalidate.
        Preconditions.checkNotNull(data);

        remoteSource.saveHelp(data);
        localSource.saveHelp(data);

        // The saved entry replaces the cached one.
        cachedHelp = data;
    }

    @Override
    public void clearAll() {
        remoteSource.clearAll();
        localSource.clearAll();

        // With memory cleared, the next getHelp without a refresh reads the local source again,
        // and the remote one if that fails.
        cachedHelp = null;
    }

}
