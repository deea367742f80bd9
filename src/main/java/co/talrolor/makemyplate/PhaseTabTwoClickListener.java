/*
 * Tab click handler that sets the activity's current tab to index 2, then selects that tab and
 * updates the description to match.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PhaseTabTwoClickListener implements View.OnClickListener {
    final PhasesActivity activity;

    PhaseTabTwoClickListener(PhasesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.mCurrentTab = 2;
        activity.setTab(activity.mCurrentTab);
        activity.updateDescription(activity.mCurrentTab);
    }
}
