/*
 * Button handler for a dialog on the plate screen. Whichever button value arrives in which, the
 * click only cancels the dialog.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PlateFragmentNewActivity activity;

    DialogCancelListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
