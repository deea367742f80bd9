/*
 * Click handler that asks the daily activity to show its confirmation dialog before a plan is
 * started; it holds only the activity reference.
 */
package co.talrolor.makemyplate;

import android.view.View;

class DailyStartPlanClickListener implements View.OnClickListener {
    final DailyActivity activity;

    DailyStartPlanClickListener(DailyActivity dailyActivity) {
        activity = dailyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.areYouSureStartPlanDialog();
    }
}
