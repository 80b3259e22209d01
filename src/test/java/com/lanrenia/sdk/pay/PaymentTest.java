/*
 * Runs AcehandSDK.payment as a game would, against the local SdkServer and the billing service
 * SdkHost binds, covering success, billing failure, cancel, a refused order and the not-logged-in
 * guard. A test logs in, calls payment(), takes the SDKActivity it starts, and then has
 * host.runPurchase answer Play's purchase screen or hands a result over itself. Outcomes are read
 * from host.events and from the requests the server recorded. InAppBillingService.setPaid decides
 * whether the purchase succeeds, and tearDown clears it so it cannot carry into the next test.
 */
package com.lanrenia.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.lanrenia.sdk.SdkHost;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.stub.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

/** AcehandSDK.payment as a game calls it, with Android's part done as Android would (billing bind, Play's screen). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private SdkHost host;
    private IBinder billing;
    private AcehandSDK sdk;

    @Before
    public void setUp() {
        host = new SdkHost();
        // The billing binder is kept so the paid test can call consumePurchase on it directly.
        billing = SdkHost.bindBilling();
        host.start();
        sdk = AcehandSDK.getInstance();
    }

    @After
    public void tearDown() {
        InAppBillingService.setPaid(false);
    }

    /** An account signed up and logged in as RegisterPresenter does it. */
    private void login() {
        host.login("payer", "secret");
        assertTrue(host.waitFor(() -> AcehandSDK.isLoginSuccess));
    }

    private static OrderInfo order(String productId) {
        OrderInfo order = new OrderInfo();
        order.setOrderIDFromCP("CP-1");
        order.setProductID(productId);
        order.setProductName("100 gold");
        order.setAmount(0.99);
        order.setCurrencyCode("USD");
        order.setItemTypes(OrderInfo.INAPP);
        return order;
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        return role;
    }

    /** payment() as the game calls it; returns the payment screen's activity. */
    private SDKActivity startPayment(String productId) {
        sdk.payment(host.game, order(productId), role());
        return host.startNext(host.game);
    }

    /** The Play purchase screen that the payment screen asked for; returns its request. */
    private ShadowActivity.IntentSenderRequest purchaseRequest(SDKActivity sdkActivity) {
        // Waits until the payment screen has launched Play's purchase IntentSender; its request
        // code is what a result must carry.
        assertTrue(host.waitFor(() -> shadowOf(sdkActivity).getLastIntentSenderRequest() != null));
        return shadowOf(sdkActivity).getLastIntentSenderRequest();
    }

    /** Runs Play's purchase screen and hands its result to the activity that asked, as Android would. */
    private void buy(SDKActivity sdkActivity) {
        host.runPurchase(sdkActivity);
        assertTrue(host.waitFor(() -> !host.events.isEmpty()));
    }

    /** The first request the server stand-in got on this path, or null. */
    private static SdkServer.Request request(String path) {
        return SdkServer.requests().stream().filter(r -> r.path.equals(path)).findFirst().orElse(null);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void notLoggedInFailsAtOnceAndACallWithin500msIsDropped() {
        sdk.payment(host.game, order("gold_100"), role());
        // Without a login the failure reaches the game before payment() returns, with no server
        // call needed.
        assertEquals("[pay failed: CP-1 Please log in first.]", host.events.toString());
        sleep(50);
        // A second call 50 ms later falls inside the 500 ms window and adds no event.
        sdk.payment(host.game, order("gold_100"), role());
        assertEquals(1, host.events.size());
        host.settle();
        // After settle() a third call is answered again, and none of the three started an
        // activity.
        sdk.payment(host.game, order("gold_100"), role());
        assertEquals(2, host.events.size());
        assertNull(shadowOf(host.game).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseIsReportedToServerConsumedThenGameTold() throws Exception {
        login();
        InAppBillingService.setPaid(true);
        SDKActivity sdkActivity = startPayment("gold_100");
        buy(sdkActivity);

        assertEquals("CP-1", request("/pay/begin_pay").params.get("out_orderid"));
        SdkServer.Request notify = request("/pay/notify_url_android");
        // The notice carries the purchase data as Play delivered it, with the product id and
        // signature passed through unchanged.
        assertTrue(notify.params.get("inapp_purchase_data").contains("\"productId\":\"gold_100\""));
        assertEquals("stand-in: not signed", notify.params.get("inapp_data_signature"));
        assertEquals("paid", SdkServer.orderStatus(notify.params.get("order_id")));
        // The game is told only after the server marked the order paid, and is given the server's
        // order id.
        assertEquals("[pay success: CP-1 " + notify.params.get("order_id") + "]", host.events.toString());
        assertTrue(sdkActivity.isFinishing());
        String token = new JSONObject(notify.params.get("inapp_purchase_data")).getString("purchaseToken");
        // Consuming the same token again returns 8, which shows the SDK had already consumed the
        // purchase.
        assertEquals("8: not owned, consumed already", 8, IInAppBillingService.Stub.asInterface(billing)
                .consumePurchase(3, sdkActivity.getPackageName(), token));
    }

    @Test
    public void unpaidPurchaseFailsWithBillingMessageAndServerIsNotNotified() {
        login();
        buy(startPayment("gold_100"));
        // Billing's response code and text are put into the failure message, and no payment notice
        // is sent.
        assertEquals("[pay failed: CP-1 Purchase failed. (response: 6:Error)]", host.events.toString());
        assertEquals("CP-1", request("/pay/begin_pay").params.get("out_orderid"));
        assertNull(request("/pay/notify_url_android"));
    }

    @Test
    public void purchaseScreenLeftWithoutAnswerIsCancel() {
        login();
        SDKActivity sdkActivity = startPayment("gold_100");
        // A cancelled result with an empty intent, under the request code the screen used, must
        // end as a cancel with no notice.
        shadowOf(sdkActivity).callOnActivityResult(purchaseRequest(sdkActivity).requestCode, Activity.RESULT_CANCELED, new Intent());
        assertTrue(host.waitFor(() -> !host.events.isEmpty()));
        assertEquals("[pay cancel: CP-1]", host.events.toString());
        assertNull(request("/pay/notify_url_android"));
    }

    @Test
    public void orderRefusedByServerFailsWithItsMessageAndPlayIsNotAsked() {
        login();
        // An empty product id is refused by the server, whose message reaches the game, and Play's
        // screen is never launched.
        SDKActivity sdkActivity = startPayment("");
        assertTrue(host.waitFor(() -> !host.events.isEmpty()));
        assertEquals("[pay failed: CP-1 product_id is required]", host.events.toString());
        assertNull(shadowOf(sdkActivity).getLastIntentSenderRequest());
    }

    @Test
    public void paidPurchaseIsTrackedInTheOrdersCurrencyOnADeviceOfAnotherRegion() {
        login();
        InAppBillingService.setPaid(true);
        SDKActivity sdkActivity = startPayment("gold_100");
        Locale locale = Locale.getDefault();
        // The default locale is switched only while the purchase completes, and the log must still
        // read "0.99 USD"; finally restores the default for later tests.
        Locale.setDefault(Locale.JAPAN);
        try {
            buy(sdkActivity);
            assertTrue(host.waitFor(() -> ShadowLog.getLogsForTag("AppEventsLogger").stream()
                    .anyMatch(item -> item.msg.startsWith("logPurchase 0.99 USD "))));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
