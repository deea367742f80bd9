/*
 * Confirm handler for the start-plan dialog. It shifts the plan to start today when the user is
 * already days into it, sets the reminders and records the start in shared preferences. It then
 * reports the start to analytics, Intercom and plan usage, relaunches the dashboard on its daily
 * screen and finishes the daily activity.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.IntercomManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.util.Util;

import java.util.TimeZone;

class StartPlanClickListener
        implements DialogInterface.OnClickListener {

    StartPlanClickListener(DailyActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

        int daysIntoPlan = Util.getDaysIntoPlan(true);

        // Only a positive day count shifts the plate plan; a count of zero or less leaves it as it
        // is.
        if (daysIntoPlan > 0) {
            PlateSelector.getInstance().startPlanToday(daysIntoPlan);
        }

        RemindersManager.getInstance().setAllAlarms(activity);
        activity.mStartPlan.setVisibility(View.GONE);
        activity.showProgressBar(true);
        SharedPreferences sharedPref =
                Util.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        EatingPlanValue eatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        // The started flag is keyed by plan id, so each eating plan keeps its own flag; plan 12,
        // for example, writes EATINGPLAN_STARTED_12.
        editor.putBoolean("EATINGPLAN_STARTED_" + eatingPlan.getId(), true);
        // Stores local standard time in milliseconds by adding the zone's raw offset to UTC, so a
        // UTC+2 zone adds 7,200,000 ms; the raw offset does not include daylight saving.
        long plusTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        editor.putLong("EatingPlanStartDate", plusTime);
        editor.apply();

        dialog.cancel();
        Toast toast = Toast.makeText(activity,
                activity.getString(R.string.PlanStarted), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        Mixpanel.trackEventNew("Start plan", "Eating plan name", eatingPlan.getEatingPlanName());
        Util.addPlanUsage(eatingPlan.getId(), activity,"PlanStarted");
        
        IntercomManager.getInstance().updateUser(true);

        activity.mViewPager.setCurrentItem(0);
        activity.setupProgressBar(1,eatingPlan);
        // Restart the dashboard on the daily screen
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtra("co.talrolor.makemyplate.screen_to_open", "Daily");
        // The dashboard starts in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    final DailyActivity activity;
}
