/*
 * Serves one AdInfo to callers through a shared singleton that chooses between an in-memory copy,
 * a local source and a remote source. loadAd answers from cachedAd when it is set and no refresh
 * is pending; otherwise markDirty decides the source, remote when set and local when not, and that
 * source's result or failure is passed to the caller unchanged.
 */
package com.lanrenia.sdk.contract;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.data.model.AdInfo;

/**
 * 缓存源
 */
public class AdRepository implements AdSource {
    private static AdRepository instance = null;

    private AdInfo cachedAd;

    private boolean forceRefresh = false;

    private final AdSource remoteSource;
    private final AdSource localSource;

    private AdRepository(@NonNull AdSource remoteDataSource,
                         @NonNull AdSource localDataSource) {
        remoteSource = Preconditions.checkNotNull(remoteDataSource);
        localSource = Preconditions.checkNotNull(localDataSource);
    }

    /**
     * The sources given on the first call are kept; later calls return the same instance and
     * ignore their arguments until reset clears it.
     */
    public static AdRepository getInstance(AdSource remoteDataSource, AdSource localDataSource) {
        if (instance == null) {
            instance = new AdRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public void markDirty() {
        // The flag stays set, so each later loadAd goes to the remote source.
        forceRefresh = true;
    }

    @Override
    public void loadAd(int webid, int type, @NonNull final AdCallback callback) {
        // A null callback throws NullPointerException here before any source is asked.
        Preconditions.checkNotNull(callback);

        if (cachedAd != null && !forceRefresh) {
            callback.onSuccess("CachedData", cachedAd);
        } else {
            if (forceRefresh) {
                // 从网络返回数据
                remoteSource.loadAd(webid, type, new AdCallback() {
                    @Override
                    public void onSuccess(String message, AdInfo data) {
                        callback.onSuccess(message, data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }
                });
            } else {
                // 从本地获取数据
                localSource.loadAd(webid, type, new AdCallback() {
                    @Override
                    public void onSuccess(String message, AdInfo entity) {
                        callback.onSuccess(message, entity);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }
                });
            }
        }
    }

}
