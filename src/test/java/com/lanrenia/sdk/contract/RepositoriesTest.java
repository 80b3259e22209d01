package com.lanrenia.sdk.contract;

import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.config.SdkConfig;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.GiftbagInfo;
import com.lanrenia.sdk.data.model.HelpInfo;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.StatusInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.url.UrlUtils;
import com.lanrenia.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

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

    private AccountSource.AccountCallback email(String who) {
        return new AccountSource.AccountCallback() {
            public void onDataLoaded(String message, EmptyInfo data) { answers.add(who + " " + message); }
            public void onDataNotAvailable(int code, String message) { answers.add(who + " " + code + ": " + message); }
        };
    }

    private <T> OrderRepository.OrderCallback<T> order() {
        return new OrderRepository.OrderCallback<T>() {
            public void onDataLoaded(String message, T data) { answers.add("loaded: " + message); }
            public void onDataNotAvailable(int code, String message) { answers.add(code + ": " + message); }
        };
    }

    @Test
    public void eachEmailRequestAnswersItsOwnCallerAndAnUnreadableReplyFails() {
        EmptyRepository emails = Injection.provideAccountRepository(host.game);
        emails.sendEmail("", "first@example.com", "register", email("first"));
        emails.sendEmail("", "not-an-address", "register", email("second"));
        host.waitFor(() -> answers.size() == 2);
        List<String> both = new ArrayList<>(answers);
        Collections.sort(both);
        assertEquals("[first code sent, second 9: invalid e-mail address]", both.toString());

        // The stand-in answers with a page, then with a ret 0 reply that has no data.default.
        String parseError = "-1: " + host.game.getString(R.string.acehand_json_parse_error);
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/page/x?";
        emails.sendEmail("", "third@example.com", "register", email("third"));
        host.waitFor(() -> answers.size() == 3);
        assertEquals("third " + parseError, answers.get(2));
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/sdk/kefu?";
        emails.sendEmail("", "fourth@example.com", "register", email("fourth"));
        host.waitFor(() -> answers.size() == 4);
        assertEquals("fourth " + parseError, answers.get(3));
    }

    @Test
    public void updateAndOrderRepliesWithoutTheirDataAreParseFailures() {
        // The stand-in's help reply (ret 0) answers both: it has none of their data fields.
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/sdk/kefu?";
        ApiRepository api = Injection.provideApiRepository(host.game);
        api.checkUpdate(0, "google", order());
        OrderInfo cp = new OrderInfo();
        cp.setProductID("gem_100");
        cp.setOrderIDFromCP("cp-1");
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setGameRoleID("r1");
        api.beginPay("10001", cp, role, order());
        String parseError = "-1: " + host.game.getString(R.string.acehand_json_parse_error);
        assertEquals(parseError, next());
        assertEquals(parseError, next());
    }

    @Test
    public void savedDataReplacesWhatIsCached() {
        register("keeper2", "secret2");
        UserRepository users = Injection.provideUserRepository(host.game);
        UserInfo saved = new UserInfo();
        saved.setUserID("90001");
        saved.setUserName("saved1");
        users.saveUser(saved);
        users.getUser(user());
        assertEquals("Cached Data: saved1 null", next());
        UserInfo updated = new UserInfo();
        updated.setUserID("90001");
        updated.setUserName("updated1");
        users.updateUser(updated);
        users.getUser(user());
        assertEquals("Cached Data: updated1 null", next());

        StatusRepository statuses = Injection.provideStatusRepository(host.game);
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 1", next());
        StatusInfo status = new StatusInfo();
        status.setDefaultStatus(5);
        statuses.saveStatus(status);
        statuses.getStatus(status());
        assertEquals("Cached Data: 5", next());

        NavigationRepository navigation = Injection.provideNavigationRepository(host.game);
        List<String> titles = new ArrayList<>();
        for (String title : new String[] {"old", "new"}) {
            NavigationInfo entry = new NavigationInfo();
            entry.setTitle(title);
            navigation.saveNavigations(Collections.singletonList(entry));
        }
        navigation.getNavigations("1", "10001", "player1", new NavigationSource.NavigationCallback() {
            public void onDataLoaded(String message, List<NavigationInfo> datas) { titles.add(message + ": " + datas.get(0).getTitle()); }
            public void onDataNotAvailable(int code, String message) { titles.add(message); }
        });
        assertEquals("[Cached Data: new]", titles.toString());

        HelpRepository.reset();
        HelpRepository help = Injection.provideHelpRepository(host.game);
        for (String phone : new String[] {"111", "222"}) {
            HelpInfo info = new HelpInfo();
            info.setCallphone(phone);
            help.saveHelp(info);
        }
        help.getHelp(new HelpSource.HelpCallback() {
            public void onSuccess(String message, HelpInfo data) { answers.add(message + ": " + data.getCallphone()); }
            public void onFailure(int code, String message) { answers.add(code + ": " + message); }
        });
        assertEquals("CachedData: 222", next());
    }

    @Test
    public void aGiftIsReceivedBeforeAnyListCall() {
        GiftbagRepository.reset();
        Injection.provideGiftRepository(host.game).getGiftbag("10001", "1", "g1", "2", new GiftbagSource.GiftbagDetailCallback() {
            public void onSuccess(String message, GiftbagInfo data) { answers.add(message + ": " + data.getHasGet() + " " + data.getCardCode().startsWith("GB2")); }
            public void onFailure(int code, String message) { answers.add(code + ": " + message); }
        });
        assertEquals("ok: 1 true", next());
    }

    @Test
    public void queryParamsWithAnEmptyValueOrNoneAtAll() {
        assertEquals("{a=, b=2}", new TreeMap<>(UrlUtils.parseQueryParams("http://host/p?a=&b=2")).toString());
        assertEquals("{}", UrlUtils.parseQueryParams("http://host/p?").toString());
    }
}
