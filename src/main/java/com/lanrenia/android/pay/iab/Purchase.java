/*
 * Holds one purchase from the billing service: the constructor keeps the raw JSON and signature
 * exactly as given, then reads the product id and purchase token out of that JSON. IabHelper
 * builds it from the purchase screen's result and later passes its token to consume.
 */
package com.lanrenia.android.pay.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play returns it: the original JSON, its signature and the fields read from it.
 */
public class Purchase {
    String itemType;
    String originalJson;
    String signature;
    String sku;
    String token;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Only malformed JSON throws here. A missing productId or purchaseToken gives an empty
        // string from optString, not null.
        JSONObject o = new JSONObject(originalJson);
        sku = o.optString("productId");
        token = o.optString("purchaseToken");
    }

    public String getItemType() { return itemType; }
    public String getSku() { return sku; }
    public String getToken() { return token; }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }

    @Override
    public String toString() { return "PurchaseInfo(type:" + itemType + "):" + originalJson; }
}
