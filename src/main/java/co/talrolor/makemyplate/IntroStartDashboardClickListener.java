package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The start button ends the plan introduction and opens the dashboard as the only screen, as
 * MarketPlaceActivity does for plans without an introduction.
 */
class IntroStartDashboardClickListener implements View.OnClickListener {
    final IntroductionV3Activity activity;

    IntroStartDashboardClickListener(IntroductionV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
