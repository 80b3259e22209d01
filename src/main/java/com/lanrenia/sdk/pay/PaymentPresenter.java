/*
 * Runs one Google Play payment as a chain of asynchronous steps, each started from the previous
 * step's success callback. It loads the user, asks the server to begin the order, sets up billing
 * and launches the purchase, then reports the purchase to the server and consumes it. Every
 * failure ends the chain with handleResult(2001) and a user cancel with 2002. Only a purchase the
 * server accepted ends with 2000. orderInfo and gameRoleInfo must be set before start; userInfo
 * and the helper are filled during the flow.
 */
package com.lanrenia.sdk.pay;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.android.pay.iab.IabException;
import com.lanrenia.android.pay.iab.IabHelper;
import com.lanrenia.android.pay.iab.IabResult;
import com.lanrenia.android.pay.iab.Purchase;
import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.ApiRepository;
import com.lanrenia.sdk.contract.OrderRepository;
import com.lanrenia.sdk.contract.UserRepository;
import com.lanrenia.sdk.data.model.EmptyInfo;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.OrderInfoFromSP;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * 支付界面控制器: loads the user, begins the order on the server, buys the product through Google
 * Play, reports the purchase to the server and consumes it.
 */
public class PaymentPresenter implements PaymentContract.Presenter {

    /**
     * Request code of the Google Play purchase screen; SDKActivity passes its result down to
     * PaymentFragment.onActivityResult.
     */
    static final int RC_REQUEST = 10001;

    private final PaymentContract.PaymentView view;
    private final UserRepository userRepository;
    private final ApiRepository apiRepository;
    /**
     * Given by start and used by purchase, the activity-result hook and dispose; null until start
     * runs.
     */
    private IabHelper iabHelper;

    /**
     * Public so PaymentFragment.onCreate can fill it from its arguments; beginPay adds the
     * server's order id to it.
     */
    public OrderInfo orderInfo;
    public GameRoleInfo gameRoleInfo;
    /**
     * Filled by the user lookup in start; beginPay and notifyPayment read its id and name.
     */
    private UserInfo userInfo;

    public PaymentPresenter(@NonNull UserRepository userRepository, @NonNull ApiRepository apiRepository,
                            @NonNull PaymentContract.PaymentView view) {
        this.userRepository = Preconditions.checkNotNull(userRepository, "UserRepository cannot be null");
        this.apiRepository = Preconditions.checkNotNull(apiRepository, "ApiRepository cannot be null");
        this.view = Preconditions.checkNotNull(view, "PaymentContract.View cannot be null!");
        // Binding here sets the fragment's presenter field as soon as this object exists, before
        // the fragment's onCreate reads it.
        this.view.setPresenter(this);
    }

    public void start(IabHelper helper) {
        iabHelper = helper;
        userRepository.getUser(new AccountService.UserCallback() {
            @Override
            public void onDataLoaded(String message, UserInfo info) {
                userInfo = info;
                // The order can begin only once the user id is known, so beginPay runs inside this
                // callback.
                beginPay();
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                // With no user the payment fails with the repository's message, and no server
                // order is made.
                view.handleResult(2001, message);
            }
        });
    }

    /**
     * The platform order id from the server goes into orderInfo before Google Play is asked.
     */
    private void beginPay() {
        apiRepository.beginPay(userInfo.getUserID(), orderInfo, gameRoleInfo, new OrderRepository.OrderCallback<OrderInfoFromSP>() {
            @Override
            public void onDataLoaded(String message, OrderInfoFromSP data) {
                // Stored before purchase so it goes to Google Play as the developer payload and
                // later to notifyPayment.
                orderInfo.setOrderIDFromSP(data.getOrderID());
                purchase();
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                view.handleResult(2001, message);
            }
        });
    }

    /**
     * Binds Google Play billing and buys the product; the platform order id goes along as the
     * purchase's developer payload.
     */
    private void purchase() {
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // A failed setup ends the payment as a failure without launching any purchase
                // screen.
                if (result.isFailure()) {
                    view.handleResult(2001, result.getMessage());
                    return;
                }
                // RC_REQUEST is the code under which the purchase screen's result comes back;
                // PaymentFragment forwards that result to handleActivityResult.
                iabHelper.launchPurchaseFlow(view.getActivity(), orderInfo.getProductID(), orderInfo.getItemTypes(),
                        RC_REQUEST, purchaseFinishedListener, orderInfo.getOrderIDFromSP());
            }
        });
    }

    private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Checked before isFailure so that a user cancel reports 2002 rather than falling into
            // the generic failure branch.
            if (result.getResponseCode() == IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED) {
                view.handleResult(2002, result.getMessage());
            } else if (result.isFailure()) {
                view.handleResult(2001, result.getMessage());
            } else {
                notifyPayment(purchase);
            }
        }
    };

    /**
     * Reports the purchase data and its signature to the server; once the server has it, an in-app
     * item is consumed so that it can be bought again.
     */
    private void notifyPayment(final Purchase purchase) {
        apiRepository.notifyPayment(orderInfo.getOrderIDFromSP(), purchase.getOriginalJson(), purchase.getSignature(),
                userInfo.getUserName(), new OrderRepository.OrderCallback<EmptyInfo>() {
                    @Override
                    public void onDataLoaded(String message, EmptyInfo data) {
                        // Only in-app items are consumed. A failed consume is only logged, and the
                        // payment still reports success.
                        if (OrderInfo.INAPP.equals(purchase.getItemType())) {
                            try {
                                iabHelper.consume(purchase);
                            } catch (IabException e) {
                                LogUtil.error(e.getMessage());
                            }
                        }
                        // Analytics are sent only after the server has accepted the purchase.
                        AnalyticsManager.getInstance().trackPaySuccess(userInfo.getUserID(), userInfo.getUserName(),
                                orderInfo, gameRoleInfo);
                        view.handleResult(2000, message);
                    }

                    @Override
                    public void onDataNotAvailable(int code, String message) {
                        view.handleResult(2001, message);
                    }
                });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when start has not run yet, so results that arrive before then are
        // ignored.
        return iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void dispose() {
        if (iabHelper != null) {
            iabHelper.dispose();
        }
    }
}
