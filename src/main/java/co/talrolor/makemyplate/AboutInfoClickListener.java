package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The plan-info tile opens the "About this plan" entries.
 */
class AboutInfoClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    AboutInfoClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EatingPlanInfoActivity.class);
        intent.putExtra("co.talrolor.makemyplate.about", true);
        activity.startActivity(intent);
    }
}
