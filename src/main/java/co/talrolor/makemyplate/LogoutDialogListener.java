/*
 * Confirm handler for a logout dialog. It sets result code 4 on the phases activity, runs the
 * activity's logout, then cancels the dialog.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
    final PhasesActivity activity;

    LogoutDialogListener(PhasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.setResult(4);
        activity.logout(activity);
        dialog.cancel();
    }
}
