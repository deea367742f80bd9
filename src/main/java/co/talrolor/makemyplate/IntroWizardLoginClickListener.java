package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * "Next" on the intro wizard opens the login step. The wizard stays open, so Back returns to it.
 */
class IntroWizardLoginClickListener implements View.OnClickListener {
    final IntroWizardNewActivityV3 activity;

    IntroWizardLoginClickListener(IntroWizardNewActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
