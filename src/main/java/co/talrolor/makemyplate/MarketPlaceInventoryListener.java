/*
 * Receives the async inventory query result. A failure is only logged, so no fragments are built
 * on this path. A success stores the inventory on the activity, passes it to
 * queryInventoryFinished, and then creates the fragments.
 */
package co.talrolor.makemyplate;

import android.util.Log;

import co.talrolor.makemyplate.util.IabHelper;
import co.talrolor.makemyplate.util.IabResult;
import co.talrolor.makemyplate.util.Inventory;

class MarketPlaceInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final MarketPlaceActivity activity;

    MarketPlaceInventoryListener(MarketPlaceActivity activity) {
        this.activity = activity;
    }

    public void onQueryInventoryFinished(IabResult result,
                                         Inventory mInventory) {
        if (result.isFailure()) {
            // handle error here
            Log.e("MarketPlace", "Error querying: " + result.getMessage());
        } else {
            activity.mInventory = mInventory;
            activity.queryInventoryFinished(mInventory);
            activity.createFragments();
        }
    }
}
