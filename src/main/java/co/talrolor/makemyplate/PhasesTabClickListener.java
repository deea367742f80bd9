/*
 * Click handler that only calls the phases activity's tabChosen method, passing it no view or
 * state.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PhasesTabClickListener implements View.OnClickListener {
    final PhasesActivity activity;

    PhasesTabClickListener(PhasesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.tabChosen();
    }
}
