/*
 * Dialog button handler that cancels the dialog, saves the plate using the view captured when the
 * listener was built, and then moves to the daily screen.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.view.View;

class SaveAndDailyDialogListener implements DialogInterface.OnClickListener {
    final PlateFragmentNewActivity activity;
    final View view;

    SaveAndDailyDialogListener(PlateFragmentNewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // saveToPlan gets false here, as on the confirm path; SaveToPlanClickListener passes true.
        activity.saveToPlan(view, false);
        activity.gotoDailyScreen();
    }
}
