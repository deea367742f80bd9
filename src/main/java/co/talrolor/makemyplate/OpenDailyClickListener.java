package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The eating-plan tile opens the daily screen over the dashboard.
 */
class OpenDailyClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    OpenDailyClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DailyActivity.class);
        activity.startActivity(intent);
    }
}
