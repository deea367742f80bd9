/*
 * Tab click handler that stores index 0 as the current tab, then applies the tab and refreshes its
 * description on the phases activity.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PhaseTabZeroClickListener implements View.OnClickListener {
    final PhasesActivity activity;

    PhaseTabZeroClickListener(PhasesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.mCurrentTab = 0;
        activity.setTab(activity.mCurrentTab);
        activity.updateDescription(activity.mCurrentTab);
    }
}
