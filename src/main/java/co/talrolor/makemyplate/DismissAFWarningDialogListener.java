/*
 * Button handler for the A,F warning dialog. A click cancels the dialog and does nothing else, so
 * no plate is saved through it.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DismissAFWarningDialogListener implements DialogInterface.OnClickListener {

    final PlateFragmentNewActivity activity;

    DismissAFWarningDialogListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
