/*
 * Handles the end of a purchase flow by passing the order id and purchase time to the payment
 * helper.
 */
package co.talrolor.makemyplate.util;

import android.util.Log;

class PaymentPurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    
    private final UtilPaymentHelper helper;
    
    PaymentPurchaseListener(final UtilPaymentHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        
        if (result.isFailure()) {
            Log.e("UtilPaymentHelper", "Error purchasing: " + result.toString());
            return;
        }

        // Only a purchase whose SKU equals the configured product's Android id counts; any other
        // SKU, or no configured product, ends silently.
        if (helper.mInAppProductValue != null && purchase.getSku().equals(helper.mInAppProductValue.getAndroidId())) {
            helper.purchaseFinished(purchase.getOrderId(), purchase.getPurchaseTime());
        }
    }
}
