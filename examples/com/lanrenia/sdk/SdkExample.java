package com.lanrenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.bootstrap.SdkBootstrap;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.init.NetworkClient;
import com.lanrenia.stub.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does a game's part for the SDK: registers the notifiers, calls AcehandSDK as a game does, clicks through the SDK's
 * screens, and prints what each screen showed and what each notifier got.
 * Run: mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    private SdkHost host;
    private final AcehandSDK sdk = AcehandSDK.getInstance();

    @Test
    public void run() {
        host = new SdkHost();
        initAndCheckUpdate();
        login();
        accountCentre();
        payment();
    }

    /** onApplicationCreate, init, checkUpdate. */
    private void initAndCheckUpdate() {
    }

    /** Register, a wrong password, the right one, a quick login on the next start. */
    private void login() {
    }

    /** Float ball, personal centre, gift bags, help, role info, exit, logout, destroy. */
    private void accountCentre() {
    }

    /** An order begun on the server and the PayNotifier failure that an unpaid purchase gives. */
    private void payment() {
        Application app = RuntimeEnvironment.getApplication();
        // Android's part: Google Play's billing service (the stand-in, unpaid) bound for its intent.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(bind));
        if (NetworkClient.getInstance() == null) { // init() not run before: the game's start, init screen left alone
            sdk.onApplicationCreate(app);
            sdk.init(host.game);
            host.settle();
            shadowOf(host.game).getNextStartedActivity();
        }
        if (!AcehandSDK.isLoginSuccess) { // login() not run before: an account signed up as RegisterPresenter does
            Injection.provideUserRepository(app).login("payer", SdkBootstrap.encrypt("secret"), "", "",
                    new AccountService.UserCallback() {
                        public void onDataLoaded(String message, UserInfo info) { }
                        public void onDataNotAvailable(int code, String message) { }
                    });
            host.waitFor(() -> AcehandSDK.isLoginSuccess);
        }
        OrderInfo order = new OrderInfo();
        order.setOrderIDFromCP("CP-1001");
        order.setProductID("gold_100");
        order.setProductName("100 gold");
        order.setAmount(0.99);
        order.setCurrencyCode("USD");
        order.setItemTypes(OrderInfo.INAPP);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");

        host.settle(); // AcehandSDK drops a call that comes within 500 ms of the one before
        int before = host.events.size();
        sdk.payment(host.game, order, role);
        SDKActivity pay = host.startNext(host.game);
        host.waitFor(() -> shadowOf(pay).getLastIntentSenderRequest() != null);
        for (SdkServer.Request r : SdkServer.requests()) {
            if (r.path.equals("/pay/begin_pay")) {
                System.out.println("payment: begin_pay sent: CP order " + r.params.get("out_orderid") + ", "
                        + r.params.get("product_id") + ", " + r.params.get("pay_amount") + " " + r.params.get("currency_code"));
            }
        }
        String orderId = paymentPlayAnswers(pay);
        host.waitFor(() -> host.events.size() > before);
        System.out.println("payment: PayNotifier: " + host.events.subList(before, host.events.size()));
        System.out.println("payment: order " + orderId + " on the server: " + SdkServer.orderStatus(orderId)
                + " (notify_url_android sent: " + SdkServer.requests().stream().anyMatch(r -> r.path.equals("/pay/notify_url_android")) + ")");
    }

    /**
     * Android's part: runs Play's purchase screen (the stand-in) that the SDK asked for and hands its result to the
     * SDK's activity. Returns the platform order id that went to Play as the purchase's developer payload.
     */
    private String paymentPlayAnswers(SDKActivity pay) {
        ShadowActivity.IntentSenderRequest request = shadowOf(pay).getLastIntentSenderRequest();
        request.send();
        Activity buy = host.startNext(pay);
        String orderId = buy.getIntent().getStringExtra("developerPayload");
        System.out.println("payment: Google Play asked for " + buy.getIntent().getStringExtra("productId") + ", platform order "
                + orderId + "; Play answers RESPONSE_CODE " + shadowOf(buy).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
        shadowOf(pay).callOnActivityResult(request.requestCode, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        return orderId;
    }
}
