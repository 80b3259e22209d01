package com.lanrenia.android.pay.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * Talks to Google Play's in-app billing service (API version 3): binds it, starts a purchase,
 * reads the purchase from the activity result and consumes it.
 */
public class IabHelper {
    // Response codes of the billing service
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // Codes of this helper
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    // Keys of the billing service's bundles and result intent
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    public static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * The index equals the service code, so RESPONSE_DESCS[3] is "3:Billing Unavailable". Codes 0
     * to 8 are covered.
     */
    private static final String[] RESPONSE_DESCS = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/"
            + "4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /** purchase is null unless result is a success. */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Context context;
    private IInAppBillingService service;
    private ServiceConnection serviceConn;

    // The purchase waiting for its activity result
    private int requestCode;
    private String purchasingItemType;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context ctx) {
        // Keeps the application context, so the binding does not hold on to an activity.
        context = ctx.getApplicationContext();
    }

    /**
     * Binds the billing service and asks whether it supports in-app items; the listener gets the
     * answer, or BILLING_UNAVAILABLE when no billing service can be bound.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // launchPurchaseFlow and consume use service directly, so they need a connected
                // service.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                // Starts as unavailable so that a null binder is reported as BILLING_UNAVAILABLE.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (service != null) {
                        response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // ServiceConnection callbacks run on the main thread, so the listener does too.
                listener.onIabSetupFinished(new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Error checking for billing v3 support."));
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The package makes the intent explicit. Android 5.0 and later reject implicit intents in
        // bindService.
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false no connection callback will come. The listener is told
        // here, and serviceConn is cleared so that dispose does not unbind.
        if (!context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
            serviceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /** Unbinds the billing service. */
    public void dispose() {
        if (serviceConn != null) {
            context.unbindService(serviceConn);
        }
        serviceConn = null;
        service = null;
        // A result that arrives after dispose then makes handleActivityResult return false.
        purchaseListener = null;
    }

    /**
     * Starts the purchase screen for sku with act.startIntentSenderForResult; its result must be
     * passed to {@link #handleActivityResult}. extraData goes to the purchase as its developerPayload.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        try {
            // Requires startSetup to have connected. API version 3 matches the isBillingSupported
            // check.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, itemType, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // The pending state is stored only once the buy intent is OK, just before the screen
            // starts, so that handleActivityResult can match it.
            this.requestCode = requestCode;
            purchasingItemType = itemType;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        } catch (IntentSender.SendIntentException e) {
            // Nothing was launched, so a stray result for this request code must not be taken as
            // this purchase.
            purchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Reads the purchase screen's result and tells the purchase listener. Returns false when the
     * result is not for the purchase in progress.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different code belongs to the caller. A null listener means no purchase is pending, or
        // it was already handled or disposed.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before it is notified, so a purchase is reported only once and
        // the listener can start another.
        purchaseListener = null;

        // A screen closed without an answer counts as cancelled by the user.
        int response = data == null ? BILLING_RESPONSE_RESULT_USER_CANCELED
                : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        // A missing RESPONSE_CODE extra reads as OK, and then resultCode alone decides. A failed
        // resultCode with an OK response is reported as cancelled, e.g. RESULT_CANCELED with code
        // 0 gives 1.
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            if (response == BILLING_RESPONSE_RESULT_OK) {
                response = BILLING_RESPONSE_RESULT_USER_CANCELED;
            }
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
            return true;
        }

        Purchase purchase;
        try {
            purchase = new Purchase(purchasingItemType, data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA),
                    data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    /** Consumes an in-app purchase, so that the item can be bought again. */
    public void consume(Purchase itemInfo) throws IabException {
        try {
            // The token comes from the purchase JSON's purchaseToken.
            int response = service.consumePurchase(3, context.getPackageName(), itemInfo.getToken());
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error consuming sku " + itemInfo.getSku());
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. " + itemInfo, e);
        }
    }

    /** "code:description" for a billing service or helper code. */
    public static String getResponseDesc(int code) {
        // Codes 0 to 8 map by index. Codes that are neither listed nor helper codes give
        // "N:Unknown", e.g. 9 gives "9:Unknown".
        if (code >= 0 && code < RESPONSE_DESCS.length) {
            return RESPONSE_DESCS[code];
        } else if (code == IABHELPER_REMOTE_EXCEPTION) {
            return code + ":Remote exception";
        } else if (code == IABHELPER_BAD_RESPONSE) {
            return code + ":Bad response received";
        } else if (code == IABHELPER_SEND_INTENT_FAILED) {
            return code + ":Send intent failed";
        }
        return code + ":Unknown";
    }
}
