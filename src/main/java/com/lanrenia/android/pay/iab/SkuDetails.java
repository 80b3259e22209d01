/*
 * Keeps a product's details JSON as given and reads its productId. Malformed JSON makes the
 * constructor throw, while a missing productId leaves sku empty.
 */
package com.lanrenia.android.pay.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as Google Play returns them.
 */
public class SkuDetails {
    String json;
    String sku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        sku = new JSONObject(json).optString("productId");
    }

    public String getSku() { return sku; }

    @Override
    public String toString() { return "SkuDetails:" + json; }
}
