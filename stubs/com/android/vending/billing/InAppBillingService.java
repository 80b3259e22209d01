// Stand-in for Google Play's in-app billing service (the Play Store app's side of IInAppBillingService, bound with
// action com.android.vending.billing.InAppBillingService.BIND in package com.android.vending) and its purchase
// screen. No network work, nothing is charged. It answers unpaid: the purchase screen (BuyActivity) ends with
// response 6 (Error) and no purchase, unless a test's own call setPaid(true) makes it pay. A paid purchase comes
// back as Play's purchase JSON with a signature that is NOT a valid signature (the stand-in holds no signing key).
// Under Robolectric nothing binds by itself: the host registers this service's binder for the billing intent
// (e.g. with Robolectric.setupService(InAppBillingService.class).onBind(intent)), runs the BUY_INTENT's activity
// and passes its result to the activity that started it.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class InAppBillingService extends Service {
    private static boolean paid;
    /** Tokens of paid purchases that are not consumed yet. */
    private static final Set<String> ownedTokens = new HashSet<String>();

    /** Only a test's own call makes the purchase screen pay. */
    public static void setPaid(boolean pay) {
        paid = pay;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion == 3 ? 0 : 3;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Intent buy = new Intent(InAppBillingService.this, BuyActivity.class)
                        .putExtra("packageName", packageName).putExtra("productId", sku)
                        .putExtra("developerPayload", developerPayload);
                Bundle bundle = new Bundle();
                // This is always 0, even for an item that is already owned and not consumed, where
                // Play answers 7 (Item already owned).
                bundle.putInt("RESPONSE_CODE", 0);
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, buy,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                return bundle;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                // 8: Item not owned
                return ownedTokens.remove(purchaseToken) ? 0 : 8;
            }
        };
    }

    /** The purchase screen: answers at once, unpaid unless setPaid(true). */
    public static class BuyActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent result = new Intent();
            if (!paid) {
                result.putExtra("RESPONSE_CODE", 6);
                setResult(RESULT_OK, result);
            } else {
                String token = UUID.randomUUID().toString();
                try {
                    JSONObject purchase = new JSONObject()
                            .put("orderId", "GPA.STAND-IN-" + token.substring(0, 8))
                            .put("packageName", getIntent().getStringExtra("packageName"))
                            .put("productId", getIntent().getStringExtra("productId"))
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", 0)
                            .put("developerPayload", getIntent().getStringExtra("developerPayload"))
                            .put("purchaseToken", token);
                    result.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                ownedTokens.add(token);
                result.putExtra("RESPONSE_CODE", 0);
                result.putExtra("INAPP_DATA_SIGNATURE", "stand-in: not signed");
                setResult(RESULT_OK, result);
            }
            finish();
        }
    }
}
