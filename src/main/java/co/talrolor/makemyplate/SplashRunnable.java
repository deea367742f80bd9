/*
 * Runs the splash screen's startup work, then picks the first screen. It starts the NDB download,
 * schedules PlanLoadRunnable one second later, prepares PlateSelector and the Mixpanel identity,
 * then sends a push launch straight to the dashboard or else chooses between dashboard and
 * marketplace from stored plan settings. Every path ends by finishing the splash.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.CommunicationManager;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Util;

class SplashRunnable implements Runnable {
    final SplashscreenActivity activity;

    SplashRunnable(SplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommunicationManager comm = new CommunicationManager(MyApp.getAppContext());
        comm.getNDBsAsync();
        // Load plan
        new Handler().postDelayed(new PlanLoadRunnable(this), 1000);
        PlateSelector.getInstance();
        // Register User for Mixpanel tracking
        Mixpanel.setIdentify(activity);
        // Prepare intent from push if it exists
        if (activity.mExtras != null) {
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.putExtras(activity.mExtras);
            // Example: extras holding only push_per_day_id 3 open the dashboard at once; extras
            // with none of the three keys fall through to the normal routing.
            if (activity.mExtras.getInt("co.talrolor.makemyplate.push_id", -1) != -1 ||
                    activity.mExtras.getInt("co.talrolor.makemyplate.push_per_day_id", -1) != -1 ||
                    activity.mExtras.getString("co.talrolor.makemyplate.screen_to_open") != null) {
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }
        // Check Assuta user code
        SharedPreferences settings = Util.getSharedPreferences();
        // The result of checkUserCode is stored inverted, as userNotAuthorized.
        if (Util.isAssuta()) {
            Boolean userAuth = EntityManager.getInstance().checkUserCode(Util.getName());
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("co.talrolor.makemyplate.userNotAuthorized", !userAuth);
            editor.apply();
        }
        boolean show = settings.getBoolean("ShowMarketPlace", false);
        String eatingPlanCode = settings.getString("EatingPlanCode", "");
        int eatingPlanid = settings.getInt("EatingPlanId", 0);
        Intent intent;
        // The dashboard needs a plan code, a non-zero plan id and ShowMarketPlace false; any
        // missing piece sends the user to the marketplace, and only the dashboard intent gets the
        // launch URI.
        if (!TextUtils.isEmpty(eatingPlanCode) && eatingPlanid != 0 && !show) {
            intent = new Intent(activity, DashboardActivity.class);
            if ( activity.mUri != null) {
                intent.setData( activity.mUri );
            }
        } else  {
            intent = new Intent(activity, MarketPlaceActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
