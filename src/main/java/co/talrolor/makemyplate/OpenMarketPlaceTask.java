/*
 * Runnable for the login screen that dismisses the progress dialog unless it was already
 * dismissed, opens the marketplace, and finishes the login activity.
 */
package co.talrolor.makemyplate;

import android.content.Intent;

class OpenMarketPlaceTask implements Runnable {
    final LoginActivity activity;

    OpenMarketPlaceTask(LoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.mDismissed)
            activity.mProgress.dismiss();
        Intent i = new Intent(activity, MarketPlaceActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
