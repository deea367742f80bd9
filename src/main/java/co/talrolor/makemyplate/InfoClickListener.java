/*
 * Starts the plan-info screen from a dashboard tile, passing a single boolean extra and leaving
 * the dashboard open.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The allowed-food tile opens the plan's food guidelines.
 */
class InfoClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    InfoClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EatingPlanInfoActivity.class);
        // Passes false for the about flag; the dashboard is not finished, so Back returns to it.
        intent.putExtra("co.talrolor.makemyplate.about", false);
        activity.startActivity(intent);
    }
}
