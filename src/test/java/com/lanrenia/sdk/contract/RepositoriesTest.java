/*
 * Robolectric tests of the repositories and API loaders, mostly as Injection hands them out, run
 * against the local SdkServer that host.start brings up. Every callback appends one line to
 * answers, and next() waits for the first unread line, so tests read replies in arrival order and
 * sort them where several requests race. Failures are forced by stopping SdkServer or by pointing
 * SdkConfig.serverUrl at a path whose reply has the wrong shape, and these must end as the network
 * or parse error message. Other tests check the fallbacks: Local Data after a failed fetch, Cached
 * Data until markDirty, and saved values replacing cached ones.
 */
package com.lanrenia.sdk.contract;

import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.account.AccountApi;
import com.lanrenia.sdk.account.AdInfoLoader;
import com.lanrenia.sdk.account.CardRepository;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.config.SdkConfig;
import com.lanrenia.sdk.data.model.AdInfo;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/** The repositories as the presenters get them from Injection, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private final SdkHost host = new SdkHost();
    /**
     * Every callback answer, in the order it arrived. read indexes the first one next has not yet
     * returned.
     */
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
        // Returns "no answer" when waitFor gives false, so the failed assertion shows that text
        // instead of throwing.
        return host.waitFor(() -> answers.size() > read) ? answers.get(read++) : "no answer";
    }

    private String register(String name, String password) {
        // Passwords are sent encrypted, so the repository gets SdkBootstrap.encrypt's output and
        // not the typed text.
        Injection.provideUserRepository(host.game).register(name, SdkBootstrap.encrypt(password), "", "", user());
        return next();
    }

    @Test
    public void registerThenLoginKeepsTheUserLocally() {
        String prinfo = SdkBootstrap.encrypt("secret1");
        // The reply carries the user name, with the same encrypted password as prinfo.
        assertEquals("registered: keeper1 " + prinfo, register("keeper1", "secret1"));
        Injection.provideUserRepository(host.game).loginWithOpenId("keeper1", prinfo, "1", "", "", user());
        assertEquals("login success: keeper1 " + prinfo, next());

        // Dropping the repository makes the next one find the logged-in user in local storage
        // instead of in memory, hence the Local Data message.
        Injection.clearUserRepository();
        Injection.provideUserRepository(host.game).getUser(user());
        assertEquals("Local Data: keeper1 " + prinfo, next());
    }

    @Test
    public void aWrongPasswordComesBackWithTheServersMessage() {
        register("player1", "secret1");
        Injection.provideUserRepository(host.game).loginWithOpenId("player1", SdkBootstrap.encrypt("secret2"), "1", "", "", user());
        // Code 3 and its text come straight from the server's error reply.
        assertEquals("3: wrong password", next());
    }

    @Test
    public void savedAccountsListNewestFirstOncePerAccount() throws InterruptedException {
        register("player1", "secret1");
        // The pauses give each account a distinct, later time, so the newest-first order is
        // decided.
        Thread.sleep(5);
        register("player2", "secret2");
        Thread.sleep(5);
        // Logging in again as player1 makes it the newest, and it still appears only once.
        Injection.provideUserRepository(host.game).loginWithOpenId("player1", SdkBootstrap.encrypt("secret1"), "1", "", "", user());
        next();
        List<String> names = new ArrayList<>();
        Injection.provideUserRepository(host.game).getUserList(new AccountService.UserListCallback() {
            public void onDataLoaded(String message, List<UserInfo> datas) {
                // A ? marks an account that is not a normal user, and none is expected.
                for (UserInfo u : datas) names.add(u.getUserName() + (u.isNormalUser() ? "" : "?"));
            }
            public void onDataNotAvailable(int code, String message) { names.add(message); }
        });
        assertEquals("[player1, player2]", names.toString());
    }

    @Test
    public void statusAndNavigationFallBackToLocalDataWhenTheServerFails() {
        StatusRepository statuses = Injection.provideStatusRepository(host.game);
        // The status is kept until markDirty, so every fetch here is preceded by it to reach the
        // server.
        SdkServer.setDefaultStatus(2);
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 2", next());
        // With the server stopped, the fetch falls back to the stored 2 with the Local Data
        // message.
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
        // Navigation also falls back when the server is down: four entries, the first being the
        // personal title string.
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
        // Changing the server's value without markDirty has no effect, so the cached 1 is
        // answered.
        SdkServer.setDefaultStatus(0);
        statuses.getStatus(status());
        assertEquals("Cached Data: 1", next());
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 0", next());
    }

    /** Records each answer of any request as "who message: what it carries" or "who code: message". */
    private class Answers implements AdSource.AdCallback, AccountService.UserCallback, AccountSource.AccountCallback,
            HelpSource.HelpCallback, GiftbagSource.GiftbagDetailCallback, GiftbagSource.GiftbagListCallback,
            NavigationSource.NavigationCallback {
        /**
         * Prefix that tells which request an answer belongs to.
         */
        private final String who;
        Answers(String who) { this.who = who; }
        public void onSuccess(String message, AdInfo data) { answers.add(who + message + ": " + data.getContent()); }
        public void onDataLoaded(String message, UserInfo data) { answers.add(who + message + ": " + data.getUserName()); }
        public void onDataLoaded(String message, EmptyInfo data) { answers.add(who + message); }
        public void onSuccess(String message, HelpInfo data) { answers.add(who + message + ": " + data.getCallphone()); }
        public void onSuccess(String message, GiftbagInfo data) { answers.add(who + message + ": " + data.getCardCode()); }
        public void onSuccess(String message, List<GiftbagInfo> datas) { answers.add(who + message + ": " + datas.size()); }
        public void onDataLoaded(String message, List<NavigationInfo> datas) { answers.add(who + message + ": " + datas.size()); }
        public void onFailure(int code, String message) { answers.add(who + code + ": " + message); }
        /**
         * Both failure forms share one line format, so tests compare them alike.
         */
        public void onDataNotAvailable(int code, String message) { onFailure(code, message); }
    }

    @Test
    public void eachRequestAnswersItsOwnCallerWithItsOwnReply() {
        register("player1", "secret1");
        AdInfoLoader ads = AdInfoLoader.getInstance(host.game);
        AccountApi api = AccountApi.getInstance(host.game);
        // Two identical ad requests and two account requests run at once. Each reply must reach
        // its own Answers, which the prefix shows.
        ads.loadAd(0, 0, new Answers("first "));
        ads.loadAd(0, 0, new Answers("second "));
        api.loginWithOpenId("player1", SdkBootstrap.encrypt("secret1"), "1", "", "", new Answers("login "));
        api.refreshUser("player1", new Answers("info "));
        List<String> got = Arrays.asList(next(), next(), next(), next());
        Collections.sort(got);   // the replies may come in any order
        assertEquals("[first ok: Welcome to the sample game, info ok: player1, login login success: player1, "
                + "second ok: Welcome to the sample game]", got.toString());

        SdkServer.stop();   // a transport failure after those successes
        ads.loadAd(0, 0, new Answers(""));
        // A transport failure comes back as code -1 with the network message, for ad and login
        // alike.
        assertEquals("-1: " + host.game.getString(R.string.acehand_network_exception), next());
        api.loginWithOpenId("player1", SdkBootstrap.encrypt("secret1"), "1", "", "", new Answers(""));
        assertEquals("-1: " + host.game.getString(R.string.acehand_network_exception), next());
    }

    @Test
    public void aReplyThatCannotBeReadWholeIsAParseFailure() {
        String failed = "-1: " + host.game.getString(R.string.acehand_json_parse_error);
        register("player1", "secret1");
        AdInfoLoader ads = AdInfoLoader.getInstance(host.game);
        AccountApi api = AccountApi.getInstance(host.game);
        ads.loadAd(0, 0, new Answers(""));
        assertEquals("ok: Welcome to the sample game", next());
        // Under /page the server answers with HTML, which cannot be read as JSON.
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/page";   // the stand-in's pages (HTML) answer
        ads.loadAd(0, 0, new Answers(""));
        assertEquals(failed, next());
        api.loginWithOpenId("player1", SdkBootstrap.encrypt("secret1"), "1", "", "", new Answers(""));
        assertEquals(failed, next());

        // the stand-in's SDK status answers: ret 0 with a data object that lacks the fields these requests read
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/game/getSdkstatus?to=";
        ads.loadAd(0, 0, new Answers(""));
        api.loginWithOpenId("player1", SdkBootstrap.encrypt("secret1"), "1", "", "", new Answers(""));
        api.bindEmail("player1", "p1@example.com", "123456", new Answers(""));
        com.lanrenia.sdk.account.HelpRepository.getInstance(host.game).getHelp(new Answers(""));
        CardRepository.getInstance(host.game).getGiftbag("10001", "1", "g1", "1", new Answers(""));
        // Even though ret is 0, each request's missing fields make the whole reply a parse
        // failure.
        assertEquals(Arrays.asList(failed, failed, failed, failed, failed), Arrays.asList(next(), next(), next(), next(), next()));
    }

    @Test
    public void aListWithABadItemIsAParseFailureAndOptionalKeysAreReadOnlyWhenSent() throws IOException {
        String[] reply = new String[1];   // a server of this test's own answers every request with reply[0]
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", x -> {
            // Single quotes in the test's replies are turned into double quotes to form JSON.
            byte[] body = reply[0].replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        own.start();
        SdkConfig.serverUrl = "http://127.0.0.1:" + own.getAddress().getPort();
        String item = "{'name':'Help','url':'u','icon_s_on':'i','icon_s':'i','card_type_id':'1','logo':'i','card_content':'c',"
                + "'card_type_name':'t','gid':'1','appname':'a','sid':'1','remain':1,'has_get':0}";
        com.lanrenia.sdk.account.NavigationRepository menu = com.lanrenia.sdk.account.NavigationRepository.getInstance(host.game);

        // Two complete items parse into two entries.
        reply[0] = "{'ret':0,'msg':'ok','data':[" + item + "," + item.replace("Help", "red_flag hunt") + "]}";
        menu.getNavigations("1", "10001", "player1", new Answers(""));
        assertEquals("ok: 2", next());
        // One item with only a name fails the whole list, not just that item.
        reply[0] = "{'ret':0,'msg':'ok','data':[" + item + ",{'name':'Fans'}]}";
        menu.getNavigations("1", "10001", "player1", new Answers(""));
        assertEquals("-1: " + host.game.getString(R.string.acehand_json_parse_error), next());
        // The gift list reads the same reply and fails the same way.
        CardRepository.getInstance(host.game).getGiftbagList("10001", "1", new Answers(""));
        assertEquals("-1: " + host.game.getString(R.string.acehand_json_parse_error), next());
        // The reply has no prinfo key and still parses, because that key is read only when sent.
        reply[0] = "{'ret':0,'msg':'ok','data':{'uid':'1','username':'pr_info fan','access_token':'t','is_trial':'1'}}";
        AccountApi.getInstance(host.game).loginWithOpenId("pr_info fan", "", "1", "", "", new Answers(""));
        assertEquals("ok: pr_info fan", next());
        // Stopping the server frees its port.
        own.stop(0);
    }

    /**
     * One callback serves checkUpdate and beginPay, whose data types differ, and records only the
     * message.
     */
    private <T> OrderRepository.OrderCallback<T> order() {
        return new OrderRepository.OrderCallback<T>() {
            public void onDataLoaded(String message, T data) { answers.add("loaded: " + message); }
            public void onDataNotAvailable(int code, String message) { answers.add(code + ": " + message); }
        };
    }

    @Test
    public void eachEmailRequestAnswersItsOwnCallerAndAnUnreadableReplyFails() {
        EmptyRepository emails = Injection.provideAccountRepository(host.game);
        // Both requests run at once, and the server rejects the second address with code 9.
        emails.sendEmail("", "first@example.com", "register", new Answers("first "));
        emails.sendEmail("", "not-an-address", "register", new Answers("second "));
        host.waitFor(() -> answers.size() == 2);
        List<String> both = new ArrayList<>(answers);
        Collections.sort(both);
        assertEquals("[first code sent, second 9: invalid e-mail address]", both.toString());

        // The stand-in answers with a page, then with a ret 0 reply that has no data.default.
        String parseError = "-1: " + host.game.getString(R.string.acehand_json_parse_error);
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/page/x?";
        emails.sendEmail("", "third@example.com", "register", new Answers("third "));
        host.waitFor(() -> answers.size() == 3);
        assertEquals("third " + parseError, answers.get(2));
        SdkConfig.serverUrl = "http://127.0.0.1:" + SdkServer.port() + "/sdk/kefu?";
        emails.sendEmail("", "fourth@example.com", "register", new Answers("fourth "));
        host.waitFor(() -> answers.size() == 4);
        assertEquals("fourth " + parseError, answers.get(3));
    }

    @Test
    public void updateAndOrderRepliesWithoutTheirDataAreParseFailures() {
        // The stand-in's help reply (ret 0) answers all three: it has none of their data fields.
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
        com.lanrenia.sdk.account.StatusRepository.getInstance(host.game).getStatus(status());
        String parseError = "-1: " + host.game.getString(R.string.acehand_json_parse_error);
        assertEquals(parseError, next());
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
        // saveUser replaces the cached user, so getUser answers from cache, without a password.
        users.saveUser(saved);
        users.getUser(user());
        assertEquals("Cached Data: saved1 null", next());
        UserInfo updated = new UserInfo();
        updated.setUserID("90001");
        updated.setUserName("updated1");
        // updateUser with the same id replaces it again.
        users.updateUser(updated);
        users.getUser(user());
        assertEquals("Cached Data: updated1 null", next());

        StatusRepository statuses = Injection.provideStatusRepository(host.game);
        statuses.markDirty();
        statuses.getStatus(status());
        assertEquals("ok: 1", next());
        StatusInfo status = new StatusInfo();
        status.setDefaultStatus(5);
        // saveStatus overwrites the value that was just fetched.
        statuses.saveStatus(status);
        statuses.getStatus(status());
        assertEquals("Cached Data: 5", next());

        NavigationRepository navigation = Injection.provideNavigationRepository(host.game);
        List<String> titles = new ArrayList<>();
        for (String title : new String[] {"old", "new"}) {
            NavigationInfo entry = new NavigationInfo();
            entry.setTitle(title);
            // Each save replaces the whole list, so only the second entry is left.
            navigation.saveNavigations(Collections.singletonList(entry));
        }
        // This callback runs before getNavigations returns, since titles is checked without
        // waiting.
        navigation.getNavigations("1", "10001", "player1", new NavigationSource.NavigationCallback() {
            public void onDataLoaded(String message, List<NavigationInfo> datas) { titles.add(message + ": " + datas.get(0).getTitle()); }
            public void onDataNotAvailable(int code, String message) { titles.add(message); }
        });
        assertEquals("[Cached Data: new]", titles.toString());

        // reset drops any earlier instance, so the saves below go to a fresh one.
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
        // Help's cache message has no space, unlike the others.
        assertEquals("CachedData: 222", next());
    }

    @Test
    public void aGiftIsReceivedBeforeAnyListCall() {
        // reset ensures no list has been loaded, so the gift must be fetched on its own.
        GiftbagRepository.reset();
        Injection.provideGiftRepository(host.game).getGiftbag("10001", "1", "g1", "2", new GiftbagSource.GiftbagDetailCallback() {
            // The reply must mark the gift as received and carry a code starting with GB2.
            public void onSuccess(String message, GiftbagInfo data) { answers.add(message + ": " + data.getHasGet() + " " + data.getCardCode().startsWith("GB2")); }
            public void onFailure(int code, String message) { answers.add(code + ": " + message); }
        });
        assertEquals("ok: 1 true", next());
    }

    @Test
    public void queryParamsWithAnEmptyValueOrNoneAtAll() {
        // An empty value is kept as an empty string, and the TreeMap sorts the keys so the text is
        // stable.
        assertEquals("{a=, b=2}", new TreeMap<>(UrlUtils.parseQueryParams("http://host/p?a=&b=2")).toString());
        // A ? with nothing after it gives an empty map.
        assertEquals("{}", UrlUtils.parseQueryParams("http://host/p?").toString());
    }
}
