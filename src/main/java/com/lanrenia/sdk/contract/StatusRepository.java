package com.lanrenia.sdk.contract;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.data.model.StatusInfo;

/**
 * Concrete implementation to load status from the data sources into a cache.
 */
public class StatusRepository implements StatusObserver {
    private static StatusRepository instance = null;

    private final StatusObserver remoteSource;
    private final StatusObserver localSource;

    private StatusInfo cachedStatus;
    private boolean dirty = false;

    private StatusRepository(@NonNull StatusObserver remoteDataSource,
                             @NonNull StatusObserver localDataSource) {
        remoteSource = Preconditions.checkNotNull(remoteDataSource);
        localSource = Preconditions.checkNotNull(localDataSource);
    }

    public static StatusRepository getInstance(StatusObserver remoteDataSource,
                                               StatusObserver localDataSource) {
        if (instance == null) {
            instance = new StatusRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    /**
     * Used to force {@link #getInstance(StatusObserver, StatusObserver)}
     * to create a new instance on next request
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Setting the cache clears the dirty flag, so the next getStatus answers from memory.
     */
    private void cacheStatus(StatusInfo data) {
        cachedStatus = data;
        dirty = false;
    }

    private void saveToLocal(StatusInfo data) {
        localSource.saveStatus(data);
    }

    private void fetchFromRemote(@NonNull final StatusCallback callback) {
        // On success, memory and the local source are updated before the caller is called. On
        // failure, the local source answers the caller directly. That result is not cached, and a
        // local failure reaches the caller unchanged.
        remoteSource.getStatus(new StatusCallback() {
            @Override
            public void onDataLoaded(String message, StatusInfo data) {
                cacheStatus(data);
                saveToLocal(data);
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                // The server failed: answer from the local source.
                localSource.getStatus(callback);
            }
        });
    }

    /**
     * Marks the cache as invalid, to force an update the next time data is requested.
     */
    public void markDirty() {
        dirty = true;
    }

    @Override
    public void getStatus(@NonNull final StatusCallback callback) {
        Preconditions.checkNotNull(callback);

        if (cachedStatus != null && !dirty) {
            // Cache available:
            //     & in-memory cache is available & not dirty;
            callback.onDataLoaded("Cached Data", cachedStatus);
        } else if (dirty) {
            // Forced refresh request
            fetchFromRemote(callback);
        } else {
            // Query local cache first, and
            // in case the local cache is not available, query the remote source.
            localSource.getStatus(new StatusCallback() {
                @Override
                public void onDataLoaded(String message, StatusInfo data) {
                    // Status read from the local source is cached in memory only.
                    cacheStatus(data);
                    callback.onDataLoaded(message, data);
                }

                @Override
                public void onDataNotAvailable(int code, String message) {
                    fetchFromRemote(callback);
                }
            });
        }
    }

    @Override
    public void saveStatus(@NonNull StatusInfo data) {
        // Writes to both sources and memory. The dirty flag is not cleared, so a pending markDirty
        // still forces a remote fetch.
        Preconditions.checkNotNull(data);
        remoteSource.saveStatus(data);
        localSource.saveStatus(data);
        cachedStatus = data;
    }
}
