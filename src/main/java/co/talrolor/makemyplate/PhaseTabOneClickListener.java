/*
 * Tab click handler that stores index 1 as the activity's current tab, then applies that tab and
 * refreshes the description for it.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PhaseTabOneClickListener implements View.OnClickListener {
    final PhasesActivity activity;

    PhaseTabOneClickListener(PhasesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.mCurrentTab = 1;
        activity.setTab(activity.mCurrentTab);
        activity.updateDescription(activity.mCurrentTab);
    }
}
