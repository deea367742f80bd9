// Stands in for the Play Store's in-app billing service, which this host does not have: a store where nothing is bought.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Answers as the store does for a user who owns nothing: billing is supported (version 3, in-app
 * products and subscriptions), no purchases are owned, the catalogue has no products for this app,
 * so no product details are returned and a buy request is refused as unavailable, and nothing can
 * be consumed.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {

    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_DEVELOPER_ERROR = 5;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private static boolean supported(int apiVersion, String type) {
        return apiVersion == 3 && ("inapp".equals(type) || "subs".equals(type));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return supported(apiVersion, type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        if (!supported(apiVersion, type)) {
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        } else if (skusBundle == null || skusBundle.getStringArrayList("ITEM_ID_LIST") == null) {
            answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
        } else {
            // No product of the request is in the catalogue.
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        }
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", supported(apiVersion, type) ? RESULT_ITEM_UNAVAILABLE : RESULT_BILLING_UNAVAILABLE);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        if (!supported(apiVersion, type)) {
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return answer;
        }
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return apiVersion == 3 ? RESULT_ITEM_NOT_OWNED : RESULT_BILLING_UNAVAILABLE;
    }
}
