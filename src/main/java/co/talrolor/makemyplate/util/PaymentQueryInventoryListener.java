/*
 * Stores a successful inventory query on the payment helper and then tells the helper the query
 * finished.
 */
package co.talrolor.makemyplate.util;

import android.util.Log;

class PaymentQueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    
    private final UtilPaymentHelper helper;
    
    PaymentQueryInventoryListener(final UtilPaymentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        if (result.isFailure()) {
            Log.e("UtilPaymentHelper", "Error querying: " + result.getMessage());
            return;
        }

        // Stored before the call below; a failed query leaves the previous value untouched.
        helper.mInventory = inventory;

        helper.queryInventoryFinished(inventory);
    }
}
