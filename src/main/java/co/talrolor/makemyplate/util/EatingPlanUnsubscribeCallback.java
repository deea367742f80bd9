/*
 * Parse save callback that logs whether unsubscribing from one eating plan's channel worked; the
 * channel name is EatingPlan_ followed by the id, so id 12 logs EatingPlan_12.
 */
package co.talrolor.makemyplate.util;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class EatingPlanUnsubscribeCallback implements SaveCallback {

    final int eatingPlanId;

    EatingPlanUnsubscribeCallback(final int eatingPlanId) {
        this.eatingPlanId = eatingPlanId;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            Log.d("Channels", "Successfully unsubscribed from: EatingPlan_" + eatingPlanId);
        } else {
            Log.e("Channels", "Failed to unsubscribe from: EatingPlan_" + eatingPlanId + " - " + e);
        }
    }
}
