/*
 * Static factories that wire the repositories the presenters read from. Six of the eight pair a
 * remote source from the account package with a local source from the local package, and pass both
 * to the contract class's getInstance. ApiRepository and EmptyRepository take only the Context.
 * The Context goes straight to every source's getInstance, so it must not be null.
 */
package com.lanrenia.sdk.bootstrap;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanrenia.sdk.account.AccountApi;
import com.lanrenia.sdk.account.AdInfoLoader;
import com.lanrenia.sdk.account.CardRepository;
import com.lanrenia.sdk.contract.AdRepository;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.EmptyRepository;
import com.lanrenia.sdk.contract.GiftbagRepository;
import com.lanrenia.sdk.contract.HelpRepository;
import com.lanrenia.sdk.contract.NavigationRepository;
import com.lanrenia.sdk.contract.StatusRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.local.LocalAdRepository;
import com.lanrenia.sdk.local.LocalGiftbagRepository;
import com.lanrenia.sdk.local.LocalHelpRepository;
import com.lanrenia.sdk.local.LocalNavigationRepository;
import com.lanrenia.sdk.local.LocalStatusRepository;
import com.lanrenia.sdk.local.LocalUserRepository;

/**
 * Builds the repositories the presenters use: each cache (contract) over its remote (account)
 * and local (local) source.
 */
public class Injection {

    /**
     * AccountApi is the remote side of the user data and LocalUserRepository is the local side.
     */
    public static UserRepository provideUserRepository(@NonNull Context context) {
        return UserRepository.getInstance(AccountApi.getInstance(context), LocalUserRepository.getInstance(context));
    }

    /**
     * This is the only clear call here; the next provideUserRepository goes through
     * UserRepository.getInstance again.
     */
    public static void clearUserRepository() {
        UserRepository.clearInstance();
    }

    public static StatusRepository provideStatusRepository(@NonNull Context context) {
        // The account package's StatusRepository is written in full because the imported contract
        // StatusRepository has the same simple name; the same holds for HelpRepository and
        // NavigationRepository below.
        return StatusRepository.getInstance(com.lanrenia.sdk.account.StatusRepository.getInstance(context),
                LocalStatusRepository.getInstance(context));
    }

    public static ApiRepository provideApiRepository(@NonNull Context context) {
        return ApiRepository.getInstance(context);
    }

    /**
     * Builds the AdRepository from AdInfoLoader as remote and LocalAdRepository as local.
     */
    public static AdRepository provideGameRepository(@NonNull Context context) {
        return AdRepository.getInstance(AdInfoLoader.getInstance(context), LocalAdRepository.getInstance(context));
    }

    public static EmptyRepository provideAccountRepository(@NonNull Context context) {
        return EmptyRepository.getInstance(context);
    }

    /**
     * CardRepository is the remote source behind gift bags.
     */
    public static GiftbagRepository provideGiftRepository(@NonNull Context context) {
        return GiftbagRepository.getInstance(CardRepository.getInstance(context), LocalGiftbagRepository.getInstance(context));
    }

    public static HelpRepository provideHelpRepository(@NonNull Context context) {
        return HelpRepository.getInstance(com.lanrenia.sdk.account.HelpRepository.getInstance(context),
                LocalHelpRepository.getInstance(context));
    }

    public static NavigationRepository provideNavigationRepository(@NonNull Context context) {
        return NavigationRepository.getInstance(com.lanrenia.sdk.account.NavigationRepository.getInstance(context),
                LocalNavigationRepository.getInstance(context));
    }
}
