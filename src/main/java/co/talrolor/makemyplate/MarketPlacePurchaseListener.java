/*
 * Handles the result of an in-app purchase flow. A failure is only logged. On success the order id
 * and purchase time reach the activity only when the returned SKU equals the Android id of the
 * product stored under the activity's current eating plan id.
 */
package co.talrolor.makemyplate;

import android.util.Log;

import co.talrolor.makemyplate.entities.InAppProductValue;
import co.talrolor.makemyplate.util.IabHelper;
import co.talrolor.makemyplate.util.IabResult;
import co.talrolor.makemyplate.util.Purchase;

class MarketPlacePurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    final MarketPlaceActivity activity;

    MarketPlacePurchaseListener(MarketPlaceActivity activity) {
        this.activity = activity;
    }

    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        if (result.isFailure()) {
            Log.e("MarketPlace", "Error purchasing: " + result.toString());
        } else {
            // Is the plan the correct plan being purchased?
            if ((activity.mInAppProductValues.get(activity.mEatingPlanId) != null)) {
                InAppProductValue inAppProductValue = activity.mInAppProductValues.get(activity.mEatingPlanId);
                // A purchase of a different SKU, or a plan with no product entry, is ignored
                // without any message.
                if (info.getSku().equals(inAppProductValue.getAndroidId())) {
                    activity.purchaseFinished(info.getOrderId(), info.getPurchaseTime());
                }

            }
        }

    }
}
