/*
 * Holds what one inventory query found, in two maps keyed by SKU: store listings and owned
 * purchases. The package-private add methods fill it, and the public getters and has-checks read
 * it afterwards.
 */
package co.talrolor.makemyplate.util;

import java.util.HashMap;
import java.util.Map;

/** The SKU details and the verified owned purchases found by one inventory query. */
public class Inventory {

    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public boolean hasDetails(String sku) {
        return mSkuMap.containsKey(sku);
    }

    void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }

    /**
     * A second purchase with the same SKU replaces the first, so each SKU holds at most one
     * purchase.
     */
    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
