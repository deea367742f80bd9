/*
 * Reacts to billing setup. On success, it asks the billing helper for full details of the one
 * configured product SKU, and the results go to the helper's query listener.
 */
package co.talrolor.makemyplate.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class PaymentSetupListener implements IabHelper.OnIabSetupFinishedListener {
    
    private final UtilPaymentHelper helper;
    
    PaymentSetupListener(final UtilPaymentHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onIabSetupFinished(IabResult result) {

        if (!result.isSuccess()) {
            Log.e("UtilPaymentHelper", "Problem setting up In-app Billing: " + result);

            // For a test account, a failed setup still reports a finished query, with a null
            // inventory.
            if( Util.isTestAccountEmail()) {
                helper.queryInventoryFinished(null);
            }
            return;
        }

        // IAB is set up; query the inventory for the in-app product.
        Log.d("UtilPaymentHelper", "Finished setting up In-app Billing: " + result);
        
        final List<String> skuList = new ArrayList<String>();
        skuList.add(helper.mInAppProductValue.getAndroidId());

        // Any exception from starting the query is logged, and setup handling ends.
        try {
            helper.mHelper.queryInventoryAsync(true, skuList, helper.mQueryFinishedListener);
        } catch(final Exception e) {
            Log.e("UtilPaymentHelper", e.getMessage());
        }
    }
}
