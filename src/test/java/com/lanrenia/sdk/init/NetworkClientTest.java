/*
 * Exercises the SDK's networking against the local SdkServer that SdkHost starts before each test.
 * The tests cover an ApiRepository's order and payment-notice calls, the device report sent when
 * AnalyAgent initializes, and the payment reports kept in preferences while the server is down.
 * Each test makes a request, polls SdkHost.waitFor until a callback list or stored preference
 * changes, and then checks what the server recorded. Callbacks only append to plain lists, so each
 * wait's expected count must equal the number of calls made so far.
 */
package com.lanrenia.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.analy.AnalyAgent;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.OrderRepository;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.OrderInfoFromSP;
import com.lanrenia.sdk.report.SdkEventReporter;
import com.lanrenia.sdk.report.SdkPaths;
import com.lanrenia.sdk.util.PrefsHelper;
import com.lanrenia.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private final SdkHost host = new SdkHost();

    @Before
    public void start() {
        host.start();
    }

    /** Records each answer as "loaded: message" or "failed code: message", marked when off the main thread. */
    private static <T> OrderRepository.OrderCallback<T> into(List<String> answers, List<? super T> data) {
        return new OrderRepository.OrderCallback<T>() {
            // The data is added before the answer line, so once a wait sees answers grow, data
            // already holds that call's value; failures add nothing to data, so data indexes only
            // successful calls.
            public void onDataLoaded(String message, T d) { data.add(d); answers.add(where() + "loaded: " + message); }
            public void onDataNotAvailable(int code, String message) { answers.add(where() + "failed " + code + ": " + message); }
        };
    }

    private static String where() {
        // Main-thread callbacks get an empty prefix, so expected strings such as "loaded: order
        // created" also prove the callback ran on the main thread.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "off the main thread: ";
    }

    @Test
    public void answersErrorsAndTransportFailuresReachTheRepositorysCallback() {
        ApiRepository api = Injection.provideApiRepository(host.game);
        List<String> answers = new ArrayList<>();
        List<Object> data = new ArrayList<>();
        OrderInfo order = new OrderInfo();
        order.setProductID("gem_100");
        order.setOrderIDFromCP("cp-1");
        order.setAmount(0.99);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setGameRoleID("r1");
        // Each call waits for its answer before the next starts, which keeps answers in call
        // order: begin pay, then a notice for an unknown order, then the same notice with the
        // server stopped.
        api.beginPay("10001", order, role, into(answers, data));
        host.waitFor(() -> answers.size() == 1);
        api.notifyPayment("no-such-order", "{}", "sig", "u", into(answers, data));
        host.waitFor(() -> answers.size() == 2);
        // With the server gone the third call fails in transport, and the repository answers with
        // code -1 and the network-exception string instead of a server message.
        SdkServer.stop();
        api.notifyPayment("no-such-order", "{}", "sig", "u", into(answers, data));
        host.waitFor(() -> answers.size() == 3);

        assertEquals("loaded: order created", answers.get(0));
        // data.get(0) is the order beginPay returned; its id is looked up on the server, which
        // must still show "begun" because no payment was notified for it.
        assertEquals("begun", SdkServer.orderStatus(((OrderInfoFromSP) data.get(0)).getOrderID()));
        assertEquals("failed 13: order does not exist", answers.get(1));
        assertEquals("failed -1: " + host.game.getString(R.string.acehand_network_exception), answers.get(2));
    }

    @Test
    public void aReportPostedByAnalyAgentArrivesAtTheServer() {
        int before = SdkServer.reports().size();   // init's own reports
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "init").commitNow();
        AnalyAgent.init(activity);
        AnalyAgent.initialize(new AnalyAgent.AnalyConfig(fragment, "1001", "sample_tg_key", "google", 104, 7, true),
                (code, message) -> { });

        // waitFor returns whether the condition came true, so a timeout fails here instead of
        // reading a report that is not there.
        assertTrue(host.waitFor(() -> SdkServer.reports().size() > before));
        SdkServer.Request report = SdkServer.reports().get(before);
        // The report's toString is the failure message, so a wrong first report shows its path and
        // params.
        assertTrue(report.toString(), report.path.equals("/event/device"));
        assertEquals("1001", report.params.get("gid"));
    }

    @Test
    public void paymentReportsThatFailedOfflineAreEachResentOnce() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "init").commitNow();
        AnalyAgent.AnalyConfig config = new AnalyAgent.AnalyConfig(fragment, "1001", "sample_tg_key", "google", 104, 7, true);
        SdkEventReporter reporter = SdkEventReporter.getInstance();
        // The port is kept so the server can be restarted where the SDK's URLs already point.
        int port = SdkServer.port();
        SdkServer.stop();
        reporter.reportPayment(config, "d1", "10001", "ann", "SD1", "gold_100", "0.99", "USD", "r1");
        reporter.reportPayment(config, "d1", "10001", "ann", "SD2", "gold_100", "0.99", "USD", "r1");
        // Both reports must be in the PAYMENT preference, in either order; (?s) lets the pattern
        // match across line breaks in the stored text.
        host.waitFor(() -> PrefsHelper.getString(activity, SdkPaths.PAYMENT, "").matches("(?s).*SD1.*SD2.*|(?s).*SD2.*SD1.*"));

        SdkServer.start(port);
        // Two retries back to back: the final check requires each order at the server exactly
        // once, so the second retry must not resend what the first is sending.
        reporter.retryFailedReports(config);
        reporter.retryFailedReports(config);
        // An empty preference means every stored report was sent; settle() then lets any late
        // duplicate arrive before the server's reports are counted.
        assertTrue(host.waitFor(() -> PrefsHelper.getString(activity, SdkPaths.PAYMENT, "").isEmpty()));
        host.settle();
        List<String> orders = new ArrayList<>();
        for (SdkServer.Request report : SdkServer.reports()) {
            if (report.path.equals("/event/payment")) {
                orders.add(report.params.get("orderid"));
            }
        }
        // Sorted because the resend order is not fixed; comparing to "[SD1, SD2]" fails on a
        // missing and on a duplicate report alike.
        Collections.sort(orders);
        assertEquals("[SD1, SD2]", orders.toString());
    }
}
