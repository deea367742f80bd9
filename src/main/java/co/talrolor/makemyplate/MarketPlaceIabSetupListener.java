/*
 * Handles the end of in-app billing setup for the marketplace activity. On success it collects the
 * Android product id of every stored in-app product value and starts an async inventory query,
 * whose result goes to the activity's query-finished listener. On failure it logs and returns,
 * unless the account email is a test one.
 */
package co.talrolor.makemyplate;

import android.util.Log;

import co.talrolor.makemyplate.entities.InAppProductValue;
import co.talrolor.makemyplate.util.IabHelper;
import co.talrolor.makemyplate.util.IabResult;
import co.talrolor.makemyplate.util.Util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

class MarketPlaceIabSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final MarketPlaceActivity activity;

    MarketPlaceIabSetupListener(MarketPlaceActivity activity) {
        this.activity = activity;
    }

    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.e("MarketPlace", "Problem setting up In-app Billing: " + result);
            // Test accounts still reach the plan pages: the inventory step runs with null and the
            // fragments are built without billing.
            if (Util.isTestAccountEmail()) {
                activity.queryInventoryFinished(null);
                activity.createFragments();
            }
            return;
        }
        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("MarketPlace", "Finished setting up In-app Billing: " + result);
        Log.d("MarketPlace", "Before query");

        List<String> skuList = new ArrayList<String>();
        for (Enumeration<InAppProductValue> e = activity.mInAppProductValues.elements(); e.hasMoreElements(); ) {
            skuList.add(e.nextElement().getAndroidId());
        }

        try {
            activity.mHelper.queryInventoryAsync(true, skuList, activity.mQueryFinishedListener);
        } catch (Exception e) {
            Log.e("MarketPlace", e.getMessage());
        }
        Log.d("MarketPlace", "After query");
    }
}
