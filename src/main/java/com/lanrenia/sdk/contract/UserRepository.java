/*
 * Keeps the signed-in user for the SDK. Account actions go to the remote source, and each success
 * is merged into the in-memory cachedUser, written to the local source and marked by setting
 * AcehandSDK.isLoginSuccess. Reads never touch the remote source: getUser answers from memory or
 * the local source, and getUserList only from local. Several handlers edit cachedUser in place, so
 * they rely on an earlier getUser, register or login having filled it. Later getInstance calls
 * return the first instance and ignore their sources.
 */
package com.lanrenia.sdk.contract;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.LogUtil;

import java.util.List;

/**
 * Concrete implementation to load data from the data sources into a cache.
 * <p>
 * Only getUser() has an in-memory cache.
 */
public class UserRepository implements AccountService {

    private static UserRepository instance = null;

    private final AccountService remoteSource;
    private final AccountService localSource;

    /**
     * Set by every successful load or account action. saveUser and updateUser replace it without
     * touching dirty.
     */
    private UserInfo cachedUser;
    private boolean dirty = false;

    // Prevent direct instantiation.

    /**
     * Initialization for user repository
     * @param remoteDataSource remote data source
     * @param localDataSource local data source
     */
    private UserRepository(@NonNull AccountService remoteDataSource,
                           @NonNull AccountService localDataSource) {
        remoteSource = Preconditions.checkNotNull(remoteDataSource);
        localSource = Preconditions.checkNotNull(localDataSource);
    }

    public static UserRepository getInstance(AccountService remoteDataSource,
                                             AccountService localDataSource) {
        if (instance == null) {
            instance = new UserRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    /**
     * Used to force {@link #getInstance(AccountService, AccountService)}
     * to create a new instance on next request
     */
    public static void clearInstance() {
        instance = null;
    }

    private void cacheUser(UserInfo data) {
        cachedUser = data;
        // Because dirty clears here, any successful account action also ends a pending
        // invalidation.
        dirty = false;
    }

    /**
     * Runs after each successful account action and saves to the local source only, never to the
     * remote one.
     */
    private void markLoginSuccess(UserInfo data) {
        AcehandSDK.isLoginSuccess = true;
        localSource.saveUser(data);
    }

    public void markDirty() {
        dirty = true;
    }

    /**
     * Same effect as markDirty: the next getUser rereads the local source instead of returning
     * memory.
     */
    public void invalidateCache() {
        dirty = true;
    }

    @Override
    public void getUser(@NonNull final UserCallback callback) {
        Preconditions.checkNotNull(callback);

        // A miss never reaches the remote source; a local failure goes straight to the caller.
        if (cachedUser != null && !dirty) {
            // Cache available:
            //     & in-memory cache is available & not dirty;
            callback.onDataLoaded("Cached Data", cachedUser);
        } else {
            // Query local cache
            localSource.getUser(new UserCallback() {
                @Override
                public void onDataLoaded(String message, UserInfo data) {
                    cacheUser(data);
                    // The local source's own message is replaced by the fixed text Local Data.
                    callback.onDataLoaded("Local Data", data);
                }

                @Override
                public void onDataNotAvailable(int code, String message) {
                    callback.onDataNotAvailable(code, message);
                }
            });
        }
    }

    @Override
    public void saveUser(@NonNull UserInfo data) {
        Preconditions.checkNotNull(data);
        remoteSource.saveUser(data);
        localSource.saveUser(data);
        cachedUser = data;
    }

    @Override
    public void updateUser(@NonNull UserInfo data) {
        Preconditions.checkNotNull(data);
        remoteSource.updateUser(data);
        localSource.updateUser(data);
        cachedUser = data;
    }

    @Override
    public void getUserList(@NonNull final UserListCallback callback) {
        Preconditions.checkNotNull(callback);

        // Nothing is cached: the list comes from the local source on every call, and both outcomes
        // pass through unchanged.
        localSource.getUserList(new UserListCallback() {
            @Override
            public void onDataLoaded(String message, List<UserInfo> datas) {
                callback.onDataLoaded(message, datas);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void register(final String username, final String prinfo, String type, String code,
                         @NonNull final UserCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.register(username, prinfo, type, code, new UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // The prinfo given at registration always overwrites whatever the server returned,
                // before caching and the local save.
                data.setPrinfo(prinfo);
                cacheUser(data);
                markLoginSuccess(data);
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void loginWithOpenId(final String username, final String prinfo, String type, String openid,
                                String token, @NonNull final UserCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.loginWithOpenId(username, prinfo, type, openid, token, new UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // Here the argument fills prinfo only when the reply left it empty. For example, a
                // reply carrying its own prinfo keeps it.
                if (TextUtils.isEmpty(data.getPrinfo())) {
                    data.setPrinfo(prinfo);
                }
                cacheUser(data);
                markLoginSuccess(data);
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void refreshUser(String username, @NonNull final UserCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.refreshUser(username, new UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // Prinfo and the access token are always taken from cachedUser rather than the
                // reply, so cachedUser must be non-null when the reply arrives.
                data.setPrinfo(cachedUser.getPrinfo());
                data.setAccessToken(cachedUser.getAccessToken());
                cacheUser(data);
                markLoginSuccess(data);
                callback.onDataLoaded(message, data);
                LogUtil.debug(data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void bindAccount(String username, final String prinfo, String trialname, String type,
                            String code, @NonNull final UserCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.bindAccount(username, prinfo, trialname, type, code, new UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo data) {
                // Only the user name comes from the reply. The rest of cachedUser is kept, prinfo
                // comes from the argument and the account type becomes 1. The callback receives
                // cachedUser, not data.
                cachedUser.setUserName(data.getUserName());
                cachedUser.setPrinfo(prinfo);
                cachedUser.setAccountType("1");
                cacheUser(cachedUser);
                markLoginSuccess(cachedUser);
                callback.onDataLoaded(message, cachedUser);
                LogUtil.debug(data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void checkLoginToken(String username, String accessToken, @NonNull final AccountActionSource.AccountCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.checkLoginToken(username, accessToken, new AccountActionSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                // No user data comes back. The current cachedUser is cached again, which clears
                // dirty, then saved locally with the login flag set.
                cacheUser(cachedUser);
                markLoginSuccess(cachedUser);
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void bindEmail(String username, final String email, String code,
                          @NonNull final AccountActionSource.AccountCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.bindEmail(username, email, code, new AccountActionSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                // The reply data is not read. After the server accepts the code, the email and an
                // email status of 1 are set on cachedUser and saved locally.
                cachedUser.setEmail(email);
                cachedUser.setEmailStatus(1);
                cacheUser(cachedUser);
                markLoginSuccess(cachedUser);
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void resetPassword(String username, String prinfo, String code, @NonNull final AccountActionSource.AccountCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.resetPassword(username, prinfo, code, new AccountActionSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                // A password reset leaves cachedUser, local storage and the login flag untouched.
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }

    @Override
    public void updatePrinfo(String username, String prinfo, final String newPrinfo,
                             @NonNull final AccountActionSource.AccountCallback callback) {
        Preconditions.checkNotNull(callback);

        remoteSource.updatePrinfo(username, prinfo, newPrinfo, new AccountActionSource.AccountCallback() {
            @Override
            public void onDataLoaded(String message, EmptyInfo data) {
                // newPrinfo replaces the cached value, while the old prinfo is only sent to the
                // server.
                cachedUser.setPrinfo(newPrinfo);
                cacheUser(cachedUser);
                markLoginSuccess(cachedUser);
                callback.onDataLoaded(message, data);
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                callback.onDataNotAvailable(code, message);
            }
        });
    }
}
