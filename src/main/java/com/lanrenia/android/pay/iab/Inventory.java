/*
 * Holds SKU details and purchases in two maps keyed by SKU, filled through the package-private add
 * methods and read back by SKU or by item type.
 */
package com.lanrenia.android.pay.iab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchases.
 */
public class Inventory {
    Map<String, SkuDetails> skuDetailsMap;
    Map<String, Purchase> purchaseMap;

    Inventory() {
        skuDetailsMap = new HashMap<String, SkuDetails>();
        purchaseMap = new HashMap<String, Purchase>();
    }

    /**
     * 详细
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    /**
     * 详细
     */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /**
     * 获取指定类型的已购商品 SKU 列表
     */
    List<String> getPurchasedSkus(String itemType) {
        // Scans every purchase and keeps the SKUs whose item type equals itemType; the order
        // follows HashMap iteration and is unspecified, and no match gives an empty list.
        List<String> result = new ArrayList<String>();
        for (Purchase purchase : purchaseMap.values()) {
            if (purchase.getItemType().equals(itemType)) {
                result.add(purchase.getSku());
            }
        }
        return result;
    }

    void addSkuDetails(SkuDetails d) {
        // Adding a second entry with the same SKU replaces the first.
        skuDetailsMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
