package com.lanrenia.sdk.contract;

import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The repositories as the presenters get them from Injection, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private final SdkHost host = new SdkHost();
    private final List<String> answers = new ArrayList<>();

    @Before
    public void start() {
        host.start();
    }

    private AccountService.UserCallback user() {
        return new AccountService.UserCallback() {
            public void onDataLoaded(String message, UserInfo data) {
                answers.add(message + ": " + data.getUserName() + " " + data.getPrinfo());
            }
            public void onDataNotAvailable(int code, String message) { answers.add(code + ": " + message); }
        };
    }

    private StatusObserver.StatusCallback status() {
        return new StatusObserver.StatusCallback() {
            public void onDataLoaded(String message, StatusInfo data) { answers.add(message + ": " + data.getDefaultStatus()); }
            public void onDataNotAvailable(int code, String message) { answers.add(code + ": " + message); }
        };
    }

    private int read;

    /** Waits for the next answer not yet read and returns it. */
    private String next() {
        return host.waitFor(() -> answers.size() > read) ? answers.get(read++) : "no answer";
    }

    private String register(String name, String password) {
        Injection.provideUserRepository(host.game).login(name, SdkBootstrap.encrypt(password), "", "", user());
        return next();
    }

    @Test
    public void registerThenLoginKeepsTheUserLocally() {
        String prinfo = SdkBootstrap.encrypt("secret1");
        assertEquals("registered: keeper1 " + prinfo, register("keeper1", "secret1"));
        Injection.provideUserRepository(host.game).loginWithOpenId("keeper1", prinfo, "1", "", "", user());
        assertEquals("login success: keeper1 " + prinfo, next());

        Injection.clearUserRepository();
        Injection.provideUserRepository(host.game).getUser(user());
        assertEquals("Local Data: keeper1 " + prinfo, next());
    }

    @Test
    public void aWrongPasswordComesBackWithTheServersMessage() {
        register("player1", "secret1");
        Injection.provideUserRepository(host.game).loginWithOpenId("player1", SdkBootstrap.encrypt("secret2"), "1", "", "", user());
        assertEquals("3: wrong password", next());
    }

    @Test
    public void savedAccountsListNewestFirstOncePerAccount() throws InterruptedException {
        register("player1", "secret1");
        Thread.sleep(5);
        register("player2", "secret2");
        Thread.sleep(5);
        Injection.provideUserRepository(host.game).loginWithOpenId("player1", SdkBootstrap.encrypt("secret1"), "1", "", "", user());
        next();
        List<String> names = new ArrayList<>();
        Injection.provideUserRepository(host.game).getUserList(new AccountService.UserListCallback() {
            public void onDataLoaded(String message, List<UserInfo> datas) {
                for (UserInfo u : datas) names.add(u.getUserName() + (u.isNormalUser() ? "" : "?"));
            }
            public void onDataNotAvailable(int code, String message) { names.add(message); }
        });
        assertEquals("[player1, player2]", names.toString());
    }

    @Test
    public void statusAndNavigationFallBackToLocalDataWhenTheServerFails() {
        StatusRepository statuses = Injection.provideStatusRepository(host.game);
        SdkServer.setDefaultStatus(2);
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 2", next());
        SdkServer.stop();
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("Local Data: 2", next());

        NavigationRepository navigation = Injection.provideNavigationRepository(host.game);
        navigation.markDirty();
        List<String> titles = new ArrayList<>();
        navigation.getNavigations("1", "10001", "player1", new NavigationSource.NavigationCallback() {
            public void onDataLoaded(String message, List<NavigationInfo> datas) {
                for (NavigationInfo n : datas) titles.add(n.getTitle());
            }
            public void onDataNotAvailable(int code, String message) { titles.add(message); }
        });
        host.waitFor(() -> !titles.isEmpty());
        assertEquals(4, titles.size());
        assertEquals(host.game.getString(R.string.acehand_title_personal), titles.get(0));
    }

    @Test
    public void theCachedStatusIsServedUntilMarkedDirty() {
        StatusRepository statuses = Injection.provideStatusRepository(host.game);
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 1", next());
        SdkServer.setDefaultStatus(0);
        statuses.getStatus(status());
        assertEquals("Cached Data: 1", next());
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 0", next());
    }
}
