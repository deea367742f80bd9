/*
 * Confirm handler for starting a phase. It sets RESULT_OK and logs a Mixpanel event whose phase
 * number is the zero-based tab plus one, so tab 0 reports "1". It then finishes the phase with
 * true.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.content.DialogInterface;

import co.talrolor.makemyplate.helpers.Mixpanel;

final class StartPhaseDialogListener implements DialogInterface.OnClickListener {
    final PhasesActivity activity;

    StartPhaseDialogListener(PhasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        Mixpanel.trackEventNew("Start phase", "Phase number", String.valueOf(activity.mCurrentTab + 1));
        activity.finishPhase(true);
        dialog.cancel();
    }
}
